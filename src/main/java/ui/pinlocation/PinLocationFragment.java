/*
 * Concrete pin-location screen. It inflates the layout, binds every view the base classes use, and
 * starts the screen by running click, state and map setup in that order. It re-checks location
 * access when the host reports a granted permission and when the location-settings request returns
 * with code 1002. On destroy it cancels any pending address lookup.
 */
package ui.pinlocation;

import app.helper.AppHelper;
import app.helper.Logger;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public class PinLocationFragment extends PinLocationMapFragment implements pinlocation.PinLocationFragment {

    @Override
    public void onLocationPermissionGranted() {
        handleLocationPermission();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.b0, container, false);
    }

    @Override
    protected void loadData() {
        // setupInitialState must precede setupMapFragment, because the posted map-ready callback
        // reads the city it loads.
        setupClickListeners();
        setupInitialState();
        setupMapFragment();
    }

    @Override
    protected void initViews() {
        mapContainer = rootView.findViewById(ResourceIdsPrimary.q2);
        backButton = rootView.findViewById(ResourceIdsPrimary.m);
        myLocationButton = rootView.findViewById(ResourceIdsPrimary.i3);
        centerPinImage = rootView.findViewById(ResourceIdsPrimary.w4);
        secondaryPinImage = rootView.findViewById(ResourceIdsPrimary.x4);
        addressLabel = rootView.findViewById(ResourceIdsPrimary.b);
        addressText = rootView.findViewById(ResourceIdsPrimary.c);
        confirmButton2 = rootView.findViewById(ResourceIdsPrimary.J0);
        titleText = rootView.findViewById(ResourceIdsPrimary.M5);
        // The remaining views belong to the bottom sheet of the base class, which shows prompts
        // and states through primaryButton and secondaryButton.
        sheetView = rootView.findViewById(ResourceIdsPrimary.t);
        contentLayout = rootView.findViewById(ResourceIdsPrimary.z);
        iconView = rootView.findViewById(ResourceIdsPrimary.G);
        titleView = rootView.findViewById(ResourceIdsPrimary.M);
        messageView = rootView.findViewById(ResourceIdsPrimary.D);
        emptyLayout = rootView.findViewById(ResourceIdsPrimary.A);
        primaryButton = rootView.findViewById(ResourceIdsPrimary.C);
        secondaryButton = rootView.findViewById(ResourceIdsPrimary.B);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.getInstance().log("PinLocationFragment requestCode:" + requestCode + " resultCode:" +
                resultCode);
        // 1002 is the request code used when the location-settings dialog or settings screen is
        // opened. On return, the my-location layer is enabled only if both permissions are granted
        // and location is on.
        if (requestCode == 1002) {
            if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && AppHelper.getInstance().isLocationEnabled()) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending lookup and drops the reference.
        if (addressTask != null){
            addressTask.cancel(true);
            addressTask = null;
        }
    }
}
