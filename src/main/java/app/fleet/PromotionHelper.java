package app.fleet;

// Opens the rider promotion popup (UberPopupActivity), asked for by the announcement page's script.

import android.app.Activity;
import android.content.Intent;

import com.syratro.syratro.activity.other.uberPopup.UberPopupActivity;

public class PromotionHelper {

    public static PromotionHelper getInstance() {
        return Holder.instance;
    }

    /**
     * The host's push message, if its intent carries one, travels on to the popup, which hands
     * it to the main screen.
     */
    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UberPopupActivity.class);
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivity(intent);
    }

    private static abstract class Holder {
        public static PromotionHelper instance = new PromotionHelper();
    }
}
