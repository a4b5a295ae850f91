// Stand-in for Facebook SDK AppEventsLogger: keeps and logs the app events (here the app activation); nothing is sent.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AppEventsLogger {

    private static final String TAG = "AppEvents-StandIn";
    private static final List<String> EVENTS = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        synchronized (EVENTS) {
            EVENTS.add("fb_mobile_activate_app " + application.getPackageName());
        }
        Log.i(TAG, "fb_mobile_activate_app " + application.getPackageName());
    }
}
