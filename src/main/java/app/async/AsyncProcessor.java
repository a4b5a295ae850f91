/*
 * Declares one Kotlin-style suspending call that takes a map, two two-argument functions and a
 * continuation.
 */
package app.async;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface AsyncProcessor {
    Object process(Map map, Function2 function2, Function2 function22, Continuation continuation);
}
