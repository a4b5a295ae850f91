package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.ScheduleItem;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.database.ScheduleDatabase;
import app.location.task.BaseTask;
import app.ui.attrs.AppSession;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;
import app.util2.DateHelper;
import app.util2.Logger;
import app.util2.ResultCallback2;

/**
 * Handles one fix per run, from either the fused callback or the platform listener, and sends it
 * only when the send window allows.
 */
public abstract class LocationTracker extends BaseTask {

    protected GoogleApiClient apiClient;
    protected LocationRequest locationRequest;
    protected FusedLocationProviderClient fusedClient;
    protected LocationManager locationManager;
    protected WeakReference<Context> contextRef;
    protected boolean sendEnabled;
    protected LocationItemListener listener;
    protected boolean locationReceived;
    protected abstract void sendLocation(Location location, String bidId);

    public interface LocationItemListener {
        void onItemReady(LocationItem locationItem);
    }

    protected LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // locationReceived gates both callbacks, so only the first fix with session data present
            // is handled. The fused updates are removed right after it.
            if(!locationReceived && AppSession.getInstance().getSession() != null && locationResult.getLastLocation() != null) {
                locationReceived = true;
                Location location = locationResult.getLastLocation();
                handleLocation(location);
                fusedClient.removeLocationUpdates(locationCallback);
            }
        }
    };

    protected LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Like the fused callback, the first handled fix removes the platform updates.
            if(!locationReceived &&  AppSession.getInstance().getSession() != null && location != null)  {
                locationReceived = true;
                handleLocation(location);
                locationManager.removeUpdates(locationListener);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override
        public void onProviderEnabled(String provider) { }
        @Override
        public void onProviderDisabled(String provider) { }
    };


    protected void handleLocation(Location location) {
        Date nextSendGpsTime;
        Date curTime;
        boolean needSendLocation;

        nextSendGpsTime = new Date(AppSession.getInstance().getSession().getNextSendGpsTime());
        curTime = DateHelper.getInstance().getCurrentTime();

        // A stored value of zero means nothing has been sent yet. Otherwise a fix is due once the
        // stored time has passed, or when the same-day check on it fails.
        if (AppSession.getInstance().getSession().getNextSendGpsTime() == 0 || curTime.getTime() > nextSendGpsTime.getTime()) {
            needSendLocation = true;
        } else {
            Calendar lastSendGpsTime = Calendar.getInstance();
            lastSendGpsTime.setTime(nextSendGpsTime);
            Calendar lastSendGpsTimePlusOneDay = Calendar.getInstance();
            lastSendGpsTimePlusOneDay.setTime(nextSendGpsTime);
            lastSendGpsTimePlusOneDay.add(Calendar.DATE, 1);
            needSendLocation = !DateHelper.getInstance().isSameDay(curTime, lastSendGpsTime, lastSendGpsTimePlusOneDay);
        }

        // While sendEnabled is false nothing is sent or stored, so the next run checks the window
        // again.
        if (sendEnabled && needSendLocation) {
            LocationItem item = new LocationItem();
            item.setLatitude(location.getLatitude());
            item.setLongitude(location.getLongitude());

            resolveAddressAndSend(item);

            Calendar cal = Calendar.getInstance();
            cal.setTime(curTime);
            // Stores the current time as the next-send value.
            AppSession.getInstance().getSession().setNextSendGpsTime(cal.getTimeInMillis());
            Logger.getInstance().log("getNextSendGpsTime " + AppSession.getInstance().getSession().getNextSendGpsTime());

            List<ScheduleItem> bidItemlist = ScheduleDatabase.getInstance().getActiveSchedules();
            // Sends once per active schedule with its bid; with no active schedule it sends once
            // without a bid.
            if (bidItemlist.size() > 0) {
                for (ScheduleItem scheduleItem : bidItemlist) {
                    sendLocation(location, scheduleItem.getBid());
                }
            } else {
                sendLocation(location, null);
            }
        }
    }

    /**
     * The listener gets the item whether or not an address comes back. The address is stored on
     * the session's app data only when the lookup returns text. If the context is gone, nothing is reported,
     * and exceptions while starting the lookup are only printed.
     */
    protected void resolveAddressAndSend(LocationItem item) {
        try {
            AnalyticsTracker.getInstance().logCrashlyticsMessage("LocationAsyncTask locationToAddress");
            if(contextRef.get() == null) {
                return;
            }

            CameraBoundsHelper.getInstance().requestAddress(contextRef.get(), item.getLatitude(), item.getLongitude(), new ResultCallback2<String>() {
                @Override
                public void onResult(String result) {
                    Logger.getInstance().log("LocationAsyncTask locationToAddress " + result);
                    if (TextUtils.isEmpty(result)) {
                        if (listener != null) {
                            listener.onItemReady(item);
                        }
                    } else {
                        item.setAddress(result);
                        AppSession.getInstance().getSession().setUserLocationItem(item);
                        if (listener != null) {
                            listener.onItemReady(item);
                        }
                    }
                }
            });
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
