/*
 * Describes a source with readiness, timeout and scale, plus a suspending await whose static
 * default returns Unit at once without suspending.
 */
package app.async;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface TimedSource {
    Boolean isReady();
    Duration getTimeout();
    Double getScale();

    abstract class DefaultImpl {
        public static Object await(TimedSource source, Continuation continuation) {
            return Unit.INSTANCE;
        }
    }

    Object await(Continuation continuation);
}
