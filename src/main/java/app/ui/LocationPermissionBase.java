/*
 * Checks that the app may use location and that device location is switched on, showing a prompt
 * sheet and rewiring its two shared buttons for whichever check fails. When permission is missing,
 * the primary button asks for fine and coarse location. When location is off, it opens the system
 * location settings instead. onLocationPermissionResult then either sends the user to settings or
 * turns on the map's my-location layer and tells the host MainActivity. recheckLocationPermission
 * reruns the check once each time the session flag is set.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syratro.syratro.activity.main.MainActivity;

import app.helper.AppHelper;
import app.helper.Logger;
import app.session.AppSession;

public abstract class LocationPermissionBase extends PassengerRouteBase {

    /**
     * Permission is checked before the location switch, so a user missing both sees only the
     * permission prompt, and the return after wiring its buttons keeps the second block from
     * replacing those listeners.
     */
    @Override
    protected void checkLocationPermission() {

        if (!AppHelper.getInstance().hasLocationPermission(getHostActivity())) {
            Logger.getInstance().log("checkLocationPermission - missing permission");
            showLocationPrompt();

            // The listeners are assigned each time the prompt is shown and replace whatever the
            // shared buttons did before.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSheet();

                    // Both permissions must be granted to skip the request, so holding only one of
                    // them still requests both.
                    if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        return;
                    } else {
                        // The code 1001 identifies this request when its result reaches the host
                        // activity.
                        ActivityCompat.requestPermissions(getHostActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
                    }
                }
            });

            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSheet();
                }
            });
            return;
        }

        if (!AppHelper.getInstance().isLocationEnabled()) {
            Logger.getInstance().log("checkLocationPermission - missed available location");
            showLocationPrompt();

            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSheet();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Started from the host activity, so the result with code 1002 is delivered to
                    // the activity rather than to this fragment.
                    getHostActivity().startActivityForResult(intent, 1002);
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

    /**
     * An empty grant array skips the loop and falls through to the live permission check below.
     */
    public void onLocationPermissionResult(int[] grantResults) {
        // Any denied permission sends the user to the location settings screen
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getHostActivity().startActivityForResult(intent, 1002);
                return;
            }
        }

        // Reads the live permission state rather than the array, which need not cover both
        // permissions.
        if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }

            if (getHostActivity() instanceof MainActivity) {
                ((MainActivity) getHostActivity()).onLocationGranted();
            }
        }
    }

    protected void recheckLocationPermission() {
        // The flag is cleared before the check runs, so one setting of the flag yields at most one
        // recheck.
        if (!AppSession.getInstance().needsRecheck()) return;
        AppSession.getInstance().setNeedsRecheck(false);
        checkLocationPermission();
    }
}
