package com.syratro.syratro.activity.main;

import app.resources2.AppState;
import maindata.MainDataRequester;
import api2.TaxiApi;

public abstract class NearbyMainActivity extends MainListenerActivity {
    @Override
    public void startLoading() {
        // 0 is View.VISIBLE. One listener object receives both callbacks of the request.
        this.loadingLayout.setVisibility(0);
        MainListenerActivity.LoginTokenListener loginTokenListener = new MainListenerActivity.LoginTokenListener();
        MainDataRequester.getInstance().request(loginTokenListener, loginTokenListener);
    }

    @Override
    public void queryNearbyDrivers() {
        // Without a known user location there is nothing to search around, so no request is sent.
        if (AppState.getInstance().getAppData().getUserLocationItem() == null) {
            return;
        }
        MainListenerActivity.NearByListener nearByListener = new MainListenerActivity.NearByListener(AppState.getInstance().getAppData().getUserLocationItem());
        TaxiApi.getInstance().requestNearby(AppState.getInstance().getAppData().getUserLocationItem(), nearByListener, nearByListener);
    }
}
