/*
 * Dispatcher that owns one TaskScheduler, built at construction from its pool sizes, idle
 * keep-alive and name. Plain dispatch hands tasks to the scheduler without a task context, while
 * dispatchTask passes a caller-chosen context and flag straight through.
 */
package app.dispatch;

import app.coroutines.TaskDispatcher;

import kotlin.coroutines.CoroutineContext;

public abstract class SchedulerDispatcher extends TaskDispatcher {
    private final int corePoolSize;
    private final long idleKeepAliveNanos;
    private final int maxPoolSize;
    private final String schedulerName;
    private TaskScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleKeepAliveNanos, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAliveNanos = idleKeepAliveNanos;
        this.schedulerName = schedulerName;
        // Must come after the four assignments, since createScheduler reads those fields.
        this.scheduler = createScheduler();
    }

    private final TaskScheduler createScheduler() {
        return new TaskScheduler(this.corePoolSize, this.maxPoolSize, this.idleKeepAliveNanos, this.schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        TaskScheduler.dispatch(this.scheduler, runnable, null, false, 6, null);
    }

    public final void dispatchTask(Runnable runnable, TaskContext taskContext, boolean dispatchFlag) {
        this.scheduler.dispatch(runnable, taskContext, dispatchFlag);
    }
}
