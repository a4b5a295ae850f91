/*
 * Sends analytics events and crash reports to Firebase through one shared instance. setAnalytics
 * must run before logEvent or setUserId2, since both use the stored FirebaseAnalytics. The
 * Crashlytics methods use its default instance and do not need it.
 */
package app.util2;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AnalyticsTracker {
    /**
     * Shared event name strings that callers pass to logEvent.
     */
    public static String enterPhoneNumberEvent = "user_enter_phone_number";
    public static String enterCreditCardEvent = "user_enter_credit_card";
    public static String confirmOrderClickEvent = "click_user_order_confirm";
    public static String confirmOrderActionEvent = "action_user_order_confirm";

    public static String registerWifiFailEvent = "register_api_wifi_fail";
    public static String registerMobileFailEvent = "register_api_mobile_fail";
    public static String registerConnectFailEvent = "register_api_connect_fail";
    public static String backupDomainKey = "backup_domain";

    public static String complainClickEvent = "click_user_complain";
    public static String complainActionEvent = "action_click_complain";

    private FirebaseAnalytics analytics;

    public static AnalyticsTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void logEvent(String event, Bundle bundle) {
        analytics.logEvent(event, bundle);
    }

    public void logCrashlyticsMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void recordException2(Exception ex) {
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    public void setAnalytics(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * The same cid goes to the analytics user property "cid" and to the Crashlytics user id, so
     * events and crash reports for one customer share one identifier.
     */
    public void setUserId2(String cid) {
        analytics.setUserProperty("cid", cid);
        FirebaseCrashlytics.getInstance().setUserId(cid);
    }

    /**
     * The holder class loads on the first getInstance call, which creates the instance once under
     * JVM class initialization.
     */
    private static class InstanceHolder {
        public static final AnalyticsTracker instance = new AnalyticsTracker();
    }
}
