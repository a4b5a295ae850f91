/*
 * Restarts the app by opening ResetAppActivity from a running activity and closing that activity.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;

import com.syratro.syratro.activity.ResetAppActivity;

public class AppRestarter {
    private static AppRestarter instance;

    private AppRestarter() {

    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static AppRestarter getInstance() {
        if (instance == null) instance = new AppRestarter();
        return instance;
    }

    public void restartApp(Activity sourceActivity) {
        if (sourceActivity == null) {
            AppLogger.getInstance().log("Can't restart the app, source activity is null. returning");
            return;
        }

        Intent i = new Intent(sourceActivity, ResetAppActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing ResetAppActivity in the
        // task, so the restart lands on that one instead of stacking a new copy above them.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        );
        sourceActivity.startActivity(i);

        // Finishing after startActivity removes the source activity once the reset screen has been
        // requested.
        sourceActivity.finish();
    }
}
