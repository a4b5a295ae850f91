// Stand-in for Play services FusedLocationProviderClient: hands on the platform LocationManager's fixes (last known, then updates) from its GPS, network and fused providers.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};

    // Like the real client, a callback is known by identity across client instances.
    private static final Map<LocationCallback, Forwarder> ACTIVE = Collections.synchronizedMap(new IdentityHashMap<>());

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to request location updates."));
        }
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final Forwarder forwarder = new Forwarder(callback, new Handler(target), manager);
        ACTIVE.put(callback, forwarder);
        Location last = null;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (last == null || location.getTime() > last.getTime())) {
                        last = location;
                    }
                    manager.requestLocationUpdates(provider, request.fastestInterval, 0f, forwarder, target);
                } catch (SecurityException | IllegalArgumentException e) {
                    // provider absent on this device: nothing from it
                }
            }
        }
        if (last != null) {
            final Location first = last;
            forwarder.handler.post(() -> forwarder.deliver(first));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Forwarder forwarder = ACTIVE.remove(callback);
        if (forwarder != null) {
            forwarder.stop();
        }
        return Tasks.forResult(null);
    }

    private static final class Forwarder implements LocationListener {
        final LocationCallback callback;
        final Handler handler;
        final LocationManager manager;
        volatile boolean active = true;

        Forwarder(LocationCallback callback, Handler handler, LocationManager manager) {
            this.callback = callback;
            this.handler = handler;
            this.manager = manager;
        }

        void deliver(Location location) {
            if (active) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        }

        void stop() {
            active = false;
            if (manager != null) {
                manager.removeUpdates(this);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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
    }
}
