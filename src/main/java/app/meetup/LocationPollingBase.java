/*
 * Drives a self-rescheduling refresh loop on handler: each run passes the session's current value
 * to refresh and reposts pollTask after refreshInterval; resume and pause only delegate to start
 * and stop.
 */
package app.meetup;

import app.base.RefreshBase;
import app.ui.attrs.AppSession;

public abstract class LocationPollingBase extends RefreshBase {

    protected Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself as long as the session has a current value
            if (AppSession.getInstance().getCurrent() != null) {
                refresh(AppSession.getInstance().getCurrent());
                handler.postDelayed(pollTask, refreshInterval);
            }
        }
    };

    protected void startPolling() {
        // Clearing first keeps repeated starts from running two loops at once.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(pollTask, 0);
    }

    protected void resumePolling() {
        startPolling();
    }

    protected void pausePolling() {
        stopPolling();
    }

    protected void stopPolling() {
        handler.removeCallbacksAndMessages(null);
    }

}
