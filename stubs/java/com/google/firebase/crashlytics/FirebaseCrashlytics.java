// Stand-in for Firebase Crashlytics FirebaseCrashlytics: keeps and logs the breadcrumbs, exceptions and user id the app reports; nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics-StandIn";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        synchronized (logs) {
            logs.add(message);
        }
        Log.d(TAG, String.valueOf(message));
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        synchronized (exceptions) {
            exceptions.add(throwable);
        }
        Log.w(TAG, "non-fatal (user " + userId + ")", throwable);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
