/* Stand-in for the YouTube Android Player API (not served here): why a player failed to start. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
