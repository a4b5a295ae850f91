// Stand-in for Firebase Cloud Messaging FirebaseMessaging: getToken() gives a completed Task with a registration token generated on the device (no network).
package com.google.firebase.messaging;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The token has FCM's shape: an installation id, ':', then a random "APA91b" body; it stays the same for the process. */
    public synchronized Task<String> getToken() {
        if (token == null) {
            SecureRandom random = new SecureRandom();
            byte[] id = new byte[16];
            byte[] body = new byte[105];
            random.nextBytes(id);
            random.nextBytes(body);
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            token = Base64.encodeToString(id, flags).substring(0, 22) + ":APA91b" + Base64.encodeToString(body, flags);
        }
        return Tasks.forResult(token);
    }
}
