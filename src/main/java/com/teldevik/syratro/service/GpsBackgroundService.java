/*
 * Service that, on each start, takes an OrderItem from the "ORDER_ITEM" extra and restarts a
 * Timer. The timer's task runs one second after the start and then every GPS interval seconds. On
 * each run it launches a location update while the current time is before pickup time plus the GPS
 * interval in minutes, and cancels the timer once that point has passed. The order field is
 * written in onStartCommand and read on the timer thread.
 */
package com.teldevik.syratro.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.teldevik.syratro.AppUtils;
import com.teldevik.syratro.location.LocationUpdateTask;
import com.teldevik.syratro.dataManager.config.ConfigManager;
import com.teldevik.syratro.util.Logger;
import com.teldevik.syratro.model.OrderItem;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GpsBackgroundService extends Service
{

    private Timer timer;
    /**
     * Keeps its earlier value when a later start intent carries no order.
     */
    private OrderItem orderItem;

    public void startTimer()
    {
        // Cancelling first keeps repeated starts from stacking several schedules.
        stopTimer();
        timer = new Timer();

        // First run after 1000 ms, then every interval*1000 ms; with an interval of 30 that is
        // every 30 s. A period of zero or less makes schedule throw, which the catch in
        // onStartCommand absorbs.
        timer.schedule(new PickupCheckTask(this), 1 * 1000, ConfigManager.getInstance().getGpsInterval() * 1000);
    }

    public void stopTimer()
    {

        if (null != timer){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {

        // No binding is offered; the service is only started.
        return null;
    }

    @Override
    public void onDestroy()
    {
        stopTimer();
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);

        try
        {

            if (null != intent.getExtras() && null != intent.getExtras().getParcelable("ORDER_ITEM"))
            {
                orderItem = intent.getExtras().getParcelable("ORDER_ITEM");
            }

            startTimer();

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }



    // Requests location updates until the configured time after pickup has passed
    private class PickupCheckTask extends TimerTask
    {
        private Context context;

        public PickupCheckTask(Context context)
        {
            this.context = context;
        }

        @Override
        public void run()
        {
            try
            {
                Date nowTime = new Date();

                // A null orderItem or an unparsable pickup time throws here, so that run does
                // nothing and the timer keeps going.
                Date pickupTime = AppUtils.dateFormat.parse(orderItem.getPickup_time());

                Calendar calendar = Calendar.getInstance();

                calendar.setTime(pickupTime);

                // The cutoff is pickup plus the interval in minutes: pickup 10:00 with interval 5
                // gives updates until 10:05. Adding zero seconds leaves it unchanged.
                calendar.add(Calendar.MINUTE, ConfigManager.getInstance().getGpsInterval());
                calendar.add(Calendar.SECOND,0);

                if (nowTime.getTime() < calendar.getTimeInMillis())
                {

                    Logger.getInstance().log("GpsBackgroundService Task = " + "nowTime to " + AppUtils.dateFormat.format(pickupTime));

                    new LocationUpdateTask(context, true, false, Looper.myLooper(), null).start();

                } else {
                    // Cancels the timer from inside its own task; the service itself keeps
                    // running.
                    stopTimer();
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }


}
