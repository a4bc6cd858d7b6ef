/*
 * Binds FollowFragment's annotated view fields for ButterKnife: the constructor finds each
 * required view by id in the inflated layout and assigns it to the fragment, and unbind sets those
 * same fields back to null. A missing id makes the lookup fail with a message naming the field.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.ui.view.MatchView;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    target.previousMatch = Utils.findRequiredViewAsType(source, R.id.previous_match, "field 'previousMatch'", MatchView.class);
    target.nextMatch = Utils.findRequiredViewAsType(source, R.id.next_match, "field 'nextMatch'", MatchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_followFragment_recycler, "field 'recyclerView'", RecyclerView.class);
    target.latestMatchHeader = Utils.findRequiredViewAsType(source, R.id.latest_match_header, "field 'latestMatchHeader'", TextView.class);
    target.upcomingMatchHeader = Utils.findRequiredViewAsType(source, R.id.upcoming_match_header, "field 'upcomingMatchHeader'", TextView.class);
    // backgroundCover is declared as a plain View, so it is looked up without a type cast.
    target.backgroundCover = Utils.findRequiredView(source, R.id.background, "field 'backgroundCover'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousMatch = null;
    target.nextMatch = null;
    target.recyclerView = null;
    target.latestMatchHeader = null;
    target.upcomingMatchHeader = null;
    target.backgroundCover = null;
    target.progressBar = null;
  }
}
