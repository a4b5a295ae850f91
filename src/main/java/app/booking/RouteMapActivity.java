package app.booking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;

import java.util.ArrayList;

import app.config2.AppPreferences;
import app.location.task.BaseTask;
import app.ui.attrs.AppSession;
import app.ui.base.TouchMapFragment;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;
import app.util2.Logger;

/**
 * Map layer: creates and configures the map fragment, then draws the pickup and dropoff markers,
 * the camera position and the route polyline.
 */
public abstract class RouteMapActivity extends MapStyledActivity {
    protected Handler markerHandler = new Handler();
    protected Handler cameraHandler = new Handler();
    protected Handler clearHandler = new Handler();

    /**
     * All handlers here are created on the same thread, so their posts share one queue and run in
     * posting order: clear, then markers, then camera.
     */
    private Runnable clearMapRunnable = new Runnable() {
        @Override
        public void run() {
            // googleMap stays null until onMapReady, and posts can run before that, so every map
            // runnable checks it.
            if (googleMap != null) {
                googleMap.clear();
            }
        }
    };

    private Runnable buildMarkerRunnable(final int icon, final double lat, final double lng) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    // zIndex 9999 keeps the markers above the route polyline, which keeps its
                    // default z.
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                            .zIndex(9999).icon(BitmapDescriptorFactory.fromResource(icon)));
                }
            }
        };
    }

    private Runnable buildCameraRunnable(final CameraUpdate update) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.moveCamera(update);
                }
            }
        };
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void refreshRouteView() {
        new BaseTask() {
            // Declaring the PolyLineOptions Object
            PolylineOptions polyline = new PolylineOptions();
            // Declaring the ArrayList of LatLng
            ArrayList<LatLng> points = new ArrayList<>();

            @Override
            protected void runInBackground() {
                // Route points are built only for a DortaliaActivity host with a non-empty estimate
                // list; otherwise the polyline stays empty.
                if (getHostActivity() != null && getHostActivity() instanceof DortaliaActivity && getOrder().getEstimatePointItemList() != null && getOrder().getEstimatePointItemList().size() > 0) {
                    try {
                        // One unparsable lat or lon jumps to the catch before addAll, so no points
                        // from this run reach the polyline.
                        for (int i = 0; i < getOrder().getEstimatePointItemList().size(); i++) {
                            // Getting the latitude of the route point
                            double lat = Double.parseDouble(getOrder().getEstimatePointItemList().get(i).getLat());
                            // Getting the longitude of the route point
                            double lng = Double.parseDouble(getOrder().getEstimatePointItemList().get(i).getLon());
                            // Creating the LatLng Object
                            LatLng position = new LatLng(lat, lng);

                            points.add(position);
                        }
                        // Adding the points to the polyline object
                        polyline.addAll(points);
                        // Width is in screen pixels.
                        polyline.width(10);
                        polyline.color(ContextCompat.getColor(getHostActivity(), R.color.route_color));
                    } catch (Exception exception) {
                        AnalyticsTracker.getInstance().recordException2(exception);
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFinished() {
                // polyline is never null because it is set by its initializer, so an empty
                // polyline can be added; it draws nothing.
                if (getHostActivity() != null && getHostActivity() instanceof DortaliaActivity) {
                    // Adding the Route Polyline
                    if (googleMap != null && polyline != null)
                        googleMap.addPolyline(polyline);
                }
            }

            @Override
            protected void onStarted() {
                clearHandler.post(clearMapRunnable);

                // The full route view needs all four coordinates. With pickup alone, the map
                // centres on pickup; with dropoff alone, nothing is drawn.
                if (googleMap != null && getOrder() != null && !TextUtils.isEmpty(getOrder().getPickup_latitude()) && !TextUtils.isEmpty(getOrder().getPickup_longitude())
                && !TextUtils.isEmpty(getOrder().getDropoff_latitude()) && !TextUtils.isEmpty(getOrder().getDropoff_longitude())) {
                    addMarker(R.drawable.map_pickup, Double.parseDouble(getOrder().getPickup_latitude()),
                            Double.parseDouble(getOrder().getPickup_longitude()));
                    addMarker(R.drawable.map_destination, Double.parseDouble(getOrder().getDropoff_latitude()),
                            Double.parseDouble(getOrder().getDropoff_longitude()));
                    CameraUpdate cu = CameraBoundsHelper.getInstance().getRouteBounds(getHostActivity(), getOrder(), mapFragment.getView(), 0.5);

                    applyCameraUpdate(cu);
                } else if (googleMap != null && getOrder() != null && !TextUtils.isEmpty(getOrder().getPickup_latitude()) && !TextUtils.isEmpty(getOrder().getPickup_longitude())) {
                    addMarker(R.drawable.map_pickup, Double.parseDouble(getOrder().getPickup_latitude()),
                            Double.parseDouble(getOrder().getPickup_longitude()));
                    // Zoom 18 gives a street-level view of the pickup.
                    moveCameraTo(Double.parseDouble(getOrder().getPickup_latitude()), Double.parseDouble(getOrder().getPickup_longitude()), 18);
                }
            }
        }.start();
    }

    /**
     * Posted rather than added directly; googleMap is checked when the runnable runs, not here.
     */
    protected void addMarker(final int icon, final double lat, final double lng) {
        markerHandler.post(buildMarkerRunnable(icon, lat, lng));
    }

    protected void moveCameraTo(final double lat, final double lng, final int zoom) {
        // Showing the current location in Google Map
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
        if (googleMap != null && center != null)
            cameraHandler.post(buildCameraRunnable(center));
    }

    protected void applyCameraUpdate(final CameraUpdate update) {
        // Showing the current map bound in Google Map
        if (googleMap != null && update != null)
            cameraHandler.post(buildCameraRunnable(update));
    }

    protected Runnable initMapRunnable;
    protected Handler initHandler;
    /**
     * The setup is posted, not run inline. If the container view is missing when it runs, no
     * fragment is created and googleMap stays null.
     */
    protected void initMap() {
        initMapRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    //The Google map fragment id is google_map_fragment
                    View view = getHostActivity().findViewById(R.id.google_map_fragment);

                    //If view equal to null, abort execution
                    if (view == null) {
                        return;
                    }

                    //Initialize map setting - Tie the map view lifecycle to the fragment view
                    GoogleMapOptions googleMapOptions = new GoogleMapOptions();
                    googleMapOptions.useViewLifecycleInFragment(true);
                    //Initialize the map
                    mapFragment = TouchMapFragment.newInstance(googleMapOptions);
                    //Begin fragment transaction
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    //Add the map
                    fragmentTransaction.add(R.id.google_map_fragment, mapFragment);
                    //Commit the transaction
                    fragmentTransaction.commit();
                    //Load the map
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap readyMap) {
                            //GoogleMap callback variable
                            googleMap = readyMap;
                            //Logger
                            Logger.getInstance().log("googleMap onMapReady");
                            // Fine or coarse permission must be granted.
                            // setMyLocationEnabled(true) without them throws a SecurityException.
                            if(ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                //Update google map for show user location
                                googleMap.setMyLocationEnabled(true);
                            } else {
                                //Update google map for not show user location
                                googleMap.setMyLocationEnabled(false);
                            }
                            //Update google map for hide my location button
                            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            //Update google map for disable rotate gestures
                            googleMap.getUiSettings().setRotateGesturesEnabled(false);
                            //Update google map for hide share and navigation button
                            googleMap.getUiSettings().setMapToolbarEnabled(false);
                            //Update google map for disable tilt gestures
                            googleMap.getUiSettings().setTiltGesturesEnabled(false);
                            //Update google map for hide indoor level picker
                            googleMap.setIndoorEnabled(false);
                            //Update google map for hide buildings
                            googleMap.setBuildingsEnabled(false);

                            //Apply google map style
                            applyMapStyle();

                            //Move camera to user location (Last known location) (Avoid null pointer happen)
                            if(AppSession.getInstance().getSession().getUserLocationItem() != null) {
                                // The first camera move goes to the last known user location.
                                // Later posts from refreshRouteView come after it in the queue and
                                // replace it when booking coordinates exist.
                                moveCameraTo(AppSession.getInstance().getSession().getUserLocationItem().getLatitude(), AppSession.getInstance().getSession().getUserLocationItem().getLongitude(), 18);
                            }

                            //Logger for debug
                            Logger.getInstance().log("lastSearchLocationItem @ " + AppPreferences.getInstance().getLastSearchLocation());

                            // Runs only once the map is ready, so the markers and camera updates
                            // it posts find a non-null googleMap.
                            refreshRouteView();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        initHandler = new Handler();
        initHandler.post(initMapRunnable);
    }
}
