package app.dispatch;

import app.coroutines.ParallelDispatcher;

import app.internal.ParallelismChecks;

import kotlin.coroutines.CoroutineContext;

final class DefaultDispatcher extends ParallelDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        // Every task goes to the shared DefaultScheduler tagged BLOCKING, whatever the context, so
        // the IO view of this dispatcher gets threads of its own for blocking work.
        DefaultScheduler.INSTANCE.dispatchTask(runnable, SchedulerConstants.BLOCKING, false);
    }

    @Override
    public ParallelDispatcher limitedParallelism(int parallelism) {
        ParallelismChecks.checkParallelism(parallelism);
        // At or above MAX_PARALLELISM no limit is needed, so this dispatcher itself is returned
        // instead of a wrapper.
        return parallelism >= SchedulerConstants.MAX_PARALLELISM ? this : super.limitedParallelism(parallelism);
    }
}
