/*
 * Binds the five view fields of a popular-news row holder to the views with matching ids in the
 * row layout; findRequiredViewAsType throws when an id is missing or the view has another type.
 * unbind nulls every field and the target, so a second unbind throws IllegalStateException.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class PopularNewsAdapter$NewsPopularViewHolder_ViewBinding implements Unbinder {
  private PopularNewsAdapter.NewsPopularViewHolder target;

  @UiThread
  public PopularNewsAdapter$NewsPopularViewHolder_ViewBinding(PopularNewsAdapter.NewsPopularViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error raised when this view cannot be found.
    target.picture = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsPopular_picture, "field 'picture'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsPopular_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsPopular_date, "field 'date'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsPopular_viewCount, "field 'viewCount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsPopular_container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PopularNewsAdapter.NewsPopularViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.title = null;
    target.date = null;
    target.viewCount = null;
    target.container = null;
  }
}
