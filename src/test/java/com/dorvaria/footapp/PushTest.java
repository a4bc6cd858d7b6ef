/*
 * Robolectric tests of MyFirebaseMessagingService, covering which notification each data message
 * posts and which screen it opens. receive builds a data map from key–value pairs and runs
 * onMessageReceived on its own thread until it ends. posted, text and opens read back the single
 * notification, its custom view text and its saved intent. setUp pins the local hour to noon by
 * changing the default time zone, and tearDown restores it, so tests that move the hour do not
 * leak into others.
 */
package com.dorvaria.footapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvaria.footapp.chat.ChatActivity;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.push.MyFirebaseMessagingService;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.main.PlayYoutubeActivity;
import com.dorvaria.footapp.ui.matchdetail.MatchDetailsActivity;
import com.dorvaria.footapp.ui.news.NewsDetailsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/** Push notifications: one notification per data message, opening the right screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private TimeZone zone;
    private MyFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // The default zone is saved here because setLocalHour replaces it for the whole JVM.
        zone = TimeZone.getDefault();
        setLocalHour(12);
        TestSupport.onboarded("Esperance");
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Picks a time zone in which it is now this hour, whatever the machine's clock says. */
    private static void setLocalHour(int hour) {
        // Milliseconds since the epoch, divided into hours modulo 24, give the current UTC hour.
        int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
        int offset = hour - utcHour;
        // Keeps the offset within the -12 to +14 range of real zones: at UTC 03 a target of 22
        // gives 19, which wraps to -5, and GMT-5 shows 22.
        if (offset > 14) offset -= 24;
        if (offset < -12) offset += 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    /** Hands the message to the service off the main thread, as FCM does, and waits for it. */
    private void receive(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments pair up as key then value, so an odd count runs past the array.
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        Thread host = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        host.start();
        // The test waits for the thread to end, so the notification is posted before any assertion
        // reads it.
        TestSupport.waitFor(() -> !host.isAlive());
    }

    private Notification posted() {
        // Exactly one notification must exist; after several messages, each new one takes the
        // place of the last.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    private static String text(Notification notification, int id) {
        // The notification's RemoteViews are inflated into a throwaway parent so their texts can
        // be read.
        View content = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String localImage() throws Exception {
        // An 8×8 PNG in a temp file provides a real image path for the playstore message.
        File file = File.createTempFile("push", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void eachTypeOfMessagePostsOneNotificationOpeningItsScreen() throws Exception {
        receive("type", "playstore", "title", "New app", "shortDescription", "Try it", "packageName", "com.example.other", "image", localImage());
        assertEquals("New app", text(posted(), R.id.playstore_notification_title));
        // The playstore message opens a market URL built from packageName.
        assertEquals("market://details?id=com.example.other", opens(posted()).getDataString());

        receive("type", "news", "id", "n7", "title", "Derby tonight", "url", "https://example.org/n7", "source", "Daily");
        assertEquals("Derby tonight", text(posted(), R.id.mainAdapterVideosLatest_title));
        Intent news = opens(posted());
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n7", ((News) news.getSerializableExtra("news")).getId());
        assertTrue(news.getBooleanExtra("come_from_notif", false));

        receive("type", "news", "id", "n8", "title", "In a tab", "url", "https://example.org/n8", "chrometab", "true");
        // A news message with chrometab set opens MainActivity rather than the article screen.
        assertEquals(MainActivity.class.getName(), opens(posted()).getComponent().getClassName());

        receive("type", "forum", "title", "Chat");
        // The forum title names the favourite team, and the intent carries that team with
        // identifier esperance.
        assertEquals("New messages in the Esperance room", text(posted(), R.id.forum_notification_title));
        Intent forum = opens(posted());
        assertEquals(ChatActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("esperance", ((Team) forum.getSerializableExtra("team")).getIdentifier());

        receive("type", "video", "id", "ytNap02", "title", "New video");
        assertEquals("New video", text(posted(), R.id.generic_notification_title));
        Intent video = opens(posted());
        assertEquals(PlayYoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("ytNap02", video.getStringExtra(PlayYoutubeActivity.VIDEO_ID));
        assertTrue(video.getBooleanExtra(PlayYoutubeActivity.COME_FROM_NOTIF, false));

        receive("type", "matchdetail", "id", "m3", "title", "Kick-off!", "status", "IN PLAY");
        assertEquals("Kick-off!", text(posted(), R.id.generic_notification_title));
        Intent match = opens(posted());
        assertEquals(MatchDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("m3", match.getStringExtra("match_id"));

        receive("type", "other", "title", "Hello", "shortDescription", "Welcome back");
        assertEquals("Welcome back", text(posted(), R.id.generic_notification_shortdescription));
        assertEquals(MainActivity.class.getName(), opens(posted()).getComponent().getClassName());
    }

    @Test
    public void nothingIsPostedAtNightWhenDisabledOrForAnEmptyMessage() {
        // An empty message, one at 22:00 and one sent with notifications disabled must each post
        // nothing.
        receive();
        setLocalHour(22);
        receive("type", "other", "title", "Too late");
        setLocalHour(12);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("enable_notifications", false).apply();
        receive("type", "other", "title", "Muted");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
