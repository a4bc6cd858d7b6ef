/*
 * Binds the time, player name, action image and goal highlight views onto a
 * TimelineRecyclerAdapter.ContentViewHolder, and releases them again in unbind(). Construction
 * fills the fields, and unbind() may be called only once.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class TimelineRecyclerAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private TimelineRecyclerAdapter.ContentViewHolder target;

  public TimelineRecyclerAdapter$ContentViewHolder_ViewBinding(
      TimelineRecyclerAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent. The
    // highlight is taken as a plain View, so any view type works there.
    target.time = Utils.findRequiredViewAsType(source, R.id.matchDetails_timelineTime, "field 'time'", TextView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.matchDetails_timelinePlayerName, "field 'playerName'", TextView.class);
    target.actionPicture = Utils.findRequiredViewAsType(source, R.id.matchDetails_timelineActionImage, "field 'actionPicture'", ImageView.class);
    target.goalHighlight = Utils.findRequiredView(source, R.id.matchDetails_timeLineGoalHighlight, "field 'goalHighlight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineRecyclerAdapter.ContentViewHolder target = this.target;
    // Nulling target first makes any repeated unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.playerName = null;
    target.actionPicture = null;
    target.goalHighlight = null;
  }
}
