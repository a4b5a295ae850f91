/*
 * Sets up the process-wide application object: onCreate stores this instance for static access
 * through getInstance, then passes the context in turn to c.a, AppManager and AnalyticsManager.
 * Later configuration changes are forwarded to SettingsManager after the superclass has handled
 * them.
 */
package com.teldevik.syratro;

import android.content.res.Configuration;

import b.a.a.a.c;

import com.teldevik.syratro.manager.AnalyticsManager;
import com.teldevik.syratro.manager.SettingsManager;
import com.google.android.gms.analytics.GoogleAnalytics;

public class AndroidApplication extends android.support.d.b_2 {

    /* ===============================================================
    |||||||||||||||||||| Instance Holder pattern
    =============================================================== */

    private static class InstanceHolder {

        /**
         * Assigned only in onCreate, so getInstance returns null until the application object has
         * been created.
         */
        public static AndroidApplication instance;

    }


    public static AndroidApplication getInstance() {
        return InstanceHolder.instance;
    }


    /* ===============================================================
    |||||||||||||||||||| Override methods
    =============================================================== */

    @Override
    public void onCreate() {
        /******************** Initialize ********************/
        super.onCreate();
        // Set before the manager calls below, so any of them that reads getInstance gets this
        // object rather than null.
        InstanceHolder.instance = this;

        c.a(this, new com.b.a.a_2());

        // initialize app manager
        AppManager.getInstance().init(com.a.a.a.k.a(this));

        // initialize GoogleAnalytics instance
        AnalyticsManager.getInstance().setGoogleAnalytics(GoogleAnalytics.getInstance(this));

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        SettingsManager.getInstance().updateConfiguration(this);
    }

}
