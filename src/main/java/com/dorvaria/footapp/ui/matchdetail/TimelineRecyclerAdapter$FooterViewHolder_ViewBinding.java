/*
 * Binds the footer's text and container views onto a TimelineRecyclerAdapter.FooterViewHolder, and
 * clears them again in unbind().
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class TimelineRecyclerAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private TimelineRecyclerAdapter.FooterViewHolder target;

  public TimelineRecyclerAdapter$FooterViewHolder_ViewBinding(
      TimelineRecyclerAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // footer_container must be an ImageView in the layout, and the text must be a TextView.
    // Otherwise the typed lookup throws with the field name.
    target.footerText = Utils.findRequiredViewAsType(source, R.id.timelineFooter_footer_text, "field 'footerText'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.footer_container, "field 'container'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineRecyclerAdapter.FooterViewHolder target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerText = null;
    target.container = null;
  }
}
