/*
 * Contract for forwarding origin-tagged user properties and events, and for registering a
 * per-origin listener whose callback receives an integer event id plus a Bundle of extras.
 */
package app.analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface AnalyticsBridge {
	@KeepForSdk
	void setUserProperty(String origin, String name, Object value);

	@KeepForSdk
	void logEvent(String origin, String name, Bundle params);

	@KeepForSdk
	ListenerRegistration registerListener(String origin, AnalyticsListener listener);

	@KeepForSdk
	interface ListenerRegistration {}

	@KeepForSdk
	interface AnalyticsListener {
		@KeepForSdk
		void onEvent(int eventId, Bundle extras);
	}
}
