package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * One-shot location task in connect-then-listen steps: start runs connectClient on a worker thread;
 * a Play services connection asks the fused provider for a fix, a failed one falls back to the
 * platform LocationManager (GPS first, then network). Fixes are delivered on the main looper.
 */
public abstract class BaseTask extends LocationAsyncTask {

    protected abstract void connectClient();

    protected abstract void onPostExecute();

    public void start() {
        startTask();
    }

    @Override
    protected void onPreExecuteHook() {
    }

    @Override
    protected void performWork() {
        connectClient();
    }

    @Override
    protected void afterPostExecute() {
        onPostExecute();
    }

    /**
     * Fused updates every 10 s (at most every 5 s), high accuracy; the first handled fix removes
     * them. Without both location permissions the listener gets null.
     */
    protected void onApiConnected() {
        Context c = (Context) context.get();
        if (c == null) {
            return;
        }
        if (hasLocationPermission(c)) {
            locationRequest = LocationRequest.create();
            locationRequest.setInterval(10000L);
            locationRequest.setFastestInterval(5000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationClient = LocationServices.getFusedLocationProviderClient(c);
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        } else if (resultListener != null) {
            resultListener.onLocationResolved(null);
        }
    }

    /**
     * GPS, else network updates at least 5 s and 10 m apart; with neither provider on, or without
     * permission, the listener gets null.
     */
    protected void onApiConnectionFailed() {
        Context c = (Context) context.get();
        if (c == null) {
            return;
        }
        if (hasLocationPermission(c)) {
            LocationManager locationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener, Looper.getMainLooper());
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener, Looper.getMainLooper());
            } else if (resultListener != null) {
                resultListener.onLocationResolved(null);
            }
        } else if (resultListener != null) {
            resultListener.onLocationResolved(null);
        }
    }

    private boolean hasLocationPermission(Context c) {
        return ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
