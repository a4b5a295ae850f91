/*
 * Sets up the map half of the order-detail screen. initMap posts a runnable that adds a
 * SupportMapFragment, waits for the map, configures it and then asks for the order status. The
 * inherited googleMap and isMapReady are set only inside onMapReady. The camera and marker helpers
 * wrap their map calls in runnables that check googleMap again when they run, so work posted
 * before the map exists does nothing instead of throwing. Camera moves go through refreshHandler
 * and markers through delayHandler, so they happen when those handlers deliver them, not at the
 * call.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import app.helper.MapHelper;
import app.resources2.AppState;
import app.resources2.DimenIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsQuaternary;

public abstract class BaseMapFragment extends OrderDetailMapFragment {

    /**
     * Created in initMap and used only to post mapInitRunnable; it stays null until initMap runs.
     */
    protected Handler mapHandler;
    protected Runnable mapInitRunnable;
    /**
     * Position and icon are captured now, but googleMap is read only when the runnable runs, so a
     * marker whose turn comes before onMapReady is dropped rather than queued.
     */
    private Runnable addMarkerRunnable(final int markerResId, final double lat, final double lon) {
        return new Runnable() {
            @Override
            public void run() {
                if(googleMap != null) {
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).icon(BitmapDescriptorFactory.fromResource(markerResId)));
                }
            }
        };
    }

    /**
     * The CameraUpdate is captured now and applied when the runnable runs; it does nothing if
     * googleMap is still null then.
     */
    private Runnable moveCameraRunnable(final CameraUpdate cameraUpdate) {
        return new Runnable() {
            @Override
            public void run() {
                if(googleMap != null) {
                    googleMap.moveCamera(cameraUpdate);
                }
            }
        };
    }

    /**
     * When run, removes every marker, polyline and overlay from the map; it does nothing while
     * googleMap is null.
     */
    private Runnable clearMapRunnable = new Runnable() {
        @Override
        public void run() {
            if(googleMap != null) {
                googleMap.clear();
            }
        }
    };

    /***************** ___METHOD____ ****************/

    protected void applyMapStyle() {
        // Expects googleMap to be set, as it is when called from onMapReady. If the style cannot
        // be loaded or applied, the method returns here and the logo is not moved either.
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getHostActivity(), ResourceIdsQuaternary.mapStyle));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Any failing step below, such as no view with that tag or layout params that are not
        // RelativeLayout params, throws and is caught, so the style stays applied and only the
        // logo move is skipped.
        try {
            // move the google watermark to the bottom
            View mapView = mapFragment.getView();
            View googleWaterMark = mapView.findViewWithTag("GoogleWatermark");
            RelativeLayout.LayoutParams googleWaterMarkParam = (RelativeLayout.LayoutParams) googleWaterMark.getLayoutParams();
            googleWaterMarkParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            googleWaterMark.setLayoutParams(googleWaterMarkParam);
            googleWaterMarkParam.setMargins(0, 0, 0, (int) getResources().getDimension(DimenIds.watermarkMargin));
        } catch (Exception e) {

        }
    }

    protected void initMap() {

        // The Handler below is bound to the calling thread's looper, so the map fragment is added
        // after the current call has returned rather than inside it.
        mapInitRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleMapOptions options = new GoogleMapOptions();
                    // With this option the map's lifecycle follows the hosting fragment's view
                    // rather than the fragment itself.
                    options.useViewLifecycleInFragment(true);
                    mapFragment = (SupportMapFragment) SupportMapFragment.newInstance(options);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(ResourceIdsPrimary.mapFragmentContainer, mapFragment);
                    ft.commit();
                    // commit() is asynchronous; the map is delivered later through onMapReady, and
                    // only from then on do the googleMap checks elsewhere pass.
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap map) {
                            googleMap = map;
                            // drawRouteLine checks this flag, so no route line is drawn before
                            // this point.
                            isMapReady = true;
                            // The my-location layer needs either location permission. With neither
                            // it is switched off explicitly, because enabling it would throw a
                            // SecurityException.
                            if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                googleMap.setMyLocationEnabled(true);
                            } else {
                                googleMap.setMyLocationEnabled(false);
                            }

                            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            googleMap.getUiSettings().setRotateGesturesEnabled(false);
                            googleMap.getUiSettings().setMapToolbarEnabled(false);
                            googleMap.getUiSettings().setTiltGesturesEnabled(false);
                            googleMap.setIndoorEnabled(false);
                            googleMap.setBuildingsEnabled(false);

                            // City centre and zoom arrive as strings, e.g. "15" becomes zoom level
                            // 15. A bad value throws here, and the surrounding try does not catch
                            // it because this callback runs after run() has returned.
                            if (cityItem != null) {
                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(cityItem.getCity_center_lat()), Double.parseDouble(cityItem.getCity_center_long())), Integer.parseInt(cityItem.getCity_zoom_level()));
                                googleMap.moveCamera(cameraUpdate);
                            }

                            // Any camera movement shows the refresh button; nothing in this file
                            // hides it again.
                            googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                                @Override
                                public void onCameraMove() {
                                    refreshButton.setVisibility(View.VISIBLE);
                                }
                            });

                            applyMapStyle();

                            // The status is requested only once the map exists, so the markers and
                            // route it draws have a map. With no order nothing is drawn here.
                            if (AppState.getInstance().getDetailOrder() != null) {
                                showOrderStatus(true, AppState.getInstance().getDetailOrder());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mapHandler = new Handler();
        mapHandler.post(mapInitRunnable);
    }

    /***************** ___OVERRIDE___ ****************/

    @Override
    protected void moveCamera(final CameraUpdate cameraUpdate) {
        // Dropped when the fragment is detached, before the map exists, or when the update is
        // null. The posted runnable checks googleMap again when it runs.
        if (getHostActivity() != null && googleMap != null) {
            if (cameraUpdate != null) {
                refreshHandler.post(moveCameraRunnable(cameraUpdate));
            }
        }
    }

    @Override
    protected void moveCameraToRoute(Location pickupLocation, Location dropOffLocation, int selectedIndex) {
        if (getHostActivity() != null && googleMap != null) {
            // MapHelper receives the map view and selectedIndex unchanged; a null result is
            // dropped by moveCamera.
            CameraUpdate cameraUpdate = MapHelper.getInstance().buildCameraUpdate(getHostActivity(), pickupLocation, dropOffLocation, mapFragment.getView(), selectedIndex);
            moveCamera(cameraUpdate);
        }
    }

    @Override
    protected void addMarker(int markerResId, double lat, double lon) {
        // Unlike moveCamera there is no host or map check here; the posted runnable's googleMap
        // check is the only guard.
        delayHandler.post(addMarkerRunnable(markerResId, lat, lon));
    }
}
