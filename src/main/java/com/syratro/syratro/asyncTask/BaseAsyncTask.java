/*
 * Template for background jobs built on AsyncTask. onPreExecute calls onPreExecuteHook,
 * doInBackground runs performWork through runInBackground, and onPostExecute calls
 * afterPostExecute through handlePostExecute.
 */
package com.syratro.syratro.asyncTask;

import android.os.AsyncTask;

import java.util.concurrent.Executors;

public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPreExecuteHook();
    }

    protected abstract void performWork();

    protected Void runInBackground(Void... params) {
        performWork();
        return null;
    }

    protected abstract void afterPostExecute();

    protected abstract void onPreExecuteHook();

    protected void handlePostExecute(Void result) {
        afterPostExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        handlePostExecute(result);
    }

    public void startTask() {
        // Each call uses a new cached thread pool instead of AsyncTask's default serial executor,
        // so tasks started this way do not queue behind one another.
        executeOnExecutor(Executors.newCachedThreadPool());
    }
}
