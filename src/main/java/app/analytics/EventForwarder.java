/*
 * Implements EventSink by passing every event name and parameter bundle to
 * AnalyticsBridge.logEvent with the fixed first argument "clx".
 */
package app.analytics;

import android.os.Bundle;

import app.analytics.bridge.AnalyticsBridge;

public class EventForwarder implements EventSink {
  private final AnalyticsBridge logger;

  public EventForwarder(AnalyticsBridge logger) {
    this.logger = logger;
  }

  @Override
  public void logEvent(String name, Bundle params) {
    logger.logEvent("clx", name, params);
  }
}
