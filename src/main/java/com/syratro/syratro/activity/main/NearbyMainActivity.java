/*
 * Implements loading and nearby-driver queries with listener classes from MainListenerActivity,
 * where each object serves as both callbacks of its request. startLoading shows the loading
 * overlay and requests the main data. queryNearbyDrivers sends the user's current location and
 * does nothing until one is known.
 */
package com.syratro.syratro.activity.main;

import android.view.View;

import app.resources2.AppState;
import maindata.MainDataRequester;
import api2.TaxiApi;

public abstract class NearbyMainActivity extends MainListenerActivity {
    @Override
    public void startLoading() {
        // One listener object receives both callbacks of the request.
        this.loadingLayout.setVisibility(View.VISIBLE);
        MainListenerActivity.LoginTokenListener loginTokenListener = new MainListenerActivity.LoginTokenListener();
        MainDataRequester.getInstance().request(loginTokenListener, loginTokenListener);
    }

    @Override
    public void queryNearbyDrivers() {
        if (AppState.getInstance().getAppData().getUserLocationItem() == null) {
            return;
        }
        // The listener receives the same location that is sent with the request.
        MainListenerActivity.NearByListener nearByListener = new MainListenerActivity.NearByListener(AppState.getInstance().getAppData().getUserLocationItem());
        TaxiApi.getInstance().requestNearby(AppState.getInstance().getAppData().getUserLocationItem(), nearByListener, nearByListener);
    }
}
