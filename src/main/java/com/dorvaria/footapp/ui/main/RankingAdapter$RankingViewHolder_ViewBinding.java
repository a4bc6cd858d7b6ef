/*
 * Connects a RankingViewHolder to the views of one inflated row. The constructor finds each of the
 * ten row views by id inside source and stores it in the matching holder field, and unbind clears
 * those fields again. The target field is the only state: it is non-null from construction until
 * the first unbind, and ButterKnife.bind in the holder is what creates this object.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class RankingAdapter$RankingViewHolder_ViewBinding implements Unbinder {
  private RankingAdapter.RankingViewHolder target;

  public RankingAdapter$RankingViewHolder_ViewBinding(RankingAdapter.RankingViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has another class, so the row layout must contain all ten ids.
    target.container = Utils.findRequiredViewAsType(source, R.id.ranking_container, "field 'container'", ConstraintLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_rank, "field 'rank'", TextView.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_team_logo, "field 'teamLogo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_name, "field 'name'", TextView.class);
    target.played = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_played, "field 'played'", TextView.class);
    target.wins = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_wins, "field 'wins'", TextView.class);
    target.losses = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_loss, "field 'losses'", TextView.class);
    target.draws = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_draws, "field 'draws'", TextView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_goals_sc, "field 'sc'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.ranking_adapter_points, "field 'points'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingAdapter.RankingViewHolder target = this.target;
    // Calling unbind a second time fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rank = null;
    target.teamLogo = null;
    target.name = null;
    target.played = null;
    target.wins = null;
    target.losses = null;
    target.draws = null;
    target.sc = null;
    target.points = null;
  }
}
