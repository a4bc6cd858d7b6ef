/*
 * Connects a loading row's holder to its inflated views. The constructor looks up the progress
 * bar, the empty-state text and the empty-state image by id and stores them in the holder, and
 * unbind releases those references.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class NewsVideosAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private NewsVideosAdapter.LoadingViewHolder target;

  public NewsVideosAdapter$LoadingViewHolder_ViewBinding(NewsVideosAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.loading_no_data, "field 'noData'", TextView.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.loading_no_data_image, "field 'noDataImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsVideosAdapter.LoadingViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.noData = null;
    target.noDataImage = null;
  }
}
