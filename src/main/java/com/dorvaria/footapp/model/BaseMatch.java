package com.dorvaria.footapp.model;

/** A row of the matches list: a Match or a MatchHeader, told apart by getType(). */
public abstract class BaseMatch {
    /**
     * Returns the MatchAdapter view type of the row.
     */
    public abstract int getType();
}
