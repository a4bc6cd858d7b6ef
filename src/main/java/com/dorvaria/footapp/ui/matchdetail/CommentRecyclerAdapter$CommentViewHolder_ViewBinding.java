/*
 * Connects the comment text view of a CommentViewHolder to its row and later releases it. The
 * constructor finds the view by id and type under the row. unbind clears its target and then the
 * field, and throws if called a second time.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class CommentRecyclerAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentRecyclerAdapter.CommentViewHolder target;

  @UiThread
  public CommentRecyclerAdapter$CommentViewHolder_ViewBinding(
      CommentRecyclerAdapter.CommentViewHolder target, View source) {
    this.target = target;

    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRecyclerAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment = null;
  }
}
