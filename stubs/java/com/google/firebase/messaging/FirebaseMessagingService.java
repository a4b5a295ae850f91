// Stand-in for Firebase Cloud Messaging FirebaseMessagingService: an android.app.Service the app subclasses to hear of new tokens (push data reaches the app as broadcasts).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
