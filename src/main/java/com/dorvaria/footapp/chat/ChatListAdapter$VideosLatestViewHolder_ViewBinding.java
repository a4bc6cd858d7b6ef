/*
 * Binds the ten view fields of a video row holder to views in an inflated row, and releases them
 * on unbind. The constructor resolves each id in `source`, checks its type and writes it onto the
 * target. This covers the picture, play button, logo, texts, the bookmark and share buttons and
 * the container. `unbind` nulls every field and forgets the target, and a second call throws
 * `IllegalStateException`.
 */
package com.dorvaria.footapp.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatListAdapter$VideosLatestViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null only between construction and the first `unbind`.
   */
  private ChatListAdapter.VideosLatestViewHolder target;

  public ChatListAdapter$VideosLatestViewHolder_ViewBinding(
      ChatListAdapter.VideosLatestViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from `source` or the found view is not of the
    // requested class. The quoted name is used only in that exception's message.
    target.picture = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_picture, "field 'picture'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_playButton, "field 'playButton'", ImageView.class);
    target.sourcePicture = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_sourceLogo, "field 'sourcePicture'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_title, "field 'title'", TextView.class);
    target.Source = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_source, "field 'Source'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_date, "field 'date'", TextView.class);
    // The bookmark and share buttons bound here are what the holder later registers as click
    // sources, so they must exist in the row layout.
    target.bookmark = Utils.findRequiredViewAsType(source, R.id.main_adapter_video_latest_bookmark, "field 'bookmark'", ImageButton.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.main_adapter_video_latest_share, "field 'share'", ImageButton.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_viewCount, "field 'viewCount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_container, "field 'container'", CardView.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.VideosLatestViewHolder target = this.target;
    // Guards against a double release: once `target` is null, further calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled so the holder no longer keeps the row's views
    // alive.
    target.picture = null;
    target.playButton = null;
    target.sourcePicture = null;
    target.title = null;
    target.Source = null;
    target.date = null;
    target.bookmark = null;
    target.share = null;
    target.viewCount = null;
    target.container = null;
  }
}
