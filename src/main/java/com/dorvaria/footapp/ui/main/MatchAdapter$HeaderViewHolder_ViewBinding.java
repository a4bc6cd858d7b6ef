/*
 * Wires the header row's day TextView into a MatchAdapter.HeaderViewHolder by id, and clears it
 * again on unbind.
 */
package com.dorvaria.footapp.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class MatchAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private MatchAdapter.HeaderViewHolder target;

    public MatchAdapter$HeaderViewHolder_ViewBinding(MatchAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        target.day = Utils.findRequiredViewAsType(source, R.id.adpaterMatchesHeader_round, "field 'day'", TextView.class);
    }

    @Override
    public void unbind() {
        MatchAdapter.HeaderViewHolder target = this.target;
        // The target is dropped on the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.day = null;
    }
}
