package task;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Work given to post or postCallable runs one item at a time, in posting order, on the wrapped
 * ExecutorService.
 */
public class SerialExecutor implements Executor {
    private final ExecutorService executor;
    private final Object lock = new Object();
    private Task lastTask = Tasks.forResult(null);

    SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /** Runs the runnable after all previously posted work and returns a Task that resolves once it has finished. */
    public Task post(final Runnable runnable) {
        // Reading and replacing lastTask under the lock keeps two concurrent posts from chaining
        // onto the same predecessor.
        synchronized (lock) {
            // continueWithTask runs whether the previous task succeeded or failed, so one failing
            // item does not stop later ones.
            lastTask = lastTask.continueWithTask(
                    executor,
                    task -> {
                        runnable.run();
                        return Tasks.forResult(null);
                    });
            return lastTask;
        }
    }

    @Override
    public void execute(final Runnable runnable) {
        // Bypasses the lastTask chain, so this work has no ordering against posted work.
        executor.execute(runnable);
    }

    /** Runs the callable after all previously posted work; the returned Task follows the Task the callable returns. */
    public Task postCallable(final Callable callable) {
        synchronized (lock) {
            lastTask = lastTask.continueWithTask(
                    executor,
                    task -> callable.call());
            return lastTask;
        }
    }
}
