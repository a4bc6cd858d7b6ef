package com.dorvaria.footapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorvaria.footapp.ui.main.PlayYoutubeActivity;

public class YoutubeUtils {

    /**
     * Plays a YouTube video in PlayYoutubeActivity, or opens its web page when playWebVersion is
     * set. The identifier is the video's node key and plays no part here.
     */
    public static void playYoutubeVideo(Context context, String videoId, String identifier,
                                        boolean comeFromNotif, boolean playWebVersion) {
        Intent intent;
        if (playWebVersion) {
            // The web version is a plain ACTION_VIEW on the watch URL, so any app that handles it
            // may open it, and the notification flag is not passed on.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        } else {
            intent = new Intent(context, PlayYoutubeActivity.class)
                    .putExtra(PlayYoutubeActivity.VIDEO_ID, videoId)
                    .putExtra(PlayYoutubeActivity.COME_FROM_NOTIF, comeFromNotif);
        }
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
