/*
 * Connects a SoccerViewHolder's five view fields to the views of one row, and later releases them.
 * The constructor finds each view by id under the row view, checks its type and stores it on the
 * holder. unbind clears its own target before nulling the fields, so the holder stops referring to
 * the row's views.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class SoccerAdapter$SoccerViewHolder_ViewBinding implements Unbinder {
  private SoccerAdapter.SoccerViewHolder target;

  @UiThread
  public SoccerAdapter$SoccerViewHolder_ViewBinding(SoccerAdapter.SoccerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, when the id is absent from the row or
    // the view found has another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.soccer_container, "field 'container'", ConstraintLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.soccer_adapter_rank, "field 'rank'", TextView.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.soccer_adapter_team_logo, "field 'teamLogo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.soccer_adapter_name, "field 'name'", TextView.class);
    target.played = Utils.findRequiredViewAsType(source, R.id.soccer_adapter_goals, "field 'played'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoccerAdapter.SoccerViewHolder target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rank = null;
    target.teamLogo = null;
    target.name = null;
    target.played = null;
  }
}
