/*
 * Butter Knife view binding: the constructor sets FavoritesFragment's recyclerView to the view
 * with id main_fragment_news_recycler, and unbind clears that field and drops the fragment
 * reference.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  @UiThread
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_fragment_news_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind throws instead of doing nothing, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
