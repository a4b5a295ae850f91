package helper;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.syratro.syratro.firebaseMessage.FirebaseBroadcastReceiver;

/**
 * Registers the app's push receiver while the app runs (written for the build): FCM data messages
 * broadcast to the app then reach FirebaseBroadcastReceiver, which turns foreground ones into
 * in-app dialogs or notifications. Registered once per process, on the application context.
 */
public class PushNotificationHelper {
    private static final String FCM_RECEIVE_ACTION = "com.google.android.c2dm.intent.RECEIVE";

    private FirebaseBroadcastReceiver receiver;

    private static abstract class Holder {
        public static final PushNotificationHelper INSTANCE = new PushNotificationHelper();
    }

    public static PushNotificationHelper getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void registerListener(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new FirebaseBroadcastReceiver();
        IntentFilter filter = new IntentFilter(FCM_RECEIVE_ACTION);
        Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }
}
