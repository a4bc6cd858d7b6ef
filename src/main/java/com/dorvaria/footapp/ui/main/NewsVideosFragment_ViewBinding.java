/*
 * Sets the fragment's RecyclerView field from the view with the matching id when constructed and
 * clears it on unbind; the target is nulled on the first unbind, so a second one throws
 * IllegalStateException.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class NewsVideosFragment_ViewBinding implements Unbinder {
  private NewsVideosFragment target;

  @UiThread
  public NewsVideosFragment_ViewBinding(NewsVideosFragment target, View source) {
    this.target = target;

    target.latestRecycler = Utils.findRequiredViewAsType(source, R.id.main_commonFragment_latestRecycler, "field 'latestRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsVideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.latestRecycler = null;
  }
}
