/*
 * Runs a repeating location task on a main-thread handler. startGpsTimer loads two interval
 * configs for the customer's city, clears the handler, and posts gpsRunnable immediately. Each run
 * starts a location tracker, checks whether the current time falls inside any stored schedule, and
 * reposts itself using the interval from the matching config. stopGpsTimer removes every pending
 * post, which ends the loop.
 */
package app.base;

import android.os.Handler;

import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.ScheduleItem;

import java.util.Calendar;
import java.util.List;

import app.config2.AppPreferences;
import app.dao.ConfigKeyValueDao;
import app.database.ScheduleDatabase;
import location.PlayServicesLocationTracker;
import app.util2.AnalyticsTracker;
import app.util2.DateHelper;
import app.util2.Logger;

public abstract class GpsTimerActivity extends CoreActivity {

    /**
     * removeCallbacksAndMessages(null) on this handler clears every post on it, not only
     * gpsRunnable.
     */
    protected Handler handler = new Handler();

    protected ConfigKeyValueItem normalGpsConfig;
    protected ConfigKeyValueItem acceptedGpsConfig;

    protected Runnable gpsRunnable = new Runnable() {
        @Override
        public void run() {
            AnalyticsTracker.getInstance().logCrashlyticsMessage("BackgroundGpsActivity LocationAsyncTask");

            new PlayServicesLocationTracker(GpsTimerActivity.this,
                    true,
                    null).start();

            final List<ScheduleItem> allSchedules = ScheduleDatabase.getInstance().getAllSchedules();
            boolean isGpsEnabled = false;

            // An empty schedule list skips the loop, leaving isGpsEnabled false, so the normal
            // interval applies.
            if (allSchedules.size() > 0) {
                for (ScheduleItem item : allSchedules) {
                    Calendar startScheduleTime = Calendar.getInstance();
                    startScheduleTime.setTime(item.getStartTime());
                    Calendar endScheduleTime = Calendar.getInstance();
                    endScheduleTime.setTime(item.getEndTime());
                    // Example: with one schedule from 09:00 to 10:00 and a current time of 09:30,
                    // isBetween is true, so the accepted-booking interval is used. Once any
                    // schedule matches, the flag stays true for the rest of the loop.
                    boolean isInScheduleTime = DateHelper.getInstance().isBetween(DateHelper.getInstance().getCurrentTime(), startScheduleTime, endScheduleTime);
                    if (isInScheduleTime) {
                        isGpsEnabled = true;
                    }
                }
            }

            ConfigKeyValueItem keyValue = isGpsEnabled ? acceptedGpsConfig : normalGpsConfig;
            // The config value is in seconds, so "30" gives 30000 ms. A missing or non-numeric value
            // skips the repost, which ends the loop.
            if (keyValue == null) {
                Logger.getInstance().log("gps interval config missing");
                return;
            }
            final int gpsTime;
            try {
                gpsTime = Integer.parseInt(keyValue.getConfig_value()) * 1000;
            } catch (NumberFormatException e) {
                Logger.getInstance().log("gps interval config not numeric");
                return;
            }
            handler.postDelayed(gpsRunnable, gpsTime);
        }
    };

    protected void startGpsTimer() {
        Logger.getInstance().log("startSendGpsTimer");

        // Both configs are read only in startGpsTimer, so a change to them takes effect at the
        // next start.
        normalGpsConfig = ConfigKeyValueDao.getInstance().findByKeyAndCity("gps_update_normal_sec",
                "-1",
                "-1",
                AppPreferences.getInstance().getCustomer().getCityId());

        acceptedGpsConfig = ConfigKeyValueDao.getInstance().findByKeyAndCity("gps_update_accepted_book_sec",
                "-1",
                "-1",
                AppPreferences.getInstance().getCustomer().getCityId());

        if (handler != null) {
            // Clearing first means a repeated startGpsTimer restarts the loop instead of running
            // two repost chains side by side.
            handler.removeCallbacksAndMessages(null);
        }
        handler.postDelayed(gpsRunnable, 0);
    }

    protected void stopGpsTimer() {
        Logger.getInstance().log("stopSendGpsTimer");
        handler.removeCallbacksAndMessages(null);
    }

}
