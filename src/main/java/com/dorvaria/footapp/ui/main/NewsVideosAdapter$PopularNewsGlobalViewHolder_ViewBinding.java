/*
 * Binds the single horizontal list of the popular-news row. The constructor finds it by id and
 * stores it in the holder, and unbind nulls it and the holder reference, throwing if called a
 * second time.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class NewsVideosAdapter$PopularNewsGlobalViewHolder_ViewBinding implements Unbinder {
  private NewsVideosAdapter.PopularNewsGlobalViewHolder target;

  public NewsVideosAdapter$PopularNewsGlobalViewHolder_ViewBinding(
      NewsVideosAdapter.PopularNewsGlobalViewHolder target, View source) {
    this.target = target;

    target.popularRecycler = Utils.findRequiredViewAsType(source, R.id.main_commonFragment_popularRecycler, "field 'popularRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsVideosAdapter.PopularNewsGlobalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popularRecycler = null;
  }
}
