/*
 * Holds app-wide constants: a database path, an API key string, a version label prefix, a network
 * timeout value, a preference key and two intent request codes.
 */
package com.dorvaria.footapp.utils;

public class Constants {

    public final static String REFERENCE_CONNECTION_STATUS = ".info/connected";
    public static final String API_KEY_YOUTUBE_DATA = "YOUR_YOUTUBE_DATA_API_KEY";
    public static final String APP_VERSION_NAME = "Version: ";
    public static final int NETWORK_TIMEOUT_THRESHOLD = 25000;
    public static final String KEY_PREFERENCE_TEAM_PROMPTED = "team_prompted";
    public static final int INTENT_OPEN_VIDEO_REQUEST_CODE = 500;
    public static final int INTENT_OPEN_IN_BROWSER_REQUEST_CODE = 502;
}
