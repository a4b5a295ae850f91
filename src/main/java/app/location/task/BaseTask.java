package app.location.task;

import com.syratro.syratro.asyncTask.BaseAsyncTask;

/**
 * BaseAsyncTask under the hook names the location and route tasks use (written for the build):
 * onStarted before, runInBackground on a worker thread, onFinished on the UI thread; start runs it.
 */
public abstract class BaseTask extends BaseAsyncTask {
    protected abstract void onStarted();

    protected abstract void runInBackground();

    protected abstract void onFinished();

    @Override
    protected void onPreExecuteHook() {
        onStarted();
    }

    @Override
    protected void performWork() {
        runInBackground();
    }

    @Override
    protected void afterPostExecute() {
        onFinished();
    }

    public void start() {
        startTask();
    }
}
