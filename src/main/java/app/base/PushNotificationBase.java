/*
 * Restores a push message from the host activity's launch intent when a verified customer is
 * signed in. A Parcelable item stored in the extras is preferred; otherwise one is rebuilt from
 * the FCM data payload through JSON and Gson, and either way it is marked for redirect.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;

import app.helper.Logger;
import app.resources2.DateFormats;

import com.google.firebase.messaging.RemoteMessage;
import com.syratro.syratro.model.PushMessageItem;

import java.util.Map;

import org.json.JSONObject;

import app.session.AppSession;

public abstract class PushNotificationBase extends SocialLoginBase {

    protected void handlePushIntent() {
        final Intent intent = getHostActivity().getIntent();
        // The null check must come before equals("1"); an unset flag or any other value skips
        // parsing and leaves pushMessage unchanged.
        if (intent != null && intent.getExtras() != null && AppSession.getInstance().getCustomer() != null && AppSession.getInstance().getCustomer().getMobileVerified() !=null
                && AppSession.getInstance().getCustomer().getMobileVerified().equals("1")) {

            Bundle bundle = intent.getExtras();
            // Wrapping the extras in RemoteMessage makes getData return the message's string
            // key-value payload.
            RemoteMessage remoteMessage = new RemoteMessage(bundle);
            Map FCM_data = remoteMessage.getData();
            JSONObject str;
            try {
                str = new JSONObject(FCM_data);
                pushMessage = bundle.getParcelable("PUSH_MESSAGE_ITEM") != null ? (PushMessageItem) bundle.getParcelable("PUSH_MESSAGE_ITEM") : DateFormats.GSON.fromJson(str.toString(), PushMessageItem.class);
                pushMessage.setRedirectPage(true);
                Logger.getInstance().log("FCM Background Received " + remoteMessage.getData().toString());

            } catch (Exception e) {
                // Any failure in conversion, parsing or the cast is logged and swallowed, so the
                // caller never sees it.
                Logger.getInstance().log("FCM Parse Error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
