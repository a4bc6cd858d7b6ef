/*
 * A news article that is both a row of the news list and a Room entity in the News table of the
 * favourites database. Room rebuilds rows through the no-arg constructor and the setters, and
 * Item's getDate, getInsertDate and getType let NewsVideosAdapter mix news with videos in one
 * list. Equality and hash code rest on id alone, matching the primary key.
 */
package com.dorvaria.footapp.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dorvaria.footapp.ui.main.NewsVideosAdapter;

import java.io.Serializable;
import java.util.Objects;

/** A news item of news-v2 (dates in epoch seconds), also kept as a favourite in Room. */
@Entity
public class News extends Item implements Serializable {
    @PrimaryKey
    @NonNull
    private String id;
    private String title;
    private String url;
    private String image;
    private String thumbnail;
    private String source;
    private String sourceLogo;
    private String lang;
    /**
     * Kept as a string rather than a boolean.
     */
    private String chrometab;
    private long date;
    private long viewCount;
    /**
     * Separate from date: 0 until setInsertDate is called, and exposed through Item beside
     * getDate.
     */
    private long insertDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceLogo() {
        return sourceLogo;
    }

    public void setSourceLogo(String sourceLogo) {
        this.sourceLogo = sourceLogo;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getChrometab() {
        return chrometab;
    }

    public void setChrometab(String chrometab) {
        this.chrometab = chrometab;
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

    @Override
    public int getType() {
        return NewsVideosAdapter.NEWS_TYPE;
    }

    /**
     * Two News with the same id are equal whatever their other fields, so contains and indexOf
     * find a favourite even after its title or view count changed.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof News && Objects.equals(id, ((News) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes only id, agreeing with equals; a null id hashes to 0.
        return Objects.hashCode(id);
    }
}
