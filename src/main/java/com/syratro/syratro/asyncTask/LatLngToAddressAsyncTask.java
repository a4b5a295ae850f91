/*
 * Resolves a latitude/longitude pair to an address string from the background work via MapHelper's
 * reverseGeocode. The text is passed back to the callback together with the original coordinates.
 */
package com.syratro.syratro.asyncTask;

import app.helper.GeocodeCallback;
import app.helper.MapHelper;

import android.content.Context;

public class LatLngToAddressAsyncTask extends BaseAsyncTask {
    /**
     * Must be non-null, because onResult calls it without a check.
     */
    private LatLngAddressCallback callback;
    private Context context;
    private double latitude;
    private double longitude;

    public LatLngToAddressAsyncTask(Context context, double latitude, double longitude, LatLngAddressCallback callback) {
        this.context = context;
        this.callback = callback;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected void performWork() {
        // The caller hears only from this geocode callback; afterPostExecute is empty and reports
        // nothing.
        MapHelper.getInstance().reverseGeocode(context, latitude, longitude, new GeocodeCallback<String>() {
            @Override
            public void onResult(String result) {
                callback.onAddressResolved(result, latitude, longitude);
            }
        });
    }

    @Override
    protected void afterPostExecute() {
    }

    @Override
    protected void onPreExecuteHook() {
    }

    public interface LatLngAddressCallback {
        void onAddressResolved(String address, double latitude, double longitude);
    }
}
