/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging is not
 * served here). The host's part, building a RemoteMessage and handing it to onMessageReceived off
 * the main thread, is done by a test or a run, as FCM would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
