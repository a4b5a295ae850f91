/*
 * Wraps Firebase Analytics and Crashlytics behind one shared instance, with a few event-name
 * constants for callers. Analytics calls go through the instance set by setAnalytics, so that
 * setter must run before logEvent or setUserId2, or they throw a NullPointerException. Crashlytics
 * calls fetch FirebaseCrashlytics.getInstance() each time and need no setup here.
 */
package app.helper;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AnalyticsTracker {
    public static String clickUserComplainEvent = "click_user_complain";
    public static String actionClickComplainEvent = "action_click_complain";
    public static String enterPhoneNumberEvent = "user_enter_phone_number";
    public static String enterCreditCardEvent = "user_enter_credit_card";

    private FirebaseAnalytics analytics;

    public static AnalyticsTracker getInstance() {
        return Holder.instance;
    }

    public void logEvent(String eventName, Bundle params) {
        analytics.logEvent(eventName, params);
    }

    public void log2(String msg) {
        FirebaseCrashlytics.getInstance().log(msg);
    }

    public void recordException2(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public void setAnalytics(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Sends the same id to both services: as the analytics user property "cid" and as the
     * Crashlytics user id.
     */
    public void setUserId2(String uid) {
        analytics.setUserProperty("cid", uid);
        FirebaseCrashlytics.getInstance().setUserId(uid);
    }

    private static abstract class Holder {
        public static final AnalyticsTracker instance = new AnalyticsTracker();
    }
}
