/*
 * Base for tasks that take one device location fix, optionally reverse-geocode it and send it to
 * the server. Fixes arrive through either the fused-provider callback or the platform listener.
 * The first usable fix sets locationHandled and goes to handleLocation. handleLocation decides
 * whether to send, stores the next send time, resolves an address for the result listener and
 * calls sendLocation once per active schedule. Subclasses supply sendLocation.
 */
package location;

import app.database.ScheduleDatabase;
import app.helper.AnalyticsTracker;
import app.helper.DateUtils;
import app.helper.GeocodeCallback;
import app.helper.Logger;
import app.helper.MapHelper;
import app.resources2.AppState;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.syratro.syratro.asyncTask.BaseAsyncTask;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.ScheduleItem;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

abstract public class LocationAsyncTask extends BaseAsyncTask {
    /**
     * Receives the resolved location, with an address when one was found, or null when no fix can
     * be attempted.
     */
    public interface LocationResultListener
    {
        void onLocationResolved(LocationItem l);
    }
    protected FusedLocationProviderClient locationClient;
     protected GoogleApiClient apiClient;
    protected LocationRequest locationRequest;
    /**
     * Set by the first accepted fix, so later callbacks from either source are ignored.
     */
    protected boolean locationHandled;
    protected LocationResultListener resultListener;
    protected WeakReference context;
    /**
     * When false, handleLocation neither geocodes nor sends.
     */
    protected boolean shouldSendLocation;
    protected LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // Fixes are dropped until AppState holds app data, because handleLocation reads that
            // data directly.
            if(!locationHandled && AppState.getInstance().getAppData() != null){
                if (locationResult.getLastLocation() != null) {
                    locationHandled = true;
                    Location location = locationResult.getLastLocation();
                    handleLocation(location);

                    // Fused updates stop after the first handled fix.
                    locationClient.removeLocationUpdates(locationCallback);
                }
            }
        }
    };
    protected LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if(!locationHandled && AppState.getInstance().getAppData() != null){
                if (location != null){
                    locationHandled = true;
                    handleLocation(location);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    protected void handleLocation(Location location){
        // A stored next-send time of zero counts as never set, so the fix is sent. Otherwise
        // sending is skipped only when the server time is not past that time and isBetween reports
        // it inside the window built from it.
        Date lastSendGpsTime = new Date(AppState.getInstance().getAppData().getNextSendGpsTime());
        Date serverNow = DateUtils.getInstance().getServerNow();
        boolean send = true;
        if (AppState.getInstance().getAppData().getNextSendGpsTime() != 0 && serverNow.getTime() <= lastSendGpsTime.getTime())
        {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(lastSendGpsTime);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(lastSendGpsTime);
            if (DateUtils.getInstance().isBetween(serverNow, c1, c2))
                send = false;
        }
        if (shouldSendLocation && send){
            LocationItem l = new LocationItem();
            l.setLatitude(location.getLatitude());
            l.setLongitude(location.getLongitude());
            locationToAddress(l);

            // The stored time is the current server time, and the next fix reads it back.
            Calendar c = Calendar.getInstance();
            c.setTime(serverNow);
            AppState.getInstance().getAppData().setNextSendGpsTime(c.getTimeInMillis());
            Logger.getInstance().log("getNextSendGpsTime " + AppState.getInstance().getAppData().getNextSendGpsTime());
            // Sends once per active schedule, tagged with that schedule's bid, e.g. two schedules
            // give two calls. With no schedules, it sends once with a null bid.
            List<ScheduleItem> localSchedules = ScheduleDatabase.getInstance().getActiveSchedules();
            if (localSchedules.size() > 0) {
                for (ScheduleItem s : localSchedules ) {
                    sendLocation(location, s.getBid());
                }
            }
            else
                sendLocation(location, null);
        }
    }

    protected abstract void sendLocation(Location location, String bid);
    /**
     * Nothing happens if the context has been released. An empty address still reaches the
     * listener but is not stored in app data, and any exception is printed and leaves the listener
     * uncalled.
     */
    protected void locationToAddress(LocationItem location){
        try {
            AnalyticsTracker.getInstance().log2("LocationAsyncTask locationToAddress");
            if (context.get() != null) {
                MapHelper.getInstance().reverseGeocode((Context) context.get(), location.getLatitude(), location.getLongitude(), new GeocodeCallback() {
                    @Override
                    public void onResult(Object r) {
                        onAddressResolved((String) r);
                    }

                    public void onAddressResolved(String address) {
                        Logger.getInstance().log("LocationAsyncTask locationToAddress " + address);
                        if (TextUtils.isEmpty(address)) {
                            if (resultListener != null)
                                resultListener.onLocationResolved(location);
                        } else {
                            location.setAddress(address);
                            AppState.getInstance().getAppData().setUserLocationItem(location);
                            if (resultListener != null)
                                resultListener.onLocationResolved(location);
                        }
                    }
                });
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
