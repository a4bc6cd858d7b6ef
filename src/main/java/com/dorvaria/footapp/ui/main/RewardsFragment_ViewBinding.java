/*
 * Sets a RewardsFragment's recyclerView field to the reward_recycler_view under the given root,
 * and clears it when unbind is called, which may happen only once per binding.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class RewardsFragment_ViewBinding implements Unbinder {
  private RewardsFragment target;

  @UiThread
  public RewardsFragment_ViewBinding(RewardsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reward_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() throw instead of clearing twice.
    this.target = null;

    target.recyclerView = null;
  }
}
