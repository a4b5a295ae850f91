/*
 * Leads the user toward granting location permission and turning on device location, using a panel
 * whose primary and secondary buttons are rewired each time it is shown. handleLocationPermission
 * turns on the map's my-location layer when both permissions are granted and location is enabled.
 * Otherwise it shows the location-disabled panel only when permission exists but location is off.
 * updateLocationButtons puts missing permission first, asking MainActivity to request it, and
 * otherwise handles disabled location through requestLocationSettings. That method checks the
 * device settings against a high-accuracy request and, when a resolution is required, opens the
 * system dialog or the location settings screen with request code 405. checkPendingLocationUpdate
 * runs the button update once, guarded by a first-time preference flag.
 */
package app.booking3;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.syratro.syratro.activity.main.MainActivity;

import app.config2.AppPreferences;
import app.ui.InputListFragment;
import app.util2.DeviceHelper;
import app.util2.Logger;

public abstract class LocationPermissionBase extends InputListFragment {
    /**
     * The client is built once and reused. It is disconnected and nulled after a resolution has
     * been started, so the next call builds a fresh one, and when the fragment is destroyed.
     */
    private void requestLocationSettings(){
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getHostActivity())
                    .addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                            // A suspended connection is retried on the same client instance.
                            googleApiClient.connect();
                        }
                    }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {


                        }
                    }).build();
            googleApiClient.connect();
        }
        // These values (10000 ms interval, 5000 ms fastest, high accuracy) only describe the
        // request the settings are checked against; no location updates are requested here.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED is acted on. A success or any other status code leaves
                // the client connected and does nothing.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {

                        // The resolution is started on the host activity, so its result goes to
                        // the activity's onActivityResult. The fallback screen is started from
                        // this fragment, so its result comes back through the fragment; both use
                        // code 405.
                        status.startResolutionForResult(
                                getHostActivity(), 405);
                    } catch (IntentSender.SendIntentException ex) {

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 405);

                    }
                    googleApiClient.disconnect();
                    googleApiClient = null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }
    /**
     * The first branch needs both fine and coarse permission plus enabled location. If the map is
     * not ready yet, nothing changes.
     */
    public void handleLocationPermission(){
        Logger.getInstance().log("callbackLocationPermission");

        if (ContextCompat.checkSelfPermission(getHostActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.
                ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && DeviceHelper.getInstance().isLocationEnabled()) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }

        }else{
            // Acts only when DeviceHelper reports permission granted and location off. A missing
            // permission shows nothing from this method.
            if(DeviceHelper.getInstance().hasLocationPermission(getHostActivity())&&!DeviceHelper.getInstance().isLocationEnabled()){
                showLocationDisabled();
                // The panel's buttons are shared, so each call replaces their listeners and the
                // last panel shown decides what a press does. The primary button dismisses the
                // panel before starting the settings check.
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPanel();
                        requestLocationSettings();
                    }
                });
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPanel();
                    }
                });
            }
        }
    }
    /**
     * One-shot guard. If the flag is true, it is set to false and the buttons are updated; every
     * later call returns at once.
     */
    protected void checkPendingLocationUpdate() {
        if (!AppPreferences.getInstance().isFirstTimePermission()) {
            return;
        }

        AppPreferences.getInstance().setFirstTimePermission(false);
        updateLocationButtons();
    }
    @Override
    protected void updateLocationButtons(){
        // Permission is checked first, so with no permission the disabled-location panel is never
        // shown, even if location is also off. When both are fine, no panel is shown and the
        // listeners stay unchanged.
        if (!DeviceHelper.getInstance().hasLocationPermission(getHostActivity())) {
            showLocationPermissionError();
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host is cast to MainActivity when the button is pressed; any other host
                    // activity throws ClassCastException there.
                    dismissPanel();
                    ((MainActivity)getHostActivity()).requestLocationPermission(((MainActivity)getHostActivity()).getLocationPermissions());

                }
            });
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPanel();
                }
            });
        } else if (!DeviceHelper.getInstance().isLocationEnabled()) {

            showLocationDisabled();
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPanel();
                    requestLocationSettings();
                }
            });
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPanel();
                }
            });
        }
    }
}
