/*
 * Drives the taxi-booking screen. It inflates its layout, starts a fresh order in the session when
 * one may be started, and sets up the view groups whose init methods come from its base classes.
 * reloadFare rebuilds the order's pickup and first drop-off from the last saved search and copies
 * them into the edit and text views. It then either shows a far-away retry dialog or asks for a
 * fare. Lifecycle callbacks hand off to MapFragmentBase: onResume may schedule location polling,
 * onPause cancels it through pauseLocationUpdates, and onDestroy clears the map and pending
 * timeout callbacks before the superclass runs. Location-settings and speech-input results arrive
 * through onActivityResult.
 */
package app.booking2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;

import app.config2.AppPreferences;
import app.ui.attrs.AppSession;
import app.util2.CameraBoundsHelper;
import app.util2.DeviceHelper;
import app.util2.Logger;

public class CallTaxiFragment extends FareFragmentBase {

    /**
     * Returns false, rather than throwing, while bottomSheetBehavior is still null.
     */
    public boolean isBottomSheetExpanded() {
        return (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * True while the user is editing either the pickup or the drop-off field; the same two flags
     * stop the location poll in MapFragmentBase from reloading car types.
     */
    public boolean isPickingLocation() {
        return (pickupEdited || dropoffEdited);
    }

    /**
     * Reports the swapEnabled flag, which checkLocationRefresh also requires before it starts
     * polling.
     */
    public boolean isOrderEditable() {
        return swapEnabled;
    }

    public void reloadFare() {

        Logger.getInstance().log("reloadFareApi");

        // fareRefreshEnabled stays false for the body and is set back to true at the end, whether
        // or not both saved addresses were usable.
        fareRefreshEnabled = false;
        LastSearchLocationItem searchLocationItem = AppPreferences.getInstance().getLastSearchLocation();
        AddressItem pickupAddressItem = searchLocationItem.getPickupAddressItem();
        AddressItem dropoff1AddressItem = searchLocationItem.getDropOff1AddressItem();

        // Nothing is copied and no fare is requested unless both the pickup and the first drop-off
        // have a non-empty address name.
        if (pickupAddressItem != null && !TextUtils.isEmpty(pickupAddressItem.getAddressName())) {
            if (dropoff1AddressItem != null && !TextUtils.isEmpty(dropoff1AddressItem.getAddressName())) {

                String pickupAddress = pickupAddressItem.getAddressName();
                String dropoff1Address = dropoff1AddressItem.getAddressName();

                // Coordinates are stored on the order as strings; they are parsed back to doubles
                // below for the distance check.
                String pickupLat = pickupAddressItem.getLatitude().toString();
                String pickupLon = pickupAddressItem.getLongitude().toString();

                String dropoff1Lat = dropoff1AddressItem.getLatitude().toString();
                String dropoff1Lon = dropoff1AddressItem.getLongitude().toString();

                // Set to order
                getOrder().setPickup_lat(pickupLat);
                getOrder().setPickup_lon(pickupLon);
                getOrder().setDropoff1_lat(dropoff1Lat);
                getOrder().setDropoff1_lon(dropoff1Lon);
                getOrder().setPickup_address(pickupAddress);
                getOrder().setDropoff1_address(dropoff1Address);

                pickupEditText.setText(pickupAddress);
                dropoffEditText.setText(dropoff1Address);

                pickupTextView.setText(pickupAddress);
                dropoffTextView.setText(dropoff1Address);

                clearOrderState();

                Logger.getInstance().log("checkLocationToCallFareApi #2");

                // Without a known user location the fare is requested directly. With one, a pickup
                // whose distanceBetween result from the user exceeds 1000.0F shows the retry
                // dialog instead of calling the fare API.
                if (AppSession.getInstance().getLocationState().getUserLocationItem() != null) {
                    LocationItem current = AppSession.getInstance().getLocationState().getUserLocationItem();

                    float distance = CameraBoundsHelper.getInstance().distanceBetween(Double.parseDouble(getOrder().getPickup_lat()), Double.parseDouble(getOrder().getPickup_lon()),
                            current.getLatitude(), current.getLongitude());

                    if (distance > 1000.0F) {
                        showFarAwayDialogRetry();
                    } else {
                        callFareApi();
                    }
                } else {
                    callFareApi();
                }

            }
        }

        fareRefreshEnabled = true;

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to container itself.
        return inflater.inflate(com.teldevik.syratro.R.layout.call_taxi_fragment_layout, container, false);
    }

    @Override
    protected void setupContent() {
        // A new OrderItem replaces the session order only when canStartOrder allows it; otherwise
        // the existing order is kept and initSteps does not run.
        if (AppSession.getInstance().canStartOrder(getHostActivity(), null)) {
            AppSession.getInstance().setOrder(new OrderItem());
            initSteps();
        }
    }

    @Override
    protected void bindViews() {
        Logger.getInstance().log("initViewCreated");

        progressLayout = rootView.findViewById(com.teldevik.syratro.R.id.loading_layout);
        initLogoViews();
        initMainPanelViews();
        initBottomSheetViews();
        initFareViews();
        initCarOptionViews();
        initOrderConfirmViews();
        setupAnyTunnelOption();
        initInfoMessageViews();

        // The banner is checked only after every view group above has been initialised.
        showBannerIfAvailable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.getInstance().log("CallTaxiFragment requestCode:" + requestCode + " resultCode:" + resultCode);

        // For request 405, the my-location layer is enabled only if fine or coarse location is
        // granted and location services are on.
        if (requestCode == 405) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    androidx.core.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                if (DeviceHelper.getInstance().isLocationEnabled()) {
                    googleMap.setMyLocationEnabled(true);
                }
            }
        }

        // speech recognition result
        if (requestCode == 3100) {
            // The first recognition match is used. It goes into each field whose edit flag is set,
            // and the cursor moves to the end of the text. A null data intent with RESULT_OK
            // throws inside the try and is only printed.
            if (resultCode == getHostActivity().RESULT_OK) {
                try {
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    if (matches != null && matches.size() > 0) {
                        if (pickupEdited) {
                            pickupEditText.setText(matches.get(0).toString());
                            pickupEditText.setSelection(pickupEditText.getText().length());
                        }

                        if (dropoffEdited) {
                            dropoffEditText.setText(matches.get(0).toString());
                            dropoffEditText.setSelection(dropoffEditText.getText().length());
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // The map is cleared and the marker task cancelled before super.onDestroy, and
        // markerHelper is nulled so no later call reaches the cancelled task.
        if (googleMap != null) {
            googleMap.clear();
        }

        if (markerHelper != null) {
            markerHelper.cancel(true);
            markerHelper = null;
        }

        cancelHandlerCallbacks();

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Logger.getInstance().log("onLowMemory");

        if (mapFragment != null)
            mapFragment.onLowMemory();

        // System.gc only asks the runtime to collect; it does not guarantee that memory is freed.
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseLocationUpdates calls showMapView, which drops any poll still queued on
        // delayHandler and shows the route layout again.
        pauseLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();

        // remove the act dialog when resume
        if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
            alertDialog.dismiss();
        }

        // resumeLocationUpdates runs checkLocationRefresh, which may post a nearby-address refresh
        // or a location poll depending on the customer's city id.
        resumeLocationUpdates();
    }
}
