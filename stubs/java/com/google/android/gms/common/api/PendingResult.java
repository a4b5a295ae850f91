// Stand-in for Play services PendingResult: a result from a stand-in API call, handed to a ResultCallback on the main thread.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
