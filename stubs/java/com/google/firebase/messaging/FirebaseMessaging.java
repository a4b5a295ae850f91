// Stand-in for Firebase Cloud Messaging FirebaseMessaging: getToken() gives a completed Task with the device's current registration token, generated on the device (no network); a refresh (only a test's own call makes one) replaces it and hands the new one to the app's messaging service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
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

    /** The current token, made on the first call; it stays until a refresh. */
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = newToken();
        }
        return Tasks.forResult(token);
    }

    /**
     * FCM replaces the token (only a test calls this): getToken() gives the new one from now on,
     * and, as FCM does, the app's messaging service (the manifest's MESSAGING_EVENT service) is
     * started with NEW_TOKEN, which reaches its onNewToken. Returns the new token.
     */
    public synchronized String refreshToken(Context context) {
        token = newToken();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        String service = context.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        context.startService(intent.setClassName(context, service).setAction(FirebaseMessagingService.NEW_TOKEN)
                .putExtra("token", token));
        return token;
    }

    /** FCM's shape: an installation id, ':', then a random "APA91b" body. */
    private static String newToken() {
        SecureRandom random = new SecureRandom();
        byte[] id = new byte[16];
        byte[] body = new byte[105];
        random.nextBytes(id);
        random.nextBytes(body);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(id, flags).substring(0, 22) + ":APA91b" + Base64.encodeToString(body, flags);
    }
}
