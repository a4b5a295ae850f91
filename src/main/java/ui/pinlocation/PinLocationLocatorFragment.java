/*
 * Handles access to the device location for the pin screen. handleLocationPermission turns on the
 * map's my-location layer when both permissions are held and location is on; otherwise it may ask,
 * through the bottom sheet, for location to be switched on. moveToMyLocation animates to the
 * current fix or prompts for whatever is missing. requestLocationSettings builds a Play services
 * client on demand and checks the high-accuracy settings, opening a resolution with request code
 * 1002. The client is shared through the googleApiClient field and released on destroy or once a
 * resolution has been started.
 */
package ui.pinlocation;

import app.helper.AppHelper;
import app.helper.Logger;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.syratro.syratro.activity.pinLocation.PinLocationActivity;

public abstract class PinLocationLocatorFragment extends PinLocationBaseFragment {

    public void handleLocationPermission() {
        Logger.getInstance().log("callbackLocationPermission");
        // Both fine and coarse permissions are required here, while the map setup accepts either
        // one.
        if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && AppHelper.getInstance().isLocationEnabled()) {
            googleMap.setMyLocationEnabled(true);
            return;
        }

        // Only the case of permission held with location off gets a prompt; any other failing case
        // returns without showing anything.
        if (AppHelper.getInstance().hasLocationPermission(getHostActivity()) && !AppHelper.getInstance().isLocationEnabled()) {
            showLocationPrompt();
            // The sheet's buttons are rebound each time a prompt is shown, so their action depends
            // on which prompt was shown last.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSheet();
                    requestLocationSettings();
                }
            });
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSheet();
                }
            });
        }
    }

    protected void requestLocationSettings() {
        // The client is created once and reused until a resolution is started or the fragment is
        // destroyed; both null it, so the next call builds a new one.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getHostActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // Reconnects after a suspension; the connected and failed callbacks do
                            // nothing.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                        }
                    }).build();
            googleApiClient.connect();
        }

        // The 10 s and 5 s intervals with high accuracy describe the request the settings check
        // runs against; no location updates are requested here.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                handleSettingsResult((LocationSettingsResult) result);
            }

            public void handleSettingsResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();

                // Only RESOLUTION_REQUIRED is acted on; any other status leaves everything
                // unchanged, including the client.
                if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result
                        // in onActivityResult().
                        status.startResolutionForResult(getHostActivity(), 1002);
                    } catch (IntentSender.SendIntentException e) {
                        // If the resolution intent cannot be sent, the system location settings
                        // screen opens instead, with the same request code 1002.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1002);
                    }
                    // The client is released after either path, so a later request builds a fresh
                    // one.
                    googleApiClient.disconnect();
                    googleApiClient = null;
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Disconnects the client if one is still held.
        super.onDestroy();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }

    @Override
    protected void moveToMyLocation() {
        // Animates to the fix at the current zoom rounded to a whole level; for example, 15.6
        // becomes 16.
        if (AppHelper.getInstance().isLocationEnabled() && googleMap != null && googleMap.isMyLocationEnabled() && googleMap.getMyLocation() != null) {
            Location location = googleMap.getMyLocation();
            animateToLocation(location.getLatitude(), location.getLongitude(), Math.round(googleMap.getCameraPosition().zoom));
        } else {
            // Without permission the sheet offers to request it through the host, which must be a
            // PinLocationActivity or the cast throws ClassCastException.
            if (!AppHelper.getInstance().hasLocationPermission(getHostActivity())) {
                showGpsPrompt();
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSheet();
                        ((PinLocationActivity) getHostActivity()).requestLocationPermission(((PinLocationActivity) getHostActivity()).getLocationPermissions());
                    }
                });
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSheet();
                    }
                });
            } else {
                // With permission but location off, the sheet offers the settings request; with
                // permission and location on but no fix yet, nothing happens.
                if (!AppHelper.getInstance().isLocationEnabled()) {
                    showLocationPrompt();
                    primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideSheet();
                            requestLocationSettings();
                        }
                    });
                    secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideSheet();
                        }
                    });
                }
            }
        }
    }
}
