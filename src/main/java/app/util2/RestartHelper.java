/*
 * Restarts the app by opening ResetAppActivity from a given activity and then finishing that
 * activity. The instance is created on the first getInstance call.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;

import com.syratro.syratro.activity.ResetAppActivity;

public class RestartHelper {
    private static RestartHelper instance;

    private RestartHelper() {
    }

    public static RestartHelper getInstance() {
        if (instance == null) {
            instance = new RestartHelper();
        }

        return instance;
    }

    public void restartApp(Activity sourceActivity) {
        if (sourceActivity == null) {
            Logger.getInstance().log("Can't restart the app, source activity is null. returning");
            return;
        }

        Intent intent = new Intent(sourceActivity, ResetAppActivity.class);
        // CLEAR_TOP closes any activities above an existing ResetAppActivity in the task, so that
        // activity receives this intent.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        );
        sourceActivity.startActivity(intent);
        sourceActivity.finish();
    }
}
