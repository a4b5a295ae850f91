/*
 * Receives refreshed Firebase messaging tokens, logs them and stores each non-empty token in
 * AppSession; empty or null tokens are not stored.
 */
package com.syratro.syratro.firebaseMessage;

import app.helper.Logger;

import session.AppSession;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseTokenService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        Logger.getInstance().log("FCM token " +token);
        if(!TextUtils.isEmpty(token)){
            AppSession.getInstance().setFcmToken(token);
        }
    }
}
