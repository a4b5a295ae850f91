package gps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.text.TextUtils;

import com.syratro.syratro.broadcastReceiver.StartGpsAlarmReceiver;
import com.syratro.syratro.model.ScheduleItem;

import java.util.Date;
import java.util.List;

import app.database.ScheduleDatabase;
import app.helper.AnalyticsTracker;
import app.helper.DateUtils;
import app.helper.Logger;
import app.localdb.ConfigKeyValueDao;

/**
 * Rider GPS reporting for a booking: a schedule row per booking (from now until an hour after the
 * pickup) and a repeating alarm that wakes StartGpsAlarmReceiver, which sends the location for the
 * active schedules.
 */
public class GpsStarter {

    private static final int MINUTES_AFTER_PICKUP = 60;

    public static GpsStarter getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static GpsStarter instance = new GpsStarter();
    }

    /**
     * Keeps reporting the rider's location for the booking until an hour after datePickup (the
     * order's pickup time; now when it has none). A booking already scheduled keeps its row.
     */
    public void startTracking(Context context, String bid, Date datePickup) {
        if (context == null || TextUtils.isEmpty(bid)) {
            return;
        }
        Date now = DateUtils.getInstance().getServerNow();
        Date pickupTime = datePickup != null ? datePickup : now;
        List<ScheduleItem> schedules = ScheduleDatabase.getInstance().getSchedulesByBid(bid);
        if (schedules == null || schedules.isEmpty()) {
            int id = ScheduleDatabase.getInstance().insertSchedule(bid, 0, pickupTime, now,
                    DateUtils.getInstance().addMinutes(pickupTime, MINUTES_AFTER_PICKUP));
            ScheduleDatabase.getInstance().updateBroadcastId(String.valueOf(id), id);
            Logger.getInstance().log("GpsStarter schedule " + bid + " id " + id);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            long interval = intervalMillis();
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval,
                    alarmIntent(context, bid));
        }
    }

    /**
     * Sends the rider's location for the booking once, now.
     */
    public void startGps(Context context, String bid) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StartGpsAlarmReceiver.class);
        intent.setAction(bid);
        context.sendBroadcast(intent);
    }

    /**
     * Records, under the alarm's action, when the device's GPS provider is off.
     */
    public void checkGpsProviderEnabled(Context context, String action) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            AnalyticsTracker.getInstance().log2("GPS provider disabled " + action);
        }
    }

    /**
     * The accepted-booking interval of the config (seconds), one minute when it is not set.
     */
    private long intervalMillis() {
        try {
            int seconds = Integer.parseInt(ConfigKeyValueDao.getInstance().findConfigItem("gps_update_accepted_book_sec", "-1", "-1", "-1").getConfig_value());
            if (seconds > 0) {
                return seconds * 1000L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 60000L;
    }

    private PendingIntent alarmIntent(Context context, String bid) {
        Intent intent = new Intent(context, StartGpsAlarmReceiver.class);
        intent.setAction(bid);
        return PendingIntent.getBroadcast(context, bid.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
