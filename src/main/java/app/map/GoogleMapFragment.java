/*
 * Owns the Google map and applies markers, circles, camera moves and clears to it through posted
 * Handler messages rather than at once. initMap posts a runnable that adds a map fragment and
 * requests the map asynchronously. Only onMapReady sets googleMap and mapReady, and the drawing
 * code checks these, doing nothing before the map arrives. showPickup and showDropoff draw once
 * each, guarded by the pickupShown and dropoffShown flags, until resetMapOverlays clears the flags
 * and the whole map. Estimate route polylines are built in a task and added when it finishes,
 * while camera moves all go through cameraHandler.
 */
package app.map;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.meetup.MeetUpActivity;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;

import app.location.task.BaseTask;
import app.meetup.LocationPollingBase;
import app.ui.base.TouchMapFragment;
import app.util2.CameraBoundsHelper;

public abstract class GoogleMapFragment extends LocationPollingBase {

    /**
     * Null until onMapReady runs. Each posted runnable below checks it again, because it is read
     * only when the message is handled.
     */
    protected GoogleMap googleMap;

    protected Handler handler;
    protected Runnable initMapRunnable;

    protected ValueAnimator carAnimator;

    // handlers posting marker, circle, camera and clearing updates to the map

    protected Handler markerHandler = new Handler();
    protected Handler pickupHandler = new Handler();
    protected Handler dropoffHandler = new Handler();
    protected Handler cameraHandler = new Handler();

    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, so all
     * these handlers share one queue. A clear posted after markers runs after them, and markers
     * posted after a clear survive it.
     */
    protected Handler clearHandler = new Handler();

    /**
     * Kept so a later showPickup or showDropoff call without a radius config can remove the
     * circle.
     */
    protected Circle pickupCircle, dropoffCircle;

    /**
     * Set by drawRoutePolyline, so each new meet-up route replaces the previous one instead of
     * adding to it.
     */
    protected Polyline routePolyline;

    /**
     * googleMap.clear() removes all markers, circles and polylines at once. Posted through
     * clearHandler, it runs after anything already queued.
     */
    private Runnable clearMapRunnable = new Runnable() {
        @Override
        public void run() {
            if (googleMap != null) {
                googleMap.clear();
            }
        }
    };

    // make sure dropoff showed only when dropoff location exists

    protected void showDropoff(final OrderItem orderItem, final ConfigKeyValueItem configKeyValueItem) {

        // A null config means no dropoff radius, so any circle from an earlier call is removed at
        // once, even if the dropoff was already shown.
        if (googleMap != null && configKeyValueItem == null) {
            if (dropoffCircle != null) {
                dropoffCircle.remove();
                dropoffCircle = null;
            }
        }

        // dropoffShown is set before the coordinate check, so an order without dropoff coordinates
        // is not tried again until resetMapOverlays clears the flag.
        if (getHostActivity() != null && googleMap != null && !dropoffShown) {
            dropoffShown = true;

            if (!TextUtils.isEmpty(orderItem.getDropoff1_lat()) && !TextUtils.isEmpty(orderItem.getDropoff1_lon())) {
                postMarker(R.drawable.map_destination,
                        Double.parseDouble(orderItem.getDropoff1_lat()),
                        Double.parseDouble(orderItem.getDropoff1_lon()));
                // The config value is the circle radius, parsed as a double in metres (the unit
                // CircleOptions uses), so "150" gives a 150 m circle.
                if (configKeyValueItem != null) {
                    postDropoffCircle(
                            Double.parseDouble(configKeyValueItem.getConfig_value()),
                            Double.parseDouble(orderItem.getDropoff1_lat()),
                            Double.parseDouble(orderItem.getDropoff1_lon()));
                }
            }
        }
    }

    // create circle centered around the dropoff location
    // show circle around the dropoff location

    protected void postDropoffCircle(double radius, double lat, double lon) {
        // dropoffCircle is assigned only when this posted runnable runs, not when this method
        // returns.
        dropoffHandler.post(createDropoffCircleRunnable(radius, lat, lon));
    }

