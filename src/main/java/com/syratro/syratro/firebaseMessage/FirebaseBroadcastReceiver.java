/*
 * Handles Firebase push messages delivered as broadcasts while the app is in the foreground. The
 * intent extras are rebuilt into a RemoteMessage, and its data map is converted through JSON into
 * a PushMessageItem. The item's action decides the route: some banners go to the handler kept in
 * AppState, and everything else becomes a system notification whose tap target depends on the
 * banner's goto type. Messages that arrive in the background or carry no data are ignored here.
 */
package com.syratro.syratro.firebaseMessage;

import app.helper.AppHelper;
import app.helper.Logger;
import app.helper.NotificationHelper;

import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.ResourceIdsTertiary;

import extras.BundleFactory;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.syratro.syratro.activity.ResetAppActivity;
import com.syratro.syratro.model.PushMessageItem;

import java.util.Map;

import org.json.JSONObject;

public class FirebaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            RemoteMessage remoteMessage = new RemoteMessage(bundle);
            boolean isForeground = AppHelper.getInstance().isAppInForeground(context);
            if (isForeground && !remoteMessage.getData().isEmpty()) {
                Map data = remoteMessage.getData();
                handleForegroundMessage(context, data);
            }
        }


    }

    //handles data messages received while the app is in the foreground
    private void handleForegroundMessage(Context context, Map data) {
        Logger.getInstance().log("FCM Foreground Received " + data.toString());
        Handler handler = AppState.getInstance().getHandler();
        try {
            // The map becomes JSON text so Gson can bind its values onto PushMessageItem fields;
            // any parse failure is caught and only logged.
            JSONObject jsonObject = new JSONObject(data);
            PushMessageItem item = DateFormats.GSON.fromJson(jsonObject.toString(), PushMessageItem.class);
            // Items without an action produce nothing.
            if (!TextUtils.isEmpty(item.getAction())) {
                if (handler != null && !TextUtils.isEmpty(item.getAction()) && item.getAction().equals("banner_dialogue")) {
                    // A banner_dialogue whose banner_inapp_display is not 1 is delivered in-app as
                    // a handler message, with what set to the notification id and the item as obj,
                    // and no notification is shown. With display 1, or with no handler, it falls
                    // through to a notification.
                    if (item.getBanner_inapp_display() != 1) {
                        Message message = handler.obtainMessage(item.getNotification_id(), item);
                        message.sendToTarget();
                        return;
                    }

                }
                showNotification(context, item);
            }
        } catch (Exception e) {
            Logger.getInstance().log("FCM Parse Error: " + e.getMessage());
        }
    }

    private void showNotification(Context context, PushMessageItem item) {
        Intent intent = null;
        // Goto type http opens the goto value as a URI through ACTION_VIEW; screen and every other
        // type open ResetAppActivity carrying the item as a push bundle.
        if(!TextUtils.isEmpty(item.getBanner_goto_type()) && item.getBanner_goto_type().equals("screen")){
            intent = new Intent(context, ResetAppActivity.class);
            intent.putExtras(BundleFactory.getInstance().createPushBundle(item));
        }else if(!TextUtils.isEmpty(item.getBanner_goto_type()) && item.getBanner_goto_type().equals("http")){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getBanner_goto_value()));
        }else{
            intent = new Intent(context, ResetAppActivity.class);
            intent.putExtras(BundleFactory.getInstance().createPushBundle(item));
        }
        int booking_complete_screen = 0;
        if(!TextUtils.isEmpty(item.getBanner_goto_type()) && item.getBanner_goto_type().equals("screen") && "book_detail".equals(item.getBanner_goto_value())){
            // A screen target of book_detail passes 120 to the notification helper instead of 0.
            booking_complete_screen = 120;
        }
        // The request code is a random integer from 0 to 99.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper.getInstance().showNotification(context, pendingIntent, ResourceIdsTertiary.notification_icon, true, true, item.getNotification_id(), item.getFcm_title(), item.getFcm_description(), true, booking_complete_screen);
    }

}
