/*
 * Drives two repeating timers on handlers inherited from the base class. A polling task re-renders
 * the shared detail order every mapZoom milliseconds on mainHandler. A one-second countdown on
 * pendingHandler shows the minutes and seconds left until a deadline counted from the order's
 * acceptance time. Each task re-posts itself only while its condition holds, so it ends on its own
 * once the order is cleared or the deadline passes. The stop methods remove every pending callback
 * on the matching handler.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import java.util.Date;

import androidx.core.content.ContextCompat;

import app.helper.DateUtils;
import app.resources2.AppState;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.StringIds;

public abstract class OrderPollingFragmentBase extends OrderDetailSheetBase {


    /**
     * Re-renders via showOrderStatus(false, ...) and then re-posts itself after mapZoom ms. Once
     * the detail order is null it does not re-post, which ends the chain. mapZoom is only assigned
     * in schedulePolling, so polling must be started through it.
     */
    protected Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (AppState.getInstance().getDetailOrder() != null) {
                showOrderStatus(false, AppState.getInstance().getDetailOrder());
                mainHandler.postDelayed(pollTask, mapZoom);
            }
        }
    };

    protected Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (getHostActivity() == null || AppState.getInstance().getDetailOrder() == null)
                return;
            //contact button
            contactButton.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.COLOR_GREY));
            contactButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.GHOST_BUTTON_BACKGROUND));
            contactButton.setOnClickListener(null);

            Date currentDate = DateUtils.getInstance().getServerNow();
            Date acceptDate = DateUtils.getInstance().getServerNow();

            if (AppState.getInstance().getDetailOrder().getDate_acc() != null) {
                acceptDate = AppState.getInstance().getDetailOrder().getDate_acc();
            }
            // The deadline is the acceptance time plus the configured minutes, with now as the
            // base when date_acc is null. parseInt throws NumberFormatException on a non-numeric
            // config value.
            Date arrivePlusMinutes = DateUtils.getInstance().addMinutes(acceptDate, Integer.parseInt(warningArrivalConfig.getConfig_value()));



            // Once the deadline is reached nothing is re-posted, so the last text and the disabled
            // button stay as they are.
            if (arrivePlusMinutes.getTime() > currentDate.getTime()) {
                long diffInMillisec = arrivePlusMinutes.getTime() - currentDate.getTime();
                // For example, 125,000 ms left gives 2 min 5 s. Minutes wrap at 60, so 3,725,000
                // ms (62 min 5 s) shows 2 min 5 s.
                long diffInMin = diffInMillisec / (60 * 1000) % 60;
                long diffInSec = diffInMillisec / 1000 % 60;
                String remainingMessage = getString(ResourceIds.REMAINING_MINUTES_TEMPLATE).replace("@@minutes@@", String.valueOf(diffInMin));
                String contactText = getString(ResourceIds.COUNTDOWN_TEMPLATE).replace("@@minutes@@", String.valueOf(diffInMin)).replace("@@second@@", String.valueOf(diffInSec));
                remainingText.setText(remainingMessage);
                contactButton.setTitle(contactText);
                pendingHandler.postDelayed(countdownTask, 1000);
            }
        }
    };


    protected void startCountdown() {
        pendingHandler.postDelayed(countdownTask, 1000);
    }

    protected void schedulePolling() {
        // Converts the configured seconds to milliseconds, e.g. "30" becomes 30000. Clearing the
        // handler first keeps a second call from starting a parallel poll chain.
        mapZoom = Integer.parseInt(refreshIntervalConfig.getConfig_value()) * 1000;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(pollTask, mapZoom);
    }

    protected void startPolling() {
        schedulePolling();
    }


    protected void stopCountdown() {
        pendingHandler.removeCallbacksAndMessages(null);
    }

    protected void stopPolling() {
        pausePolling();
    }

    protected void pausePolling() {
        mainHandler.removeCallbacksAndMessages(null);
    }


}
