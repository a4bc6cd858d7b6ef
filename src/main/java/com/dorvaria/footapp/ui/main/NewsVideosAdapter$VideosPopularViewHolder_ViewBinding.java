/*
 * Looks up the picture, title, date, view-count and container views of a popular-video row by id
 * and stores them in its holder. Unbind clears the holder link and then every field.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class NewsVideosAdapter$VideosPopularViewHolder_ViewBinding implements Unbinder {
  private NewsVideosAdapter.VideosPopularViewHolder target;

  public NewsVideosAdapter$VideosPopularViewHolder_ViewBinding(
      NewsVideosAdapter.VideosPopularViewHolder target, View source) {
    this.target = target;

    // Each call throws if the id is absent from the row or names a view not assignable to the
    // requested class, so binding fails at construction rather than at first use.
    target.picture = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_picture, "field 'picture'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_date, "field 'date'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_viewCount, "field 'viewCount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosPopular_container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NewsVideosAdapter.VideosPopularViewHolder target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.title = null;
    target.date = null;
    target.viewCount = null;
    target.container = null;
  }
}
