package com.dorvaria.footapp.model;

/** A news or video row of NewsVideosAdapter; getType() is NEWS_TYPE or VIDEO_TYPE. */
public abstract class Item {
    /**
     * Publication date in epoch seconds, as News and Video store it.
     */
    public abstract long getDate();

    public abstract long getInsertDate();

    public abstract int getType();
}
