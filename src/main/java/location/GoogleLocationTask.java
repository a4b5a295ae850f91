/*
 * Location task that gets a fix through a Google Play services API client, and reports null at
 * once when location permission is missing or location is turned off.
 */
package location;

import app.helper.AppHelper;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;

public class GoogleLocationTask extends NearbyLocationTask {
    /**
     * Holds the context weakly so the task does not keep it alive.
     */
    public GoogleLocationTask(Context context, boolean shouldSendLocation, LocationResultListener r){
        this.context = new WeakReference(context);
        this.shouldSendLocation = shouldSendLocation;
        this.resultListener = r;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute() {

    }

    @Override
    protected void connectClient(){
        // The early exit reports null to the listener, if there is one, and builds no client.
        if (!AppHelper.getInstance().hasLocationPermission((Context)context.get()) || !AppHelper.getInstance().isLocationEnabled()){
            if (resultListener != null)
                resultListener.onLocationResolved(null);
            return;
        }

        apiClient = new GoogleApiClient.Builder((Context)context.get())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // The connection is used once: after the connected hook runs, the client
                        // is disconnected. A failed connection also disconnects after its own
                        // hook.
                        onApiConnected();
                        apiClient.disconnect();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        onApiConnectionFailed();
                        apiClient.disconnect();
                    }
                })
                .addApi(LocationServices.API)
                .build();
        apiClient.connect();
    }
}
