/*
 * Ties a SoccerFragment's recyclerView field to the recycler_soccer view under the given root;
 * unbind() sets the field back to null and can run only once.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class SoccerFragment_ViewBinding implements Unbinder {
  private SoccerFragment target;

  @UiThread
  public SoccerFragment_ViewBinding(SoccerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_soccer, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before the fragment's view is dropped.
    SoccerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
