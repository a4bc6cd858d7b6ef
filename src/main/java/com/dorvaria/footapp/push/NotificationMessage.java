/*
 * Holds the data keys of one push message as read in onMessageReceived.
 */
package com.dorvaria.footapp.push;

public class NotificationMessage {

    String id;
    String type;
    String title;
    String shortDescription;
    String imageUrl;
    String facebookLive;
    String liveId;
    String packageName;
    String url;
    String status;
    String chrometab;
    String source;
    String liveWeb;
    boolean vibrateEnabled;

}
