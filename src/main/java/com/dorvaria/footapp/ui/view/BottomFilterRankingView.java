/*
 * Gives BottomFilterView the settings of this sheet: the preference key for its saved filter
 * state, a string resource as the default filter, and no fixed entries.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.FilterElement;

import java.util.ArrayList;
import java.util.List;

/** The filter sheet of the rankings, scorers and rewards: one entry per ranking key. */
public class BottomFilterRankingView extends BottomFilterView {
    public static final String KEY_FILTER_STATE_PREF = "ranking_filter_state";

    public BottomFilterRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getFilterPrefKey() {
        return KEY_FILTER_STATE_PREF;
    }

    @Override
    protected int getDefaultFilter() {
        return R.string.default_country;
    }

    @Override
    protected List<FilterElement> getFixedFilters() {
        // A fresh empty list on every call, so no fixed filters are added to this sheet.
        return new ArrayList<>();
    }
}
