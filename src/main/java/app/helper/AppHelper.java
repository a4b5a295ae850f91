/*
 * Groups device and app utilities behind one lazily created shared instance: a persistent device
 * id, dial, store and deep-link launches, the saved user address, and checks for foreground state,
 * Play services, an installed package, location providers and location permissions. Several
 * methods read AppSession or AppState instead of their arguments, so those singletons must be
 * ready first. In particular, the Play services and location-provider checks use AppState's
 * context.
 */
package app.helper;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.LocationItem;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.resources2.AppState;
import app.session.AppSession;

public class AppHelper {
    public AppHelper() {
    }

    public static AppHelper getInstance() {
        return Holder.instance;
    }

    /**
     * The instance is built when getInstance first loads Holder, and class initialization runs
     * once even across threads. The public constructor still allows separate instances.
     */
    private static abstract class Holder {
        public static final AppHelper instance = new AppHelper();
    }

    /**
     * Returns the id cached in AppSession if there is one. Otherwise it builds an id from the
     * platform Android ID plus a fixed suffix, caches it and returns it, so later calls give the
     * same value for as long as the session keeps it.
     */
    public String getDeviceId(Context context){
        if (!TextUtils.isEmpty(AppSession.getInstance().getDeviceId())){
            return AppSession.getInstance().getDeviceId();
        }else{
            String id = "";
            id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID)+"hsaic2341";

            // Fall back to a random UUID when the Android ID is missing or degenerate
            if(id.equals("hsaic2341")||id.equals("nullhsaic2341")||id.equals("0000000000000000hsaic2341")||id.matches(".*0{8,}.*")){
                // Reached when the Android ID is null (concatenation yields the text "null"),
                // empty, or contains eight or more zeros in a row anywhere. The random UUID then
                // persists only through the AppSession cache set below.
                id = UUID.randomUUID().toString();
            }
            AppSession.getInstance().setDeviceId(id);
            return id;
        }

    }
    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE grant. Without it, ACTION_DIAL
     * opens the dialer with the number filled in and waits for the user.
     */
    public void dialPhone(Activity activity,String phoneNumber){
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED){
            activity.startActivity(new Intent(
                    Intent.ACTION_CALL,
                    Uri.parse("tel:"+phoneNumber)
            ));
        }else{
            activity.startActivity(new Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:"+phoneNumber)
            ));
        }
    }

    /**
     * Looks for a handler of the URL from the store package named below and launches it explicitly
     * in a new or reset task. If none matches or the lookup throws, the final line starts a
     * generic ACTION_VIEW intent instead.
     */
    public void openInStore(Activity activity,String url){
        try{
            PackageManager pm = activity.getPackageManager();
            String packageName = "com.android.vending";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            List<ResolveInfo> activities= pm.queryIntentActivities(intent, 0);
            for (Iterator<ResolveInfo> it = activities.iterator(); it.hasNext();)
            {
                ResolveInfo info = it.next();
                if (info.activityInfo.applicationInfo.packageName.equals(packageName)){
                    ComponentName cn=new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(cn);
                    activity.startActivity(intent);
                    // Returning here keeps the generic fallback below from starting a second
                    // activity.
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
    }

    public int getScreenWidth(){
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Builds a deep link from the app id and path without URL encoding, then logs it and views it.
     * If nothing handles the scheme, startActivity throws and the exception is only printed, so
     * the caller gets no signal.
     */
    public void openWeChatMiniApp(Activity activity,String appID,String path){


        try {
            String urlSTR = "weixin://dl/business/?appid=" + appID;
            urlSTR +="&path=" + path;
            AppLogger.getInstance().log("openWeChatMiniApp:"+urlSTR);
            Intent intent = new Intent();
            intent.setData(Uri.parse(urlSTR));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Copies the saved user location from AppState into a new AddressItem. Returns null when app
     * data, the location item or its address text is missing, so callers must check for null.
     */
    public AddressItem getUserAddress(){
        if (AppState.getInstance().getAppData()!=null && AppState.getInstance().getAppData().getUserLocationItem()!=null &&  !TextUtils.isEmpty(AppState.getInstance().getAppData().getUserLocationItem().getAddress())){
            LocationItem locationItem = AppState.getInstance().getAppData().getUserLocationItem();
            AddressItem item = new AddressItem();
            item.setAddressName(locationItem.getAddress());
            item.setLatitude(locationItem.getLatitude());
            item.setLongitude(locationItem.getLongitude());
            return item;
        }
        return null;
    }

    /**
     * Looks for a process named after this package with IMPORTANCE_FOREGROUND. A null process list
     * counts as background.
     */
    public boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any status other than SUCCESS yields false, including statuses the user could resolve.
     */
    public boolean isGooglePlayAvailable(){
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppState.getInstance().getContext());
        if (status == ConnectionResult.SUCCESS){
            return true;
        }else{
            return false;
        }
    }

    public boolean isSupported(){
        return true;
    }
    /**
     * An installed package is detected by asking the package manager for it; NameNotFoundException
     * means it is absent.
     */
    public boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * True when either the GPS or the network provider is on.
     */
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) AppState.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);

        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return isGPSEnabled || isNetworkEnabled;
    }

    /**
     * Both fine and coarse grants are required; holding only coarse returns false.
     */
    public boolean hasLocationPermission(Context context){
        if (
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ){
            return false;
        }else{
            return true;
        }
    }
}
