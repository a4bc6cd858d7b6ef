/*
 * Plays one YouTube video whose id arrives as an intent extra, after logging a "livestreaming"
 * analytics event with that id. The player is initialised asynchronously and cues the video once
 * ready. When opened from a notification, back starts the main screen in a fresh task instead of
 * closing.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvaria.footapp.R;

public class PlayYoutubeActivity extends YouTubeBaseActivity {
    public static final String VIDEO_ID = "video_id";
    public static final String COME_FROM_NOTIF= "come_from_notif";
    private boolean mComeFromNotif;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_youtube);
        // getBoolean returns false when the extra is absent, so normal launches use the default
        // back behaviour.
        mComeFromNotif = getIntent().getExtras().getBoolean(COME_FROM_NOTIF);
        String videoId = getIntent().getStringExtra(VIDEO_ID);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "livestreaming");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, videoId);
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("livestreaming", bundle);


        YouTubePlayerView youTubePlayerView = findViewById(R.id.player);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // Reads the id from the intent again; cueVideo prepares the video without starting
                // playback.
                youTubePlayer.cueVideo(getIntent().getStringExtra(VIDEO_ID));
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

    }
    @Override
    public void onBackPressed() {
        if(mComeFromNotif) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // NEW_TASK with CLEAR_TASK replaces the whole task with a fresh MainActivity, so back
            // lands in the app instead of leaving it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else super.onBackPressed();
    }
}
