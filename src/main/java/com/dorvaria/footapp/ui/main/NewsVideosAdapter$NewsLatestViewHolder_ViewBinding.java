/*
 * Wires the six views of a latest-news row into its holder, each looked up by id in the inflated
 * row and cast to the field's type. Unbind later drops the holder and every view reference.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsVideosAdapter$NewsLatestViewHolder_ViewBinding implements Unbinder {
  private NewsVideosAdapter.NewsLatestViewHolder target;

  public NewsVideosAdapter$NewsLatestViewHolder_ViewBinding(
      NewsVideosAdapter.NewsLatestViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, and the quoted field text
    // appears in its message.
    target.picture = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsLatest_picture, "field 'picture'", ImageView.class);
    // The logo, title, source and view-count views are found under ids named for the video row, so
    // the news layout must declare those same ids.
    target.sourceLogo = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_sourceLogo, "field 'sourceLogo'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_title, "field 'title'", TextView.class);
    target.sourceAndDate = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_source, "field 'sourceAndDate'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_viewCount, "field 'viewCount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsLatest_container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NewsVideosAdapter.NewsLatestViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.sourceLogo = null;
    target.title = null;
    target.sourceAndDate = null;
    target.viewCount = null;
    target.container = null;
  }
}
