/*
 * Binds the view fields of a news row holder to views found in an inflated row, and clears them
 * again on unbind. The constructor looks up each view by its id in `source`, checks its type and
 * stores it on the target. `unbind` then sets every field to null and drops the target, so each
 * binding can be released only once.
 */
package com.dorvaria.footapp.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatListAdapter$NewsLatestViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It stays non-null until `unbind`, and null afterwards marks
   * the binding as already released.
   */
  private ChatListAdapter.NewsLatestViewHolder target;

  public ChatListAdapter$NewsLatestViewHolder_ViewBinding(ChatListAdapter.NewsLatestViewHolder target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent from `source` or the view has another
    // type. The quoted field name appears only in that error message.
    target.picture = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsLatest_picture, "field 'picture'", ImageView.class);
    target.sourceLogo = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_sourceLogo, "field 'sourceLogo'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_title, "field 'title'", TextView.class);
    target.sourceAndDate = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_source, "field 'sourceAndDate'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.mainAdapterVideosLatest_viewCount, "field 'viewCount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.mainAdapterNewsLatest_container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.NewsLatestViewHolder target = this.target;
    // A second `unbind` call takes this branch and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so the holder reference is dropped, even though the
    // nulling below cannot fail.
    this.target = null;

    target.picture = null;
    target.sourceLogo = null;
    target.title = null;
    target.sourceAndDate = null;
    target.viewCount = null;
    target.container = null;
  }
}
