/*
 * Picks up a push message parcelled under PUSH_MESSAGE_ITEM in the host activity's launch intent
 * and stores it, flagged for redirect, in pendingPushMessage. onLoginSucceeded later attaches it
 * to the next screen's intent.
 */
package app.startup;

import android.content.Intent;

import app.util2.Logger;

public abstract class SplashPushBase extends SplashLoginBase {
    protected void readPushMessageExtra() {
        Intent intent = getHostActivity().getIntent();
        if (!(intent == null || intent.getExtras() == null || intent.getExtras().getParcelable("PUSH_MESSAGE_ITEM") == null)) {
            this.pendingPushMessage = getHostActivity().getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
            this.pendingPushMessage.setRedirectPage(true);

            Logger.getInstance().log("SplashScreenFragment pushMessageItem " + this.pendingPushMessage);
        }
    }
}
