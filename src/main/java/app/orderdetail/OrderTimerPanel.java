/*
 * Runs two Handler loops. refreshRunnable refetches the session order on mainHandler every
 * pendingCount milliseconds, and countdownRunnable ticks every second on nullableHandler to show
 * the time left before a deadline on completeRideButton. startRefresh computes the interval and
 * posts the first refresh; stopRefresh and pauseRefresh clear mainHandler, and stopCountdown
 * clears nullableHandler.
 */
package app.orderdetail;

import java.util.Date;

import androidx.core.content.ContextCompat;

import app.ui.attrs.AppSession;
import app.util2.DateHelper;

import com.teldevik.syratro.R;

public abstract class OrderTimerPanel extends BottomSheetPanel {
    /**
     * Reposts itself after each fetchOrder call, so it keeps running until the session order is
     * null or mainHandler is cleared.
     */
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppSession.getInstance().getCurrentOrder() == null)
                return;
            fetchOrder(false, AppSession.getInstance().getCurrentOrder());
            mainHandler.postDelayed(refreshRunnable, pendingCount);
        }
    };

    protected Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (getHostActivity() == null)
                return;
            if (AppSession.getInstance().getCurrentOrder() == null)
                return;

            completeRideButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.white));
            completeRideButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.silver_gray_radius_background));
            completeRideButton.setOnClickListener(null);

            Date now = DateHelper.getInstance().getCurrentDate();
            Date today = DateHelper.getInstance().getCurrentDate();
            Date dateAcc = today;
            if (AppSession.getInstance().getCurrentOrder().getDate_acc() != null)
                dateAcc = AppSession.getInstance().getCurrentOrder().getDate_acc();
            // The deadline is date_acc, or now if it is null, plus warningConfig minutes. For
            // example, 125000 ms left gives minutes 2 and seconds 5, and minutes wrap at 60. Once
            // the deadline has passed, nothing is reposted and the button keeps the grey,
            // unclickable state set above.
            Date accDate = DateHelper.getInstance().addMinutes(dateAcc, Integer.parseInt(warningConfig.getConfig_value()));

            if (accDate.getTime() > now.getTime()) {
                long diff = accDate.getTime() - now.getTime();
                int minutes = (int) (diff / (60 * 1000) % 60);
                int second = (int) (diff / 1000 % 60);
                String waitingText = getString(R.string.order_detail_v2_complete_ride_waiting_description).replace("@@minutes@@", String.valueOf(minutes));
                String buttonText = getString(R.string.order_detail_v2_complete_ride_button).replace("@@minutes@@", String.valueOf(minutes)).replace("@@second@@", String.valueOf(second));
                accordionLabel.setText(waitingText);
                completeRideButton.setTitle(buttonText);

                nullableHandler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    protected void startCountdown() {
        nullableHandler.postDelayed(countdownRunnable, 1000);
    }

    protected void startRefresh() {
        // The config value is in seconds, so "15" gives 15000 ms. Removing every mainHandler
        // callback first leaves a single refresh pending.
        pendingCount = Integer.parseInt(refreshConfig.getConfig_value()) * 1000;

        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(refreshRunnable, pendingCount);
    }

    protected void resumeRefresh() {
        startRefresh();
    }

    protected void stopCountdown() {
        nullableHandler.removeCallbacksAndMessages(null);
    }

    protected void stopRefresh() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    protected void pauseRefresh() {
        stopRefresh();
    }
}
