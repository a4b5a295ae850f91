/*
 * Creates the map, moves its camera and turns coordinates into the address shown on the pin
 * screen. setupMapFragment posts the creation of a SupportMapFragment. Once the map is ready, it
 * sets the my-location layer and gestures, calls configureMap to register the camera listeners,
 * and moves to the user's stored location or to the city centre. Each later camera-idle event
 * calls fetchAddress, whose asynchronous answer is posted back as a runnable that either fills the
 * address and enables confirm or shows a no-address state. Camera moves go through cameraHandler
 * and address updates through addressHandler.
 */
package ui.pinlocation;

import app.helper.AppHelper;
import app.helper.ConnectivityChecker;
import app.helper.LayoutHelper;
import app.helper.Logger;
import app.resources2.AppState;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.StringIds;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syratro.syratro.asyncTask.LatLngToAddressAsyncTask;

public abstract class PinLocationMapFragment extends MapBaseFragment {
    protected Handler cameraHandler = new Handler();
    protected Handler addressHandler = new Handler();
    protected Handler setupHandler;
    protected Runnable setupRunnable;
    /**
     * Counter of lookups started; each callback compares its own id against it, so only the newest
     * request can update the screen.
     */
    private volatile int addressRequestId;

    @Override
    protected void fetchAddress(final double lat, final double lng) {
        // With no network the lookup is not started and an offline state is shown; the pin and the
        // confirm button stay as they were.
        if (!ConnectivityChecker.getInstance().isNetworkConnected(getHostActivity())) {
            showState(DrawableIds.K0, getString(ResourceIds.q), getString(ResourceIds.p));
            return;
        }
        try {
            // Example: if lookups 3 and 4 are both in flight, the answer to 3 arrives with
            // addressRequestId already 4 and is dropped.
            final int requestId = ++addressRequestId;
            addressTask = new LatLngToAddressAsyncTask(getHostActivity(), lat, lng, new LatLngToAddressAsyncTask.LatLngAddressCallback() {

                @Override
                public void onAddressResolved(final String addressName, final double lat, final double lng) {
                    Logger.getInstance().log("callBackResult " + addressName + " " + lat + "," + lng);
                    if (requestId != addressRequestId) {
                        return;
                    }
                    // countryName and countryCode are passed as null, so the shared address keeps
                    // any country values it already had.
                    addressHandler.post(updatePinAddressRunnable(addressName, new LatLng(lat, lng), null, null));

                }

            });
            addressTask.startTask();
            // The timer captures this task rather than the field, so an older timer never cancels
            // a newer lookup that has replaced addressTask.
            final LatLngToAddressAsyncTask task = addressTask;

            // give up on the address lookup after four seconds
            new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // The 1000 ms ticks do nothing; when the timer ends, the task is cancelled
                    // whether or not it has already answered.
                    if (task != null) {
                        task.cancel(true);
                    }
                }
            }.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Runnable updatePinAddressRunnable(final String addressName, final LatLng latLng, final String countryName, final String countryCode) {
        return new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("updatePinAddressRunnable " + addressName + " " + latLng + " " + countryName+" "+countryCode);
                if (getHostActivity() != null) {
                    // An empty name, a name equal to either of two fixed strings, or one
                    // containing a third counts as no address; then the coordinates are shown in a
                    // failure state and confirm is disabled.
                    if(TextUtils.isEmpty(addressName) || addressName.equals(getString(ResourceIds.o5)) || addressName.equals(getString(ResourceIds.p5)) || addressName.contains(getString(ResourceIds.q5))){
                        String lat = LayoutHelper.getInstance().formatCoordinate(latLng.latitude);
                        String lng = LayoutHelper.getInstance().formatCoordinate(latLng.longitude);
                        confirmButton2.setEnabled(false);
                        // The message template holds @@lat@@ and @@lng@@ placeholders, replaced by
                        // the formatted coordinates.
                        String content = getString(ResourceIds.r5).replace("@@lat@@", lat).replace("@@lng@@", lng);
                        showState(DrawableIds.c1, getString(ResourceIds.s5), content);

                    } else {
                        addressText.setText(addressName);
                        // The line count is only known after layout, so the gravity is chosen in a
                        // posted runnable: one line is centred, wrapped text is left-aligned.
                        addressText.post(new Runnable() {
                            @Override
                            public void run() {
                                if(addressText.getLineCount() == 1){
                                    addressText.setGravity(Gravity.CENTER);
                                } else {
                                    addressText.setGravity(Gravity.LEFT);
                                }
                            }
                        });
                        centerPinImage.setVisibility(View.GONE);
                        addressLabel.setVisibility(View.VISIBLE);
                        addressText.setVisibility(View.VISIBLE);
                        confirmButton2.setEnabled(true);
                        confirmButton2.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.b));
                        confirmButton2.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.f0));
                        collapseSheet();


                        // Each value is written through both setters of its pair, and the category
                        // is always set to the string 2.
                        address.setAddressName(addressName);
                        address.setAddress_name(addressName);
                        address.setAddress_category("2");
                        address.setLat(latLng.latitude);
                        address.setLng(latLng.longitude);
                        address.setLatitude(latLng.latitude);
                        address.setLongitude(latLng.longitude);
                        if (!TextUtils.isEmpty(countryName)){
                            address.setCountryName(countryName);
                        }
                        if (!TextUtils.isEmpty(countryCode)){
                            address.setCountryCode(countryCode);
                        }

                    }
                }
            }
        };
    }

    /**
     * Jumps without animation, unlike animateToLocation; both post to cameraHandler and check
     * googleMap again when the runnable runs.
     */
    protected void moveCamera(double lat, double lng, int zoomLevel) {

        final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomLevel);
        if (googleMap != null && update != null) {
            cameraHandler.post(moveCameraRunnable(update));
        }
    }

    protected void setupMapFragment() {
        // The work is posted, not run directly, and creates a map only if the host layout holds
        // the container view; otherwise googleMap stays null and the camera methods do nothing.
        setupRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (getHostActivity().findViewById(ResourceIdsPrimary.v2) != null) {
                        GoogleMapOptions options = new GoogleMapOptions();
                        // Makes the map follow the fragment's view lifecycle rather than the
                        // fragment's own.
                        options.useViewLifecycleInFragment(true);
                        mapFragment = SupportMapFragment.newInstance(options);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.add(ResourceIdsPrimary.v2, mapFragment);
                        transaction.commit();
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap map) {
                                googleMap = map;
                                Logger.getInstance().log("googleMap onMapReady");
                                if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                        || ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    // The my-location layer needs either permission;
                                    // setMyLocationEnabled throws SecurityException without them.
                                    googleMap.setMyLocationEnabled(true);
                                } else {
                                    googleMap.setMyLocationEnabled(false);
                                }

                                // The map's built-in my-location button is off because the screen
                                // uses its own myLocationButton.
                                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                                googleMap.getUiSettings().setMapToolbarEnabled(false);
                                googleMap.getUiSettings().setTiltGesturesEnabled(false);
                                googleMap.setIndoorEnabled(false);
                                googleMap.setBuildingsEnabled(false);
                                // configureMap must run here, after googleMap is assigned, since
                                // it registers its listeners on the map.
                                configureMap();
                                // With location on and a stored user location, the camera opens
                                // there; otherwise it opens at the city centre. Both use the city
                                // zoom, and the city values are strings parsed here, so each must
                                // hold a number.
                                if (AppHelper.getInstance().isLocationEnabled() && AppState.getInstance().getAppData() != null && AppState.getInstance().getAppData().getUserLocationItem() != null) {
                                    moveCamera(AppState.getInstance().getAppData().getUserLocationItem().getLocation()
                                            .getLatitude(), AppState.getInstance().getAppData().getUserLocationItem()
                                            .getLocation().getLongitude(), Integer.parseInt(city.getCity_zoom_level()));
                                } else {
                                    // Resetting cameraReady makes the idle event of this first
                                    // move skip the address lookup.
                                    cameraReady=false;
                                    moveCamera(Double.parseDouble(city.getCity_center_lat()), Double.parseDouble(city.getCity_center_long()), Integer.parseInt(city.getCity_zoom_level()));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        setupHandler = new Handler();
        setupHandler.post(setupRunnable);
    }

    @Override
    protected void animateToLocation(double lat, double lng, int zoomLevel) {
        final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomLevel);
        if (googleMap != null && update != null) {
            cameraHandler.post(animateCameraRunnable(update));
        }
    }

    /**
     * Animates over 200 ms with no completion callback.
     */
    private Runnable animateCameraRunnable(final CameraUpdate update) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.animateCamera(update, 200, null);
                }
            }
        };
    }

    private Runnable moveCameraRunnable(final CameraUpdate update) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.moveCamera(update);
                }
            }
        };
    }
}
