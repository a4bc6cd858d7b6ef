/*
 * Looks up the loading row's progress bar, no-data text and no-data image by id and stores them in
 * a MatchAdapter.LoadingViewHolder; unbind sets them back to null.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class MatchAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
    private MatchAdapter.LoadingViewHolder target;

    public MatchAdapter$LoadingViewHolder_ViewBinding(MatchAdapter.LoadingViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing from the inflated layout or its view
        // has another type, and the quoted field name goes into that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.loading_no_data, "field 'noData'", TextView.class);
        target.noDataImage = Utils.findRequiredViewAsType(source, R.id.loading_no_data_image, "field 'noDataImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        MatchAdapter.LoadingViewHolder target = this.target;
        // A second unbind throws, since the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.noData = null;
        target.noDataImage = null;
    }
}
