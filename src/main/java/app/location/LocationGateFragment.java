/*
 * Drives a bottom-sheet prompt that gets the device ready for location use. refreshActionButtons
 * picks either a missing-permission message or a location-off message and rewires the two buttons
 * to match. When location is off, the primary button closes the panel and runs
 * checkLocationSettings, which asks Google Play services whether high-accuracy updates are
 * possible and, when the user can fix the problem, shows the system resolution dialog. The
 * googleApiClient field is created lazily there, dropped after a resolution is launched, and
 * disconnected in onDestroy.
 */
package app.location;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;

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
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;

import app.config2.AppPreferences;
import app.dortalia.bottomsheet.BottomSheetPanelBase;
import app.util2.DeviceHelper;

public abstract class LocationGateFragment extends BottomSheetPanelBase {

    /**
     * Permission takes priority, so the location-off branch is reached only when permission is
     * granted; when both checks pass, neither branch runs and the buttons keep their earlier
     * listeners.
     */
    protected void refreshActionButtons() {
        if (!DeviceHelper.getInstance().hasLocationPermission(getHostActivity())) {
            showLocationPermissionError();

            // Closes the panel, then asks the host activity for the location permissions it
            // reports missing; the cast requires the host to be a DortaliaActivity.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePanel();
                    ((DortaliaActivity) getHostActivity()).requestMissingPermissions(((DortaliaActivity) getHostActivity()).getMissingLocationPermissions());
                }
            });

            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePanel();
                }
            });
        } else if (!DeviceHelper.getInstance().isLocationEnabled()) {
            showLocationDisabled();
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePanel();
                    startLocationCheck(LocationGateFragment.this);
                }
            });

            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePanel();
                }
            });
        }
    }

    /**
     * Lets the anonymous listener above reach the private checkLocationSettings through the
     * fragment passed in.
     */
    static void startLocationCheck (LocationGateFragment fragment) {
        fragment.checkLocationSettings();
    }

    /**
     * Runs only while the first-time permission flag is set, and clears the flag before
     * refreshing, so the prompt is rebuilt once until something sets the flag again.
     */
    protected void recheckLocation() {
        if (!AppPreferences.getInstance().isFirstTimePermission()) {
            return;
        }

        AppPreferences.getInstance().setFirstTimePermission(false);

        refreshActionButtons();
    }

    private void checkLocationSettings() {
        // The client is reused across calls and rebuilt only after a resolution cleared it or
        // onDestroy released it.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getHostActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is reconnected at once; the connected and
                            // failed callbacks do nothing.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                        }
                    })
                    .build();
            googleApiClient.connect();
        }

        LocationRequest mLocationRequest = LocationRequest.create();
        // The request asks for updates every 10 seconds, accepts them as often as every 5 seconds,
        // and wants high accuracy; the settings check judges the device against these values.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED is handled; a success or a status that cannot be
                // resolved does nothing here and leaves the client connected.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Shows the system dialog that can turn location on; its outcome comes
                        // back to the host activity's onActivityResult with request code 405.
                        status.startResolutionForResult(getHostActivity(),405);
                    } catch (IntentSender.SendIntentException e) {
                        // Fall back to the system location settings screen
                        Intent viewIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // On this path the result comes back to this fragment rather than the
                        // activity, under the same code 405.
                        startActivityForResult(viewIntent, 405);
                    }
                    // The client is released after either path and the field is cleared, so the
                    // next check builds a new one.
                    googleApiClient.disconnect();
                    googleApiClient = null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a client that is still held, for example when no resolution was ever launched.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }
}
