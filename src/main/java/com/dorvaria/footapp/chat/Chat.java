package com.dorvaria.footapp.chat;

import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;

/**
 * One message of a team room: the author's chat name and avatar drawable name ("icons1", …), the
 * text, the sender's ANDROID_ID as identifier and the time in milliseconds; a message may carry a
 * shared video or news item instead.
 */
public class Chat {
    private String author;
    private String message;
    private String identifier;
    private long timestamp;
    private String image;
    /**
     * Video and news stay null for messages built by the constructor below; only text is set
     * there.
     */
    private Video video;
    private News news;

    /**
     * Firebase needs this no-argument constructor to build a Chat from each child of a room.
     */
    public Chat() {
    }

    public Chat(String author, String message, String identifier, long timestamp, String image) {
        this.author = author;
        this.message = message;
        this.identifier = identifier;
        this.timestamp = timestamp;
        this.image = image;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public String getIdentifier() {
        return identifier;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getImage() {
        return image;
    }

    public Video getVideo() {
        return video;
    }

    public News getNews() {
        return news;
    }
}
