/*
 * Binds the five views of a stat row onto a StatsRecyclerAdapter.StatViewHolder and later clears
 * them. The constructor fills the holder's fields from the row view, and unbind() is meant to run
 * once afterwards.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class StatsRecyclerAdapter$StatViewHolder_ViewBinding implements Unbinder {
  private StatsRecyclerAdapter.StatViewHolder target;

  /**
   * Each lookup is by resource id, and the quoted field name is used in the exception if a view is
   * missing or has the wrong type. Both background views are bound as TextView, so the layout must
   * use TextViews for them too.
   */
  public StatsRecyclerAdapter$StatViewHolder_ViewBinding(StatsRecyclerAdapter.StatViewHolder target,
      View source) {
    this.target = target;

    target.statName = Utils.findRequiredViewAsType(source, R.id.stat_name, "field 'statName'", TextView.class);
    target.firstTeamValue = Utils.findRequiredViewAsType(source, R.id.first_team_value, "field 'firstTeamValue'", TextView.class);
    target.secondTeamValue = Utils.findRequiredViewAsType(source, R.id.second_team_value, "field 'secondTeamValue'", TextView.class);
    target.firstTeamBackground = Utils.findRequiredViewAsType(source, R.id.first_team_background, "field 'firstTeamBackground'", TextView.class);
    target.secondTeamBackground = Utils.findRequiredViewAsType(source, R.id.second_team_background, "field 'secondTeamBackground'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsRecyclerAdapter.StatViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind() throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statName = null;
    target.firstTeamValue = null;
    target.secondTeamValue = null;
    target.firstTeamBackground = null;
    target.secondTeamBackground = null;
  }
}
