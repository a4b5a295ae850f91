// Where analytics events go (EventForwarder passes each one to the AnalyticsBridge).
package app.analytics;

import android.os.Bundle;

public interface EventSink {
    void logEvent(String name, Bundle params);
}
