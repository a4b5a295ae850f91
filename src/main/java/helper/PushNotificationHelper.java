package helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.syratro.syratro.firebaseMessage.FirebaseBroadcastReceiver;

/**
 * Turns on the app's push receiver while the app runs (written for the build): FCM data messages
 * broadcast to the app then reach FirebaseBroadcastReceiver, which turns foreground ones into
 * in-app dialogs or notifications. The receiver is declared in the manifest for the FCM action, so
 * this enables that declaration instead of registering a second instance (which would deliver
 * every push twice).
 */
public class PushNotificationHelper {

    private static abstract class Holder {
        public static final PushNotificationHelper INSTANCE = new PushNotificationHelper();
    }

    public static PushNotificationHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void registerListener(Context context) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, FirebaseBroadcastReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
