/*
 * Receives push broadcasts whose "message" extra holds JSON, parses it into a PushMessageItem and,
 * depending on the action, attaches a second object parsed from the yes-button action data. Items
 * with a GCM title are then either passed to the running app's handler or shown as a notification
 * that opens the splash screen. The parsed item is kept in an instance field that each broadcast
 * overwrites.
 */
package com.teldevik.syratro.pushMessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.teldevik.syratro.AppUtils;
import com.teldevik.syratro.activity.splashScreen.SplashScreenActivity;
import com.teldevik.syratro.AppManager;
import com.teldevik.syratro.util.Logger;
import com.teldevik.syratro.util.NotificationUtil;
import com.teldevik.syratro.dataManager.bundle.BundleManager;
import com.teldevik.syratro.model.ActionDataItem;
import com.teldevik.syratro.model.OrderItem;
import com.teldevik.syratro.model.PushMessageItem;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{
    /**
     * Holds the item from the latest broadcast only; each onReceive that gets a non-empty
     * "message" replaces it.
     */
    PushMessageItem pushMessageItem;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle extras = intent.getExtras();

        // Broadcasts without extras or with an empty "message" string are ignored entirely.
        if (null != extras && !TextUtils.isEmpty(extras.getString("message")))
        {
            pushMessageItem = AppUtils.gson.fromJson(extras.getString("message"), PushMessageItem.class);

            if (null != pushMessageItem)
            {
                // A null handler here sends the item down the notification path below.
                final Handler handler  = AppManager.getInstance().getHandler();

                if (!TextUtils.isEmpty(pushMessageItem.getAction()) && pushMessageItem.getAction().equals("flyshare"))
                {
                    // For "flyshare" the yes-button action data is itself JSON, parsed as an
                    // ActionDataItem.
                    ActionDataItem actionDataItem = AppUtils.gson.fromJson(pushMessageItem.getText_yes_btn_action_data(), ActionDataItem.class);
                    pushMessageItem.setActionDataItem(actionDataItem);
                }

                if (!TextUtils.isEmpty(pushMessageItem.getAction()) && pushMessageItem.getAction().equals("1minpush"))
                {
                    // For "1minpush" the same action data string is parsed as an OrderItem
                    // instead.
                    OrderItem actionOrderItem = AppUtils.gson.fromJson(pushMessageItem.getText_yes_btn_action_data(), OrderItem.class);
                    pushMessageItem.setOrderItem(actionOrderItem);

                }

                Logger.getInstance().log("GcmBroadcastReceiver pushMessageItem " + pushMessageItem);


                // Items without a GCM title are logged but neither sent to the handler nor shown.
                if (!TextUtils.isEmpty(pushMessageItem.getGcm_title()))
                {
                    // Hand the message to the running app if possible, otherwise show a notification
                    if (null != handler && null != pushMessageItem && !"flyshare".equals(pushMessageItem.getAction()))
                    {
                        // Posts message code 1 with the item as its object; "flyshare" items never
                        // take this path and always become notifications.
                        handler.obtainMessage(1, pushMessageItem).sendToTarget();
                    }
                    else
                    {
                        Intent intent1 = new Intent(context, SplashScreenActivity.class);
                        // The item travels as extras so the splash screen can rebuild it;
                        // CLEAR_TOP closes activities above an existing splash screen in the task.
                        intent1.putExtras(BundleManager.getInstance().toBundle(pushMessageItem));
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        NotificationUtil.getInstance().showNotification(context, intent1, R.drawable.teldevik_notification, true, true, pushMessageItem.getGcm_title(), pushMessageItem.getGcm_description());
                    }
                }
            }
        }

    }


}
