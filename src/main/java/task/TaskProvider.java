package task;

import com.google.android.gms.tasks.Task;

import result.TaskResult;

/**
 * Implementations return a Task that completes with a TaskResult.
 */
public interface TaskProvider {
    Task<TaskResult> getTask(boolean goLogin);
}
