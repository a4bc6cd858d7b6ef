package com.dorvaria.footapp.model;

import com.dorvaria.footapp.ui.main.MatchAdapter;

/** The day header above the matches of that day. */
public class MatchHeader extends BaseMatch {
    private String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public int getType() {
        // Makes MatchAdapter draw this row as a header rather than a match.
        return MatchAdapter.VIEW_TYPE_HEADER;
    }
}
