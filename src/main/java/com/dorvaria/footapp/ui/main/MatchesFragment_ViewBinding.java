/*
 * Fills a MatchesFragment's recyclerView field from the view with id recyclerView under the given
 * root, and empties it again on unbind; the binding must exist before the fragment reads that
 * field.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class MatchesFragment_ViewBinding implements Unbinder {
  private MatchesFragment target;

  @UiThread
  public MatchesFragment_ViewBinding(MatchesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchesFragment target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
