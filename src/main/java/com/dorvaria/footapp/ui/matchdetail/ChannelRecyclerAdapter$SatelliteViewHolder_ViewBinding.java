/*
 * Connects the four view fields of a SatelliteViewHolder to the views of one channel row, and
 * later releases them. The constructor finds each view by id under the row view, checks its type
 * and stores it on the holder. unbind clears its own target before nulling the fields, so a second
 * call throws.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class ChannelRecyclerAdapter$SatelliteViewHolder_ViewBinding implements Unbinder {
  private ChannelRecyclerAdapter.SatelliteViewHolder target;

  @UiThread
  public ChannelRecyclerAdapter$SatelliteViewHolder_ViewBinding(
      ChannelRecyclerAdapter.SatelliteViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, when the id is absent from the row or
    // the view found has another type.
    target.free = Utils.findRequiredViewAsType(source, R.id.channel_status, "field 'free'", TextView.class);
    target.channelLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'channelLogo'", ImageView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
    target.channelContainer = Utils.findRequiredViewAsType(source, R.id.channel_frequency_container, "field 'channelContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRecyclerAdapter.SatelliteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.free = null;
    target.channelLogo = null;
    target.channelName = null;
    target.channelContainer = null;
  }
}
