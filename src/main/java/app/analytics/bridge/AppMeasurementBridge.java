/*
 * Implements the bridge as a lazily created, process-wide singleton over an AppMeasurementSdk.
 * getInstance builds it once, and every later call returns the same object whatever arguments it
 * is given. Events and user properties pass through gate calls on a_2 and are dropped silently
 * when any of them returns false; only then are they forwarded to the SDK. Listener wrappers live
 * in a concurrent map keyed by origin, at most one per origin.
 */
package app.analytics.bridge;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdf;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.a_2;
import com.google.firebase.analytics.connector.internal.f_2;
import com.google.firebase.e_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.events.EventSubscriber;

public class AppMeasurementBridge implements AnalyticsBridge {
	/**
	 * Volatile so that the unlocked null check in getInstance sees a fully constructed object
	 * published by another thread.
	 */
	private static volatile AnalyticsBridge instance;

	private final AppMeasurementSdk measurementSdk;
	/**
	 * Holds at most one wrapper per origin; hasListener reads it to refuse a second registration.
	 */
	final Map<String, Object> listeners;

	private AppMeasurementBridge(AppMeasurementSdk appMeasurementSdk) {
		Preconditions.checkNotNull(appMeasurementSdk);
		this.measurementSdk = appMeasurementSdk;
		this.listeners = new ConcurrentHashMap<>();
	}

	@KeepForSdk
	public static AnalyticsBridge getInstance(e_2 firebaseApp,
																						Context context,
																						EventSubscriber firebaseSubscriber) {
		Preconditions.checkNotNull(firebaseApp);
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(firebaseSubscriber);
		Preconditions.checkNotNull(context.getApplicationContext());
		// Double-checked locking: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both saw null from building two instances.
		if (instance == null) {
			synchronized (AppMeasurementBridge.class) {
				if (instance == null) {
					Bundle bundle = new Bundle(1);
					if (firebaseApp.w()) {
						// Using Runnable::run as the executor delivers the callback inline on the
						// publishing thread. The handler takes the class lock, and
						// Preconditions.checkNotNull throws if instance is still null.
						firebaseSubscriber.subscribe(
								com.google.firebase.b_2.class,
								Runnable::run,
								event -> {
									boolean enabled = ((com.google.firebase.b_2) event.getPayload()).a;
									synchronized (AppMeasurementBridge.class) {
										((AppMeasurementBridge) Preconditions.checkNotNull(AppMeasurementBridge.instance)).measurementSdk.zza(enabled);
									}
								});
						bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.v());
					}
					instance = new AppMeasurementBridge(zzdf.zza(context, null, null, null, bundle).zzb());
				}
			}
		}
		return instance;
	}

	private final boolean hasListener(String origin) {
		return !(origin.isEmpty() || !this.listeners.containsKey(origin) || this.listeners.get(origin) == null);
	}

	@KeepForSdk
	public ListenerRegistration registerListener(String origin, AnalyticsListener listener) {
		Preconditions.checkNotNull(listener);
		if (!a_2.g(origin)) {
			return null;
		}
		if (this.hasListener(origin)) {
			return null;
		}
		AppMeasurementSdk appMeasurementSdk = this.measurementSdk;
		Object object = null;
		if ("fiam".equals(origin)) {
			object = new com.google.firebase.analytics.connector.internal.d_2(appMeasurementSdk, listener);
		} else if ("clx".equals(origin)) {
			object = new f_2(appMeasurementSdk, listener);
		}
		// Origins other than "fiam" and "clx" get no wrapper, so nothing is stored and null is
		// returned.
		if (object == null) {
			return null;
		}
		this.listeners.put(origin, object);
		return new ListenerRegistration() {
		};
	}

	@KeepForSdk
	public void logEvent(String origin, String name, Bundle params) {
		if (params == null) {
			params = new Bundle();
		}
		if (!a_2.g(origin)) {
			return;
		}
		if (!a_2.c(name, params)) {
			return;
		}
		if (!a_2.e(origin, name, params)) {
			return;
		}
		a_2.b(origin, name, params);
		this.measurementSdk.logEvent(origin, name, params);
	}

	@KeepForSdk
	public void setUserProperty(String origin, String name, Object value) {
		if (!a_2.g(origin)) {
			return;
		}
		if (!a_2.d(origin, name)) {
			return;
		}
		this.measurementSdk.setUserProperty(origin, name, value);
	}
}
