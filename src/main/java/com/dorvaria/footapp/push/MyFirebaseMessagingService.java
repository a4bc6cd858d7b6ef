/*
 * Turns incoming push data messages into custom-layout notifications. onMessageReceived stops
 * early if the user has turned notifications off, if the data map is empty, or if the local time
 * is outside 9:00 to 21:00. Otherwise it copies the data keys into a NotificationMessage, calls
 * sendNotification and sets the launcher badge. sendNotification chooses a target activity and a
 * RemoteViews layout from the message type, or falls back to a generic layout. It then wraps the
 * intent in a PendingIntent, builds the notification on the "footapp" channel and posts it under
 * id 0.
 */
package com.dorvaria.footapp.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.chat.ChatActivity;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.main.PlayYoutubeActivity;
import com.dorvaria.footapp.ui.matchdetail.MatchDetailsActivity;
import com.dorvaria.footapp.ui.news.NewsDetailsActivity;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.IntentUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("receivemessage", "message");
        NotificationMessage notificationMessage = new NotificationMessage();
        // The preference defaults to true when it was never saved, so notifications stay on until
        // the user turns them off.
        boolean enableNotifications = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("enable_notifications", true);
        if (!enableNotifications) return;

        // Any exception from parsing, image loading or building the notification is caught and
        // logged here, so a bad payload shows nothing and never crashes the service.
        try {
            // A message whose data map is empty posts nothing and leaves the badge untouched.
            if (remoteMessage.getData().size() > 0) {
                //Between 9am and 9pm
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Packs the local time as HHMM, so 14:35 becomes 1435. Both ends of the window are
                // inclusive: 21:00 (2100) passes, while 21:01 (2101) and 8:59 (859) return early.
                int hourMinute = (hour * 100) + minute;
                boolean between9amAnd9pm = hourMinute >= 900 && hourMinute <= 2100;
                if (!between9amAnd9pm) return;

                // A key missing from the data map leaves its field null. A null type makes the
                // equals calls in sendNotification throw, and the catch above then logs the error
                // without showing anything.
                notificationMessage.id = remoteMessage.getData().get("id");
                notificationMessage.type = remoteMessage.getData().get("type");
                notificationMessage.title = remoteMessage.getData().get("title");
                notificationMessage.shortDescription = remoteMessage.getData().get("shortDescription");
                notificationMessage.imageUrl = remoteMessage.getData().get("image");
                notificationMessage.facebookLive = remoteMessage.getData().get("facebookLive");
                notificationMessage.liveId = remoteMessage.getData().get("liveId");
                notificationMessage.packageName = remoteMessage.getData().get("packageName");
                notificationMessage.url = remoteMessage.getData().get("url");
                notificationMessage.status= remoteMessage.getData().get("status");
                notificationMessage.source = remoteMessage.getData().get("source");
                notificationMessage.chrometab = remoteMessage.getData().get("chrometab");
                String vibrateEnabledString = remoteMessage.getData().get("vibrateEnabled");
                // parseBoolean is true only for "true" in any letter case, so a missing or
                // different value turns vibration off.
                notificationMessage.vibrateEnabled = Boolean.parseBoolean(vibrateEnabledString);
                notificationMessage.liveWeb = remoteMessage.getData().get("liveWeb");
                sendNotification(notificationMessage);
                // The badge is set to a fixed count of 1, not incremented per message.
                ShortcutBadger.applyCount(getApplicationContext(), 1);
            }
        } catch (Exception e) {
            Log.e("receivemessage", "notification not shown", e);
        }
    }

    /**
     * Blocks while Glide loads images through submit().get(), and lets ExecutionException and
     * InterruptedException from the play store branch reach the caller's catch.
     */
    private void sendNotification(final NotificationMessage notificationMessage) throws ExecutionException, InterruptedException {
        Intent intent = null;
        RemoteViews remoteViews = null;

        // The image load in this branch has no try, so a failed or missing image throws out of the
        // method and no notification is posted. The other branches fall back instead.
        if (notificationMessage.type.equals("playstore")) {
            intent = IntentUtil.openPlayStore(getApplicationContext(), notificationMessage.packageName);
            Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(notificationMessage.imageUrl).submit().get();
            remoteViews = new RemoteViews(getPackageName(), R.layout.playstore_notification);

            // Draws the loaded image unscaled, with an identity Matrix, into a new ARGB_8888
            // bitmap of the same size, and the view gets that copy.
            Bitmap bitmapCopy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapCopy);
            Matrix matrix = new Matrix();
            canvas.drawBitmap(bitmap, matrix, null);
            remoteViews.setImageViewBitmap(R.id.playstore_notification_picture, bitmapCopy);
            remoteViews.setTextViewText(R.id.playstore_notification_title, notificationMessage.title);
            remoteViews.setTextViewText(R.id.playstore_notification_shortdescription, notificationMessage.shortDescription);
        } else if (notificationMessage.type.equals("news")) {
            News news = new News();
            news.setUrl(notificationMessage.url);
            news.setId(notificationMessage.id);
            news.setTitle(notificationMessage.title);

            // Any value under "chrometab", even an empty one, opens MainActivity instead of the
            // details screen. Both targets receive the same News extra.
            if (notificationMessage.chrometab == null) {
                intent = new Intent(getApplicationContext(), NewsDetailsActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            }
            intent.putExtra("news", news);
            intent.putExtra("come_from_notif", true);

            Bitmap bitmap = null;
            // A failed load is ignored, and the null bitmap makes the layout show the logo
            // drawable instead.
            try {
                bitmap = Glide.with(getApplicationContext()).asBitmap().load(notificationMessage.imageUrl).submit().get();
            } catch (Exception e) {
            }
            remoteViews = new RemoteViews(getPackageName(), R.layout.news_notification);
            if (bitmap != null) {
                Bitmap bitmapCopy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapCopy);
                Matrix matrix = new Matrix();
                canvas.drawBitmap(bitmap, matrix, null);
                remoteViews.setImageViewBitmap(R.id.mainAdapterNewsLatest_picture, bitmapCopy);
            } else {
                remoteViews.setImageViewResource(R.id.mainAdapterNewsLatest_picture, R.drawable.logo);
            }
            // The news layout writes the title and source into views whose ids carry video names.
            remoteViews.setTextViewText(R.id.mainAdapterVideosLatest_title, notificationMessage.title);
            remoteViews.setTextViewText(R.id.mainAdapterVideosLatest_source, notificationMessage.source);
        } else if (notificationMessage.type.equals("video")) {
            // Video notifications open the player from a notification and keep the generic layout
            intent = new Intent(getApplicationContext(), PlayYoutubeActivity.class)
                    .putExtra(PlayYoutubeActivity.VIDEO_ID, notificationMessage.id)
                    .putExtra(PlayYoutubeActivity.COME_FROM_NOTIF, true);
        } else if (notificationMessage.type.equals("forum")) {
           // Opens the chat for the favorite team read from ConfigUtil, using a forum layout
           // instead of the generic one.
           intent = new Intent(getApplicationContext(), ChatActivity.class);
            Team team = ConfigUtil.getFavoriteTeam(getApplicationContext());
            intent.putExtra("team", team);
            intent.putExtra("come_notif", true);
            remoteViews = new RemoteViews(getPackageName(), R.layout.forum_notification);
            // Turns the logo file name into a drawable resource name, so "real-madrid.png" becomes
            // "real_madrid". getIdentifier returns 0 when no drawable has that name.
            String logoName = team.getLogo().replace("-", "_").replace(".png", "");
            int resId = getResources().getIdentifier(logoName, "drawable", getPackageName());
            remoteViews.setImageViewResource(R.id.forum_notification_picture, resId);
            String text = getString(R.string.forum_notification, team.getName());
            remoteViews.setTextViewText(R.id.forum_notification_title, text);
        } else if (notificationMessage.type.equals("matchdetail")) {
            intent = new Intent(getApplicationContext(), MatchDetailsActivity.class);
            intent.putExtra("come_from_notif", true);
            // All values go in as strings taken straight from the payload, so a missing key
            // becomes a null extra.
            intent.putExtra("match_id", notificationMessage.id)
                    .putExtra("live_id", notificationMessage.liveId)
                    .putExtra("facebook_live", notificationMessage.facebookLive)
                    .putExtra("live_web", notificationMessage.liveWeb)
                    .putExtra("match_status", notificationMessage.status);
        } else {
            // Any type not matched above opens MainActivity with the generic layout.
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        // Only the video, matchdetail and unmatched types reach this block with no layout, and
        // they get the generic one.
        if (remoteViews == null) {
            Bitmap bitmap = null;
            try {
                bitmap = Glide.with(getApplicationContext()).asBitmap().load(notificationMessage.imageUrl).submit().get();
            } catch (Exception e) {
            }

            if (bitmap == null) {
                Drawable icon = ContextCompat.getDrawable(getBaseContext(), R.mipmap.ic_launcher);
                if (android.os.Build.VERSION.SDK_INT < 21) {
                    icon = DrawableCompat.wrap(icon).mutate();
                }
                // Without an image the launcher icon is drawn into the fallback bitmap.
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas iconCanvas = new Canvas(bitmap);
                icon.setBounds(0, 0, iconCanvas.getWidth(), iconCanvas.getHeight());
                icon.draw(iconCanvas);
            }

            remoteViews = new RemoteViews(getPackageName(), R.layout.generic_notification);
            Bitmap bitmapCopy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapCopy);
            Matrix matrix = new Matrix();
            canvas.drawBitmap(bitmap, matrix, null);
            remoteViews.setImageViewBitmap(R.id.generic_notification_picture, bitmapCopy);
            remoteViews.setTextViewText(R.id.generic_notification_title, notificationMessage.title);
            remoteViews.setTextViewText(R.id.generic_notification_shortdescription, notificationMessage.shortDescription);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means two notifications for the same activity
        // share one PendingIntent. The later extras replace the earlier ones, so tapping an older
        // notification opens the newer content.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id must match the channel created below on Android 8 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "footapp");
        Bitmap bitmap;
        // The large icon is always the launcher icon. The message image appears only inside the
        // custom content view.
        Drawable icon = ContextCompat.getDrawable(getBaseContext(), R.mipmap.ic_launcher);
        if (android.os.Build.VERSION.SDK_INT < 21) {
            icon = DrawableCompat.wrap(icon).mutate();
        }
        bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);

        notificationBuilder.setSmallIcon(R.drawable.ic_soccer);
        notificationBuilder.setLargeIcon(bitmap);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setChannelId("footapp");
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists is allowed and does not reset settings the
        // user changed, so this runs for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("footapp", "footapp", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        notificationBuilder.setContent(remoteViews);
        Notification notification = notificationBuilder.build();

        // Vibrates for 500 ms straight from the service, before the notification is posted.
        // VibrationEffect is used from API 26, and the older long overload before that.
        if (notificationMessage.vibrateEnabled) {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(500);
            }
        }

        // The fixed id 0 makes each new notification replace the one still shown.
        notificationManager.notify(0, notification);

    }

}
