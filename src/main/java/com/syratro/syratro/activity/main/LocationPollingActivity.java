/*
 * Checks every 10 seconds on the shared handler while a pickup location is set, and re-queries
 * nearby drivers when the user's current location is more than 100 m from it. startPolling runs
 * the first check at once, and stopPolling ends it. Both clear every callback and message on the
 * handler, not only this runnable.
 */
package com.syratro.syratro.activity.main;

import app.resources2.AppState;
import app.helper.MapHelper;

import com.syratro.syratro.model.LocationItem;

public abstract class LocationPollingActivity extends PushMessageActivity {
    protected Runnable locationCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // If any of these values is missing, the runnable does not repost itself, so polling
            // stays stopped until startPolling is called again.
            if (LocationPollingActivity.this.m_pickupLocation != null && AppState.getInstance().getAppData() != null && AppState.getInstance().getAppData().getUserLocationItem() != null) {
                LocationItem userLocationItem = AppState.getInstance().getAppData().getUserLocationItem();
                // Refresh nearby drivers once the user is more than 100 m away from the pickup point
                if (MapHelper.getInstance().distanceMeters(userLocationItem.getLatitude(), userLocationItem.getLongitude(), LocationPollingActivity.this.m_pickupLocation.getLatitude(), LocationPollingActivity.this.m_pickupLocation.getLongitude()) > 100.0F) {
                    LocationPollingActivity.this.queryNearbyDrivers();
                }
                // Reposts after every check, whether or not drivers were re-queried.
                LocationPollingActivity.this.handler.postDelayed(LocationPollingActivity.this.locationCheckRunnable, 10000L);
            }
        }
    };

    protected void startPolling() {
        postPollingTask();
    }

    protected void postPollingTask() {
        // Clearing first means repeated starts never leave two polling chains running.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this.locationCheckRunnable, 0L);
    }

    protected void stopPolling() {
        clearPollingTasks();
    }

    protected void clearPollingTasks() {
        this.handler.removeCallbacksAndMessages(null);
    }
}
