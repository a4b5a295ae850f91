package task;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {

    private static final Executor DIRECT_EXECUTOR = Runnable::run;

    /**
     * Returns a Task that completes with the result or the exception of whichever of the given
     * Tasks finishes first.
     *
     * <p>The returned Task is cancelled only once both given Tasks have been cancelled.
     */
    public static Task firstSuccessful(Task task1, Task task2) {
        CancellationTokenSource cts = new CancellationTokenSource();

        // Tying tcs to this token lets cts.cancel() move the returned Task into the cancelled
        // state, which TaskCompletionSource has no direct setter for.
        final TaskCompletionSource tcs = new TaskCompletionSource<>(cts.getToken());
        // Records the first cancellation: getAndSet returns false for the first cancelled task and
        // true for the second.
        final AtomicBoolean firstTaskFlag = new AtomicBoolean(false);

        Continuation continuation =
                task -> {
                    if (task.isSuccessful()) {
                        // trySet* rather than set*: the first outcome wins and the later task's
                        // outcome is dropped instead of throwing.
                        tcs.trySetResult(task.getResult());
                    } else if (task.getException() != null) {
                        tcs.trySetException(task.getException());
                    } else {
                        // A task without result or exception was cancelled.
                        if (firstTaskFlag.getAndSet(true)) {
                            // Both tasks were cancelled. Cancel to set tcs to a cancelled state.
                            cts.cancel();
                        }
                    }
                    return Tasks.forResult(null);
                };

        // The direct executor runs the continuation on whichever thread completes the task.
        task1.continueWithTask(DIRECT_EXECUTOR, continuation);
        task2.continueWithTask(DIRECT_EXECUTOR, continuation);

        return tcs.getTask();
    }

}
