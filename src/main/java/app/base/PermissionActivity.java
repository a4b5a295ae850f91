/*
 * Checks and requests runtime permissions and forwards the request result to whichever fragment is
 * current. The two getters return a list of missing permissions, or null when none are missing.
 * requestMissingPermissions accepts either and asks for them under request code 200.
 * onRequestPermissionsResult handles only that code and passes every other code to the superclass.
 */
package app.base;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.booking2.CallTaxiFragment;
import app.permission.PermissionBaseFragment;
import app.startup.SplashScreenFragment;
import pinlocation.PinLocationFragment;

public abstract class PermissionActivity extends GpsTimerActivity {

    /**
     * Only fine location is checked. A null result, not an empty list, means the permission is
     * granted.
     */
    public List<String> getMissingLocationPermissions() {
        int locationFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> missing = new ArrayList<>();
        if (locationFine != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!missing.isEmpty()) {
            return missing;
        } else {
            return null;
        }
    }

    public List<String> getMissingNotificationPermissions() {
        // Below API 33 (TIRAMISU), the notification check is skipped and null is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            int notificationResult = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            List<String> missing = new ArrayList<>();
            if (notificationResult != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.POST_NOTIFICATIONS);
            }

            if (!missing.isEmpty()) {
                return missing;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public void requestMissingPermissions(List<String> missingPermissions) {
        // Null or empty input does nothing, so a getter's result can be passed straight in.
        if (missingPermissions != null && missingPermissions.size() != 0) {
            String[] permissions = new String[missingPermissions.size()];
            missingPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(this,
                    permissions,
                    200);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode != 200) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // These callbacks run no matter what grantResults hold, so each fragment has to recheck
        // the permission itself. The checks are independent, so a fragment matching more than one
        // type receives every matching callback.
        if (getCurrentFragment() instanceof SplashScreenFragment) {
            ((SplashScreenFragment) getCurrentFragment()).startLoginFlow();
        }

        if (getCurrentFragment() instanceof CallTaxiFragment) {
            ((CallTaxiFragment) getCurrentFragment()).handleLocationPermission();
        }

        if (getCurrentFragment() instanceof PinLocationFragment) {
            ((PinLocationFragment) getCurrentFragment()).onLocationPermissionGranted();
        }

        if (getCurrentFragment() instanceof PermissionBaseFragment) {
            ((PermissionBaseFragment) getCurrentFragment()).onPermissionGranted();
        }
    }
}