    private Runnable createDropoffCircleRunnable(final double radius, final double lat, final double lon) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    LatLng point = new LatLng(lat, lon);
                    // strokeWidth(0) draws no outline, so only the fill marks the area.
                    dropoffCircle = googleMap.addCircle(
                            new CircleOptions().center(point).radius(radius).strokeWidth(0)
                                    .fillColor(0x55FF4281));
                }
            }
        };
    }

    // show marker on dropoff/pickup locations

    protected void postMarker(int iconId, double lat, double lon) {
        // The added marker is not kept in a field; it goes away when resetMapOverlays clears the
        // map.
        markerHandler.post(createMarkerRunnable(iconId, lat, lon));
    }

    private Runnable createMarkerRunnable(final int iconId, final double lat, final double lon) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.addMarker(
                            new MarkerOptions().position(new LatLng(lat, lon))
                                    .icon(BitmapDescriptorFactory.fromResource(iconId)));
                }
            }
        };
    }

    // show the pickup marker and the pickup area (circle)

    protected void showPickup(final OrderItem orderItem,
                              final ConfigKeyValueItem configKeyValueItem) {

        // As in showDropoff, a missing radius config removes an old pickup circle, even when
        // pickupShown is already true.
        if (googleMap != null && configKeyValueItem == null) {
            if (pickupCircle != null) {
                pickupCircle.remove();
                pickupCircle = null;
            }
        }

        // pickupShown is set even when the pickup coordinates are empty, making later calls no-ops
        // until resetMapOverlays.
        if (getHostActivity() != null && googleMap != null && !pickupShown) {
            pickupShown = true;

            if (!TextUtils.isEmpty(orderItem.getPickup_lat()) && !TextUtils.isEmpty(orderItem.getPickup_lon())) {

                // show the pickup address on the map

                postMarker(R.drawable.map_pickup,
                        Double.parseDouble(orderItem.getPickup_lat()),
                        Double.parseDouble(orderItem.getPickup_lon()));


                // show the pickup area as a circle on the map

                if (configKeyValueItem != null) {
                    postPickupCircle(
                            Double.parseDouble(configKeyValueItem.getConfig_value()),
                            Double.parseDouble(orderItem.getPickup_lat()),
                            Double.parseDouble(orderItem.getPickup_lon()));
                }
            }
        }
    }

    protected void postPickupCircle(double radius, double lat, double lon) {
        // pickupCircle is assigned when this message runs, so right after this call it may still
        // hold null or the old circle.
        pickupHandler.post(createPickupCircleRunnable(radius, lat, lon));
    }

    private Runnable createPickupCircleRunnable(final double radius, final double lat, final double lon) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    LatLng point = new LatLng(lat, lon);
                    pickupCircle = googleMap.addCircle(
                            new CircleOptions().center(point).radius(radius).strokeWidth(0)
                                    .fillColor(0x55FCA62A));
                }
            }
        };
    }

    // reset all map overlays

    protected void resetMapOverlays() {

        // The flags clear at once, but the map clear is only posted. A showPickup right after this
        // queues its marker behind the clear, so the marker survives.
        pickupShown = false;
        dropoffShown = false;

        clearHandler.post(clearMapRunnable);
    }

    // draw route based on estimateRoute

    @SuppressLint("StaticFieldLeak")
    protected void drawEstimateRoute(final OrderItem orderItem) {
        // Skipped before the map is ready. Points come from the order's estimate list and are
        // parsed inside the task.
        if (mapReady && googleMap != null) {
            new BaseTask() {

                ArrayList<LatLng> points = new ArrayList<>();
                PolylineOptions options = new PolylineOptions();

                @Override
                protected void onStarted() {
                }

                @Override
                protected void runInBackground() {
                    // Nothing is built unless the host is a MeetUpActivity and the list has at
                    // least one point. A parse error stops the loop before addAll, leaving options
                    // empty.
                    if (getHostActivity() != null && getHostActivity() instanceof MeetUpActivity) {
                        if (orderItem.getEstimatePointItemList() != null &&
                                orderItem.getEstimatePointItemList().size() > 0) {
                            try {
                                for (int i = 0; i < orderItem.getEstimatePointItemList().size(); i++) {
                                    double lat = Double.parseDouble(
                                            orderItem.getEstimatePointItemList().get(i).getLat());
                                    double lon = Double.parseDouble(
                                            orderItem.getEstimatePointItemList().get(i).getLon());

                                    LatLng latLng = new LatLng(lat, lon);
                                    points.add(latLng);
                                }
                                options.addAll(points);
                                options.width(10f);
                                options.color(ContextCompat
                                        .getColor(getHostActivity(), R.color.route_color));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                protected void onFinished() {
                    if (getHostActivity() != null && getHostActivity() instanceof MeetUpActivity) {
                        if (googleMap != null && options != null) {
                            // The returned polyline is not kept in routePolyline, so
                            // drawRoutePolyline does not remove it; it goes when the map is
                            // cleared.
                            googleMap.addPolyline(options);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Assigned inside initMap's runnable before the map is requested, so it is already set by the
     * time onMapReady assigns googleMap.
     */
    protected TouchMapFragment mapFragment;

    protected void moveCameraTo(double latitude, double longitude, int zoom) {
        // The update is applied later on cameraHandler, as an instant move to the given point and
        // zoom level.
        if (getHostActivity() != null && googleMap != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
            if (cameraUpdate != null) {
                cameraHandler.post(createMoveCameraRunnable(cameraUpdate));
            }
        }
    }

    protected void moveCamera(CameraUpdate cameraUpdate) {
        if (getHostActivity() != null && googleMap != null && cameraUpdate != null) {
            cameraHandler.post(createMoveCameraRunnable(cameraUpdate));
        }
    }

    // calculate the camera bounds between the two locations and move the camera there

    protected void moveCameraToBounds(Location driverLocation, Location pickupLocation) {
        if (getHostActivity() != null && googleMap != null) {
            // The update is built from both locations and the map fragment's view. moveCamera
            // drops it if it comes back null.
            CameraUpdate cameraUpdate = CameraBoundsHelper
                    .getInstance().createBoundsUpdate(getHostActivity(), driverLocation, pickupLocation,
                            mapFragment.getView(), 0.5);
            moveCamera(cameraUpdate);
        }
    }

    private Runnable createMoveCameraRunnable(final CameraUpdate cameraUpdate) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    // moveCamera jumps without animating, so the calls made on each car animation
                    // frame do not queue camera animations.
                    googleMap.moveCamera(cameraUpdate);
                }
            }
        };
    }

    /**
     * Setup the Google Map
     * NOTE that this is posted to a handler, so the map fragment is added
     * after the current message has been handled
     */

    @Override
    protected void initMap() {

        initMapRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleMapOptions options = new GoogleMapOptions();
                    // With false, the map follows the fragment's own lifecycle rather than its
                    // view's.
                    options.useViewLifecycleInFragment(false);

                    mapFragment = TouchMapFragment.newInstance(options);

                    FragmentTransaction fragmentTransaction =
                            getFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.google_map_fragment, mapFragment);
                    fragmentTransaction.commit();

                    mapFragment.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap map) {
                            // Both fields are set before the settings below, and onMapInitialized
                            // is called last, so the hook receives a fully configured map.
                            googleMap = map;
                            mapReady = true;

                            // Either location permission suffices to enable the my-location layer,
                            // because enabling it with neither throws a SecurityException.
                            if (ContextCompat.checkSelfPermission(getHostActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
                                    .PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(getHostActivity(),
                                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                                            .PERMISSION_GRANTED) {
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

                            onMapInitialized(googleMap);
                        }
                    });
                } catch (Exception ex) {
                    // Any failure while adding the fragment is only printed, which leaves
                    // googleMap null so the map-dependent methods do nothing.
                    ex.printStackTrace();
                }
            }
        };

        handler = new Handler();
        handler.post(initMapRunnable);
    }
}
