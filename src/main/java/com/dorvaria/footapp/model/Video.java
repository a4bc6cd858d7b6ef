/*
 * A video that is both a row of the videos list and a Room entity in the Video table of the
 * favourites database. Room rebuilds rows through the no-arg constructor and the setters, and
 * Item's getDate, getInsertDate and getType let NewsVideosAdapter mix videos with news. Equality
 * and hash code rest on id alone, matching the primary key.
 */
package com.dorvaria.footapp.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dorvaria.footapp.ui.main.NewsVideosAdapter;

import java.io.Serializable;
import java.util.Objects;

/**
 * A video of the videos node: id is the YouTube id, identifier the node key (dates in epoch
 * seconds), also kept as a favourite in Room.
 */
@Entity
public class Video extends Item implements Serializable {
    @PrimaryKey
    @NonNull
    private String id;
    /**
     * identifier is an ordinary column separate from id, so two rows with different ids may share
     * it.
     */
    private String identifier;
    private String title;
    private String image;
    private String sourceLogo;
    private String channelName;
    private long date;
    private long viewCount;
    /**
     * Separate from date: 0 until setInsertDate is called, and exposed through Item beside
     * getDate.
     */
    private long insertDate;
    /**
     * Stored as its own boolean column, false unless set.
     */
    private boolean playWebVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSourceLogo() {
        return sourceLogo;
    }

    public void setSourceLogo(String sourceLogo) {
        this.sourceLogo = sourceLogo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public boolean isPlayWebVersion() {
        return playWebVersion;
    }

    public void setPlayWebVersion(boolean playWebVersion) {
        this.playWebVersion = playWebVersion;
    }

    @Override
    public int getType() {
        return NewsVideosAdapter.VIDEO_TYPE;
    }

    @Override
    public boolean equals(Object o) {
        // Two Video objects with the same id are equal whatever their other fields, so contains
        // and indexOf find a favourite even after its title or view count changed.
        return o instanceof Video && Objects.equals(id, ((Video) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes only id, agreeing with equals; a null id hashes to 0.
        return Objects.hashCode(id);
    }
}
