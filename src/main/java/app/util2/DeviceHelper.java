/*
 * Groups device checks and actions: placing calls, reading the Android ID, turning the session's
 * stored location into an address, probing Play services, network, location providers and
 * permissions, and opening links. Methods without a Context argument use the context held by
 * AppSession, so that context must be set first. No method keeps state between calls.
 */
package app.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.ui.attrs.AppSession;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.LocationItem;

import java.util.List;

public class DeviceHelper {
    public static DeviceHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void dialPhone(Activity activity, String phoneNumber) {
        // With CALL_PHONE granted the number is called at once. Otherwise the dialer opens with
        // the number filled in, which needs no permission.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    /**
     * Both overloads return the same Settings.Secure.ANDROID_ID value. An Activity argument
     * resolves to the Activity overload, which carries the HardwareIds lint suppression.
     */
    public String getAndroidId(Context activity) {
        // For device id
        String android_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return android_id;
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId(Activity activity) {
        // For device id
        String android_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return android_id;
    }

    /**
     * Returns null unless the session (its app data) has a location with a non-empty address; latitude
     * and longitude are copied as they stand.
     */
    public AddressItem getUserAddress() {
        if (AppSession.getInstance().getSession() != null && AppSession.getInstance().getSession().getUserLocationItem() != null && (!TextUtils.isEmpty(AppSession.getInstance().getSession().getUserLocationItem().getAddress()))) {
            LocationItem locationItem = AppSession.getInstance().getSession().getUserLocationItem();

            AddressItem addressItem = new AddressItem();
            addressItem.setAddressName(locationItem.getAddress());
            addressItem.setLatitude(locationItem.getLatitude());
            addressItem.setLongitude(locationItem.getLongitude());

            return addressItem;
        }

        return null;
    }

    public boolean isPlayServicesAvailable() {
        // Only SUCCESS counts; any other result, such as services missing or needing an update,
        // gives false.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppSession.getInstance().getContext());

        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

    public String getNetworkType(Context context) {
        // Returns "M" for mobile and "W" for Wi-Fi. A null context, no connectivity service, no
        // active network or any other network type all give an empty string.
        if (context == null) return "";

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "M";
            } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "W";
            }
        }

        return "";
    }

    public boolean isLocationEnabled() {
        boolean result = false;
        // True when either the GPS or the network provider is on, so a device with only network
        // location still counts as enabled.
        LocationManager lm = (LocationManager) AppSession.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps_enabled || network_enabled) {
            result = true;
        }

        return result;
    }

    public boolean hasLocationPermission(Context context) {
        // Both fine and coarse location must be granted; holding only coarse gives false.
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) AppSession.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network gives false; otherwise the active network must report itself
        // connected, not just connecting.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public void openUrlPreferPlayStore(Activity activity, String urlString) {
        // The link opens in the Play Store when its package, com.android.vending, is among the
        // apps that can view the URL. That intent starts a new task, resetting it if needed.
        boolean openedByPlayStore = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : list) {
                ActivityInfo activityInfo = info.activityInfo;
                if (activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(name);
                    activity.startActivity(intent);
                    openedByPlayStore = true;
                    break;
                }
            }
        } catch (Exception e) {
            // An exception while resolving or starting the Play Store leaves openedByPlayStore
            // false, so the plain view intent below still runs.
            e.printStackTrace();
        }

        // With no Play Store match, the system chooses or asks for a viewer for the URL.
        if (!openedByPlayStore) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            activity.startActivity(intent);
        }
    }

    private static class InstanceHolder {
        public static final DeviceHelper instance = new DeviceHelper();
    }
}
