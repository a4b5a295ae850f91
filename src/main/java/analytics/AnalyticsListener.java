/*
 * Receives analytics messages, pulls the event name and params from the extras and passes them to
 * one of two handlers chosen by the params' "_o" origin value. AnalyticsBridge sets both handlers
 * after registering this listener; while a handler is unset it is null and its events are dropped.
 */
package analytics;

import android.os.Bundle;

import java.util.Locale;

import o1.a_2;

import w1.b_2;

class AnalyticsListener implements a_2.b_2 {
    private b_2 crashlyticsHandler;
    private b_2 defaultHandler;

    AnalyticsListener() {
    }

    private static void dispatch(b_2 handler, String name, Bundle params) {
        if (handler != null) {
            handler.onEvent(name, params);
        }
    }

    private void dispatchEvent(String name, Bundle bundle) {
        // Only an origin of exactly "clx" picks the crashlytics handler; a missing or different
        // "_o" goes to the default one.
        if ("clx".equals(bundle.getString("_o"))) {
            dispatch(this.crashlyticsHandler, name, bundle);
        } else {
            dispatch(this.defaultHandler, name, bundle);
        }
    }

    @Override
    public void a(int numberOfSubscribers, Bundle extras) {
        Bundle bundle;
        v1.g_2.f().i(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(numberOfSubscribers), extras));
        // Messages with null extras or no "name" are logged and otherwise ignored.
        if (extras != null) {
            String eventName = extras.getString("name");
            if (eventName != null) {
                Bundle params = extras.getBundle("params");
                // Absent params become an empty Bundle, so dispatchEvent can read "_o" without a
                // null check; such events go to the default handler.
                if (params == null) {
                    bundle = new Bundle();
                } else {
                    bundle = params;
                }
                dispatchEvent(eventName, bundle);
            }
        }
    }

    public void setDefaultHandler(b_2 handler) {
        this.defaultHandler = handler;
    }

    public void setCrashlyticsHandler(b_2 handler) {
        this.crashlyticsHandler = handler;
    }
}
