package location;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;

import app.util2.DeviceHelper;

/**
 * Tries the fused provider over a Play Services connection, falling back to the platform
 * LocationManager when connecting fails.
 */
public class PlayServicesLocationTracker extends LocationSender {

    public PlayServicesLocationTracker(Context context, boolean sendEnabled, LocationItemListener listener) {
        // Holds the context weakly so a closed screen can be collected. Later steps return early
        // once it is gone.
        this.contextRef = new WeakReference<>(context);
        this.sendEnabled = sendEnabled;
        this.listener = listener;
    }

    @Override
    protected void onStarted() {

    }

    @Override
    protected void runInBackground() {
        // Reports null to the listener when permission or location is off, and makes no
        // connection attempt.
        if(!DeviceHelper.getInstance().hasLocationPermission(contextRef.get()) || !DeviceHelper.getInstance().isLocationEnabled()) {
            if(listener != null) {
                listener.onItemReady(null);
            }
            return;
        }

        // get google api client and request location
        apiClient = new GoogleApiClient.Builder(contextRef.get())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // The client only decides which path to take; fused updates use their own
                        // client, so this one is disconnected straight away.
                        startFusedUpdates();
                        apiClient.disconnect();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        // On a failed connection, falls back to GPS or network updates through
                        // LocationManager.
                        startLocationManagerUpdates();
                        apiClient.disconnect();
                    }
                })
                .addApi(LocationServices.API)
                .build();
        apiClient.connect();
    }


    @Override
    protected void onFinished() {

    }
}
