/*
 * Adds a task that hides the message text and clears isBusy, plus a helper that drops every
 * callback queued on timerHandler.
 */
package com.syratro.syratro.fragment.hk.main.fleet;

import android.view.View;

public abstract class FleetCallbackFragment extends BaseFleetFragment {

    protected Runnable messageHideTask = new Runnable() {
        @Override
        public void run() {
            messageText.setVisibility(View.GONE);
            isBusy = false;
        }
    };

    protected void clearPendingCallbacks() {
        this.timerHandler.removeCallbacksAndMessages(null);
    }
}
