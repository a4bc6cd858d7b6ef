/*
 * Connects a RewardViewHolder to the four views of one row by id, and unbind clears those fields;
 * target stays non-null only until the first unbind.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class RewardAdapter$RewardViewHolder_ViewBinding implements Unbinder {
  private RewardAdapter.RewardViewHolder target;

  public RewardAdapter$RewardViewHolder_ViewBinding(RewardAdapter.RewardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has another class.
    target.container = Utils.findRequiredViewAsType(source, R.id.reward_container, "field 'container'", LinearLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.reward_adapter_year, "field 'rank'", TextView.class);
    target.firstTeam = Utils.findRequiredViewAsType(source, R.id.reward_adapter_first, "field 'firstTeam'", TextView.class);
    target.secondTeam = Utils.findRequiredViewAsType(source, R.id.reward_adapter_second, "field 'secondTeam'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardAdapter.RewardViewHolder target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rank = null;
    target.firstTeam = null;
    target.secondTeam = null;
  }
}
