/*
 * Application subclass that, on process start, keeps itself as a static instance and gives shared
 * services to app-wide singletons. It starts the Facebook SDK, then gives AppState a Volley
 * request queue and gives two analytics trackers a Firebase Analytics instance. On each
 * configuration change it applies the app's chosen locale again through LanguageHelper.
 */
package com.syratro.syratro;

import app.helper.AnalyticsTracker;
import app.helper.LanguageHelper;
import app.resources2.AppState;

import android.content.res.Configuration;

import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import application.BaseApplication;

public class AndroidApplication extends BaseApplication {

    private static class AppHolder {
        public static AndroidApplication instance = null;
    }

    public static AndroidApplication getInstance() {
        // Returns null until onCreate has run, because that is where the holder gets its value.
        return AppHolder.instance;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageHelper.getInstance().applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored first, so the setup calls below can already reach it through
        // getInstance.
        AppHolder.instance = this;
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AppState.getInstance().setRequestQueue(Volley.newRequestQueue(this));
        AnalyticsTracker.getInstance().setAnalytics(FirebaseAnalytics.getInstance(this));
        // Tracker classes in two different packages each keep their own reference, so both are
        // given the Firebase instance.
        app.util2.AnalyticsTracker.getInstance().setAnalytics(FirebaseAnalytics.getInstance(this));
    }
}
