/*
 * Redraws AppState's detail order on a repeating schedule through the inherited handler: starting
 * clears pending callbacks and posts the poller at once, each run reposts itself after
 * refreshIntervalMs, and the chain ends when no detail order exists or stopping clears the
 * handler.
 */
package com.syratro.syratro.fragment.deprecate.meetup;

import app.resources2.AppState;

public abstract class LocationPollingFragment extends MeetUpBaseFragment {

    // Refreshes the detail order and reschedules itself while one exists
    protected Runnable locationPoller = new Runnable() {

        @Override
        public void run() {
            if (AppState.getInstance().getDetailOrder()!=null) {
                showOrder(AppState.getInstance().getDetailOrder());
                handler.postDelayed(locationPoller, refreshIntervalMs);
            }
        }
    };

    protected void startLocationPolling() {
        // Clearing first means a repeated start or resume never leaves two poller chains running
        // on the same handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(locationPoller, 0);
    }

    protected void resumeLocationPolling() {
        startLocationPolling();
    }

    protected void stopLocationPolling() {
        handler.removeCallbacksAndMessages(null);
    }

    protected void pauseLocationPolling() {
        stopLocationPolling();
    }
}
