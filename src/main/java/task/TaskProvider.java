package task;

import com.google.android.gms.tasks.Task;

import app.auth.AuthToken;

/**
 * Implementations return a Task that completes with an AuthToken.
 */
public interface TaskProvider {
    Task<AuthToken> getTask(boolean goLogin);
}
