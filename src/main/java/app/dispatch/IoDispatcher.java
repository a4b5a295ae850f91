/*
 * Shared Executor and coroutine dispatcher for blocking work. Every dispatch, including
 * Executor.execute, is forwarded to one parallelism-limited view of DefaultDispatcher, whose tasks
 * go to DefaultScheduler tagged BLOCKING.
 */
package app.dispatch;

import app.coroutines.ParallelDispatcher;
import app.coroutines.TaskDispatcher;

import app.internal.SystemProperties;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;

public final class IoDispatcher extends TaskDispatcher implements Executor {
    public static final IoDispatcher INSTANCE = new IoDispatcher();
    /**
     * The limit comes from the kotlinx.coroutines.io.parallelism system property, with a default
     * computed from 64 and the processor count. A limit at or above MAX_PARALLELISM gets
     * DefaultDispatcher itself back, with no extra cap.
     */
    private static final ParallelDispatcher parallelDispatcher = DefaultDispatcher.INSTANCE.limitedParallelism(SystemProperties.getIntProperty("kotlinx.coroutines.io.parallelism", RangesKt.a(64, SystemProperties.availableProcessors()), 0, 0, 12, null));

    private IoDispatcher() {
    }

    @Override
    public void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }

    @Override
    public void execute(Runnable runnable) {
        dispatch(EmptyCoroutineContext.a, runnable);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        parallelDispatcher.dispatch(coroutineContext, runnable);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
