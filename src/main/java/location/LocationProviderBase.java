package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public abstract class LocationProviderBase extends LocationTracker {

    /**
     * Needs both fine and coarse permission, otherwise the listener gets null. If the context has
     * been collected, it returns without reporting.
     */
    protected void startFusedUpdates() {
        if(contextRef.get() == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(contextRef.get(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat
                .checkSelfPermission(contextRef.get(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            locationRequest = LocationRequest.create();

            // Asks for a fix every 10 s and accepts them as often as every 5 s. The first handled
            // fix removes the updates.
            locationRequest.setInterval(10000L);
            locationRequest.setFastestInterval(5000L);

            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // request location updates on the current looper
            fusedClient = LocationServices.getFusedLocationProviderClient(contextRef.get());
            // Callbacks are delivered on the calling thread's looper.
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        } else {
            if(listener != null) {
                listener.onItemReady(null);
            }
        }

    }

    protected void startLocationManagerUpdates() {
        if(contextRef.get() == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(contextRef.get(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat
                .checkSelfPermission(contextRef.get(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) contextRef.get().getSystemService(Context.LOCATION_SERVICE);

            boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            // GPS is preferred over network, each with updates at least 5 s and 10 m apart. With
            // neither provider on, the listener gets null.
            if(gps_enabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener);
            } else if(network_enabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener);
            } else {
                if(listener != null) {
                    listener.onItemReady(null);
                }
            }
        } else {
            if(listener != null) {
                listener.onItemReady(null);
            }
        }
    }

}
