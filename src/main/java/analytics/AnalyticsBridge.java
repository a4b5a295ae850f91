/*
 * Connects a connector's deferred provider to event logging and item handling, starting with the
 * handler and sink passed to the constructor. When the connector's callback runs, it tries to
 * register an AnalyticsListener under origin "clx", falling back to "crash". If registration
 * works, it builds a w1.d_2 and a w1.c_2, replays the buffered items into the w1.d_2 and swaps
 * both in under the object's lock. createLogger and createListener return wrappers that use
 * whichever sink or handler is current when they are called.
 */
package analytics;

import R1.a_2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import w1.f_2;

import x1.b_2;
import x1.c_2;

public class AnalyticsBridge {
    private final a_2 connector;
    /**
     * Items given to the createListener wrapper while the handler is still a c_2 instance; they
     * are replayed into the w1.d_2 once registration succeeds.
     */
    private final List listeners;
    /**
     * Volatile because the logger wrapper reads it without the lock, so a swap made inside the
     * connector callback is seen by later reads.
     */
    private volatile w1.a_2 eventSink;
    private volatile b_2 handler;

    public AnalyticsBridge(a_2 connector) {
        // A c_2 handles items and an f_2 takes logged events until the connector's callback
        // replaces them.
        this(connector, new c_2(), new f_2());
    }

    public AnalyticsBridge(a_2 connector, b_2 handler2, w1.a_2 eventSink) {
        this.connector = connector;
        this.handler = handler2;
        this.listeners = new ArrayList();
        this.eventSink = eventSink;
        subscribeToAnalytics();
    }

    private void subscribeToAnalytics() {
        this.connector.a(provider -> {
            v1.g_2.f().b("AnalyticsConnector now available.");
            o1.a_2 analyticsConnector = (o1.a_2) provider.get();
            w1.e_2 analytics = new w1.e_2(analyticsConnector);
            AnalyticsListener listener = new AnalyticsListener();
            // A null subscription means both origins were refused; the defaults stay in place and
            // only a warning is logged.
            if (registerCrashlyticsListener(analyticsConnector, listener) != null) {
                v1.g_2.f().b("Registered Firebase Analytics listener.");
                w1.d_2 subscriber = new w1.d_2();
                w1.c_2 eventSubscriber = new w1.c_2(analytics, 500, TimeUnit.MILLISECONDS);
                // This is the same monitor the createListener wrapper uses, so no item can arrive
                // between the replay and the swap and reach only the old handler.
                synchronized (this) {
                    for (x1.a_2 callback : (List<x1.a_2>) this.listeners) {
                        subscriber.a(callback);
                    }
                    // Events whose params carry origin "clx" go to the w1.c_2 built with a 500 ms
                    // value; all other events go to the w1.d_2.
                    listener.setDefaultHandler(subscriber);
                    listener.setCrashlyticsHandler(eventSubscriber);
                    this.handler = subscriber;
                    this.eventSink = eventSubscriber;
                }
                return;
            }
            v1.g_2.f().k("Could not register Firebase Analytics listener; a listener is already registered.");
        });
    }

    /**
     * Tries origin "clx" first. If that returns null, it retries with "crash" and logs an update
     * notice when the fallback works. Returns null when both fail.
     */
    private static o1.a_2.a_3 registerCrashlyticsListener(o1.a_2 analyticsConnector, AnalyticsListener listener) {
        o1.a_2.a_3 subscription = analyticsConnector.a("clx", listener);
        if (subscription == null) {
            v1.g_2.f().b("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            o1.a_2.a_3 subscription2 = analyticsConnector.a("crash", listener);
            if (subscription2 != null) {
                v1.g_2.f().k("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
            return subscription2;
        }
        return subscription;
    }

    public w1.a_2 createLogger() {
        return new w1.a_2() {
            @Override
            public final void a(String str, Bundle bundle) {
                // The sink is read on every call, so a logger made before the swap moves to the
                // new sink afterward.
                AnalyticsBridge.this.eventSink.a(str, bundle);
            }
        };
    }

    public b_2 createListener() {
        return new b_2() {
            @Override
            public final void a(x1.a_2 item) {
                synchronized (AnalyticsBridge.this) {
                    // Items are buffered only while the current handler is a c_2 instance, such as
                    // the constructor default; each item still goes to the current handler.
                    if (AnalyticsBridge.this.handler instanceof c_2) {
                        AnalyticsBridge.this.listeners.add(item);
                    }
                    AnalyticsBridge.this.handler.a(item);
                }
            }
        };
    }
}
