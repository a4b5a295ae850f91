/*
 * Alarm-driven receiver that decides whether to fetch a fresh location. Each broadcast asks
 * GpsStarter to check the GPS provider. It then compares the seconds since the last recorded GPS
 * update, in server time, against a configured threshold. If enough time has passed and the app is
 * not loading, it stamps AppSession with the current server time and starts a GoogleLocationTask.
 */
package com.syratro.syratro.broadcastReceiver;

import gps.GpsStarter;

import app.helper.AnalyticsTracker;
import app.helper.DateUtils;
import app.helper.Logger;

import session.AppSession;

import app.localdb.ConfigKeyValueDao;

import location.GoogleLocationTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.resources2.AppState;
import app.resources2.DateFormats;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class StartGpsAlarmReceiver extends BroadcastReceiver {

    private boolean shouldSkipGpsUpdate(Context context, String action) {
        // Threshold in seconds from config, defaulting to -1, which no non-negative elapsed time
        // can satisfy.
        int GPS_UPDATE_ACCEPTED_BOOK_SEC = Integer.parseInt(ConfigKeyValueDao.getInstance().findConfigItem("gps_update_accepted_book_sec", "-1", "-1", "-1").getConfig_value());

        //get last GPS update time
        Date lastGpsTime = AppSession.getInstance().getLastGpsUpdateTime();

        Date serverNow = DateUtils.getInstance().getServerNow();
        Calendar c = Calendar.getInstance();
        c.setTime(serverNow);
        // One second is added before truncating to whole seconds: with threshold 30 and the last
        // update 29.5 s ago, 30.5 s truncates to 30, so the update is still skipped.
        c.add(Calendar.SECOND, 1);
        serverNow = c.getTime();
        int differenceTime;
        boolean isSkipCheck;
        if (lastGpsTime != null) {
            differenceTime = (int) TimeUnit.MILLISECONDS.toSeconds(serverNow.getTime() - lastGpsTime.getTime());
            isSkipCheck = false;
        } else {
            AppSession.getInstance().setLastGpsUpdateTime(DateUtils.getInstance().getServerNow());
            differenceTime = 0;
            isSkipCheck = true;
        }
        Logger.getInstance().log("isSkipCheck "+isSkipCheck+" differenceTime "+
                DateFormats.DATE_TIME_FORMAT.format(serverNow)+ " - "+((lastGpsTime!=null)
                ? DateFormats.DATE_TIME_FORMAT.format(lastGpsTime):"")+" = "+differenceTime);
        GpsStarter.getInstance().checkGpsProviderEnabled(context, action);


        // True means skip: always while the app is loading, otherwise only when a previous update
        // exists and is no older than the threshold.
        return AppState.getInstance().isLoading() || (differenceTime <= GPS_UPDATE_ACCEPTED_BOOK_SEC && !isSkipCheck);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {


        if (!shouldSkipGpsUpdate(context, intent.getAction())) {
            AppSession.getInstance().setLastGpsUpdateTime(DateUtils.getInstance().getServerNow());
            AnalyticsTracker.getInstance().log2("StartGpsAlarmReceiver LocationAsyncTask");
            new GoogleLocationTask(context, true, null).start();
        }

    }


}
