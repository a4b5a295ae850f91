/*
 * Posts notifications on Android channels. showNotification fills the unused options with null or
 * zero and calls queueNotification, which forwards every argument, in the same order and on the
 * caller's thread, to postNotification. postNotification picks the critical or normal channel,
 * sets defaults, a timeout and a big-text style, then registers the channel group and channel
 * before notifying. cancelAllNotifications clears every notification the app has posted.
 */
package app.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import app.resources2.ResourceIds;

public class NotificationHelper {
    /**
     * Holder idiom: the instance is created lazily on the first getInstance call.
     */
    private static class NotificationHelperHolder {
        public static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    private void queueNotification(Context context, PendingIntent mainIntent, int iconResID, Bitmap bmp, int id,
                                   String title, String text, String bigDesc, int PrimaryActionIconId, int PrimaryActionLabelId,
                                   int PrimaryAction2IconId, String PrimaryActionLabel, String PrimaryAction2Label, String type, boolean vibrate,
                                   boolean sound, PendingIntent PrimaryIntent, PendingIntent Primary2Intent, PendingIntent DismissIntent, boolean critical, int timeout) {
                postNotification(
                        context,
                        mainIntent,
                        iconResID,
                        bmp,
                        id,
                        title,
                        text,
                        bigDesc,
                        PrimaryActionIconId,
                        PrimaryActionLabelId,
                        PrimaryAction2IconId,
                        PrimaryActionLabel,
                        PrimaryAction2Label,
                        type,
                        vibrate,
                        sound,
                        PrimaryIntent,
                        Primary2Intent,
                        DismissIntent,
                        critical,
                        timeout
                );
    }

    public static NotificationHelper getInstance() {
        return NotificationHelperHolder.INSTANCE;
    }

    /**
     * The group and channel are rebuilt and registered on every call. Android treats re-creating
     * an existing channel id as an update, and it does not change importance or light settings
     * afterwards, so the values set here take effect only the first time each channel id is
     * created.
     */
    private void postNotification(Context context, PendingIntent mainIntent, int iconResID, Bitmap bmp, int notificationID,
                                  String title, String text, String bigDesc, int PrimaryActionIconId, int PrimaryActionLabelId,
                                  int PrimaryAction2IconId, String PrimaryActionLabel, String PrimaryAction2Label,
                                  String type, boolean vibrate, boolean sound, PendingIntent PrimaryIntent,
                                  PendingIntent Primary2Intent, PendingIntent DismissIntent, boolean critical, int timeout) {

        /*Build a notification*/
        Notification.Builder builder = new Notification.Builder(context);

        /*Enables sound  and vibrate*/
        if (sound && vibrate) {
            // DEFAULT_ALL includes lights. The final branch asks for lights only, so a silent,
            // non-vibrating notification still requests the default light. On Android 8.0 and
            // later, the channel settings govern sound, vibration and lights instead.
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else if (vibrate) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else if (sound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }

        NotificationChannel notificationChannel;
        NotificationChannelGroup notificationChannelGroup;

        String CHANNEL_ID ;

        /*Create channel ID and group ID*/
        if(critical){
            // critical selects a separate channel with IMPORTANCE_HIGH, which can appear as a
            // heads-up notification; the normal channel uses IMPORTANCE_DEFAULT.
            CHANNEL_ID = "FLY_TAXI_IMPORTANT_ID";
            notificationChannelGroup = new NotificationChannelGroup("FLY_TAXI_IMPORTANT_GROUP", context.getResources().getString(ResourceIds.importantChannelName));
            notificationChannel = new NotificationChannel(CHANNEL_ID, context.getResources().getString(ResourceIds.importantChannelName), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setGroup("FLY_TAXI_IMPORTANT_GROUP");
        }
        else{
            CHANNEL_ID = "FLY_TAXI_ID";
            notificationChannelGroup = new NotificationChannelGroup("FLY_TAXI_GROUP", context.getResources().getString(ResourceIds.channelName));
            notificationChannel = new NotificationChannel(CHANNEL_ID, context.getResources().getString(ResourceIds.channelName), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setGroup("FLY_TAXI_GROUP");
        }

        // This id must match the channel registered below, or Android 8.0+ will not show the
        // notification.
        builder.setChannelId(CHANNEL_ID);
        // Auto-cancel removes the notification when the user taps its content.
        builder.setAutoCancel(true);
        builder.setSmallIcon(iconResID);
        builder.setContentTitle(title);
        builder.setContentText(text);

        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        if(timeout!=0){
            // timeout is in minutes, so 5 becomes 300000 ms, after which the system cancels the
            // notification; 0 means no timeout. The product is computed in long so large minute
            // counts do not overflow.
            builder.setTimeoutAfter(1000L*60L * timeout);
        }

        /*Check if large icon is not null*/
        if (bmp != null) {
            builder.setLargeIcon(bmp);
        }

        /*Set long text as big text style */
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        // The expanded view repeats the title and the full text, with bigDesc shown as a summary
        // only when it is non-empty.
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);

        if (!TextUtils.isEmpty(bigDesc)) {
            bigTextStyle.setSummaryText(bigDesc);
        }

        /*Apply text style*/
        builder.setStyle(bigTextStyle);

        /*Main background intent ie(Activity to call back on notification)*/
        builder.setContentIntent(mainIntent);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The group is registered before the channel that names it, and both before notify, so the
        // channel exists when the notification is posted.
        notificationManager.createNotificationChannelGroup(notificationChannelGroup);
        notificationManager.createNotificationChannel(notificationChannel);
        // Posting again with the same notificationID replaces the earlier notification with that
        // id.
        notificationManager.notify(notificationID, builder.build());
    }


    /*Cancels all previously delivered notifications by system*/
    public void cancelAllNotifications(Context context) {
        // Removes only this app's notifications; if the service lookup returns null, nothing
        // happens.
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancelAll();
    }


    /*Start notification*/
    public void showNotification(Context context, PendingIntent mainIntent, int iconResID,
                                 boolean vibrate, boolean sound, int notificationID, String title, String desc, boolean critical, int timeout) {
        // No large icon, summary text, actions or type are passed; desc becomes the content text.
        queueNotification(context, mainIntent, iconResID, null, notificationID, title, desc,
                null, 0, 0, 0, null, null,
                null, vibrate, sound, null, null, null, critical, timeout
        );
    }
}
