/*
 * Connects the annotated view fields of MatchView to their views in the inflated layout, and
 * clears them again. The constructor finds each field's view by id under a source view and assigns
 * it to the target. unbind drops the target and sets every bound field to null. A second unbind
 * call throws, because the target is already gone. Each field's id here matches its @BindView
 * annotation in MatchView.
 */
package com.dorvaria.footapp.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class MatchView_ViewBinding implements Unbinder {
  private MatchView target;

  public MatchView_ViewBinding(MatchView target) {
    // With one argument, the card itself serves as the root for the view lookups.
    this(target, target);
  }

  public MatchView_ViewBinding(MatchView target, View source) {
    this.target = target;

    // Each lookup requires the view to exist, and the quoted field name identifies which binding
    // failed.
    target.homeName = Utils.findRequiredViewAsType(source, R.id.home_team_name, "field 'homeName'", TextView.class);
    target.awayName = Utils.findRequiredViewAsType(source, R.id.away_team_name, "field 'awayName'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.current_score, "field 'score'", TextView.class);
    target.timeAndLeague = Utils.findRequiredViewAsType(source, R.id.match_time_and_league, "field 'timeAndLeague'", TextView.class);
    target.matchStatus = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'matchStatus'", TextView.class);
    target.homeBadge = Utils.findRequiredViewAsType(source, R.id.home_team_logo, "field 'homeBadge'", ImageView.class);
    target.awayBadge = Utils.findRequiredViewAsType(source, R.id.away_team_logo, "field 'awayBadge'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.match_container, "field 'container'", ConstraintLayout.class);
    target.liveTv = Utils.findRequiredViewAsType(source, R.id.match_live_tv, "field 'liveTv'", ImageView.class);
    target.matchForeCastView = Utils.findRequiredViewAsType(source, R.id.match_forecast, "field 'matchForeCastView'", MatchForeCastView.class);
    target.foreCastResultView = Utils.findRequiredViewAsType(source, R.id.match_forecast_result, "field 'foreCastResultView'", ForeCastResultView.class);
  }

  @Override
  public void unbind() {
    MatchView target = this.target;
    // The target is nulled before the fields, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeName = null;
    target.awayName = null;
    target.score = null;
    target.timeAndLeague = null;
    target.matchStatus = null;
    target.homeBadge = null;
    target.awayBadge = null;
    target.container = null;
    target.liveTv = null;
    target.matchForeCastView = null;
    target.foreCastResultView = null;
  }
}
