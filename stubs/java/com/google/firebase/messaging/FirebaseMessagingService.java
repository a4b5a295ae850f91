// Stand-in for Firebase Cloud Messaging FirebaseMessagingService: an android.app.Service the app subclasses to hear of new tokens (started with NEW_TOKEN by FirebaseMessaging's refresh; push data reaches the app as broadcasts).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onNewToken(String token) {
    }

    /** A NEW_TOKEN start hands its token to onNewToken; the service then stops. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
