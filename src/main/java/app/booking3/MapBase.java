/*
 * Creates the map inside this fragment, sets up its UI and first camera position, and draws the
 * order's pickup and dropoff markers and estimated route. Marker, camera and clear operations are
 * posted to handlers instead of being run in place. Each posted runnable checks googleMap for null
 * again when it runs, since the map exists only after the async ready callback. initMap posts a
 * setup runnable that adds the map fragment and, once the map is ready, calls the subclass hook,
 * chooses a camera target and calls drawRoute. drawRoute clears the map, posts markers and a
 * camera move from the order's coordinate strings when the task starts, builds a polyline from the
 * estimate points and adds it when the task finishes.
 */
package app.booking3;

import android.Manifest;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.EstimateRouteItem;

import java.util.ArrayList;

import app.config2.AppPreferences;
import app.location.task.BaseTask;
import app.map2.MapStyleFragment;
import app.ui.attrs.AppSession;
import app.ui.base.TouchMapFragment;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;
import app.util2.DeviceHelper;
import app.util2.Logger;

public abstract class MapBase extends MapStyleFragment {
    /**
     * Each new Handler() binds to the looper of the thread that constructs this fragment. When all
     * three share that looper, their posts run in one queue in posting order.
     */
    protected Handler markerHandler = new Handler();
    protected Handler cameraHandler = new Handler();
    protected Handler routeHandler = new Handler();

    /**
     * Both are assigned only in initMap, so they are null until it runs.
     */
    protected Runnable mapSetupRunnable;
    protected Handler handler;

    /**
     * Called from the map-ready callback right after googleMap is assigned, before the UI settings
     * and camera are applied.
     */
    protected abstract void onMapFragmentReady();

    /**
     * Removes every marker and polyline from the map. drawRoute posts it before adding new ones.
     */
    private Runnable clearMarkersRunnable = new Runnable() {
        @Override
        public void run() {

            if (googleMap != null) {
                googleMap.clear();
            }
        }
    };

    /**
     * The 9999 z-index draws these markers above markers with a lower z-index, such as the rotated
     * markers below, which set none.
     */
    private Runnable createMarkerRunnable(final int iconResId, final double lat, final double lon) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lon))
                            .zIndex(9999.0f)
                            .icon(BitmapDescriptorFactory.fromResource(iconResId)));
                }
            }
        };
    }

    /**
     * The CameraUpdate is fixed when posted. moveCamera jumps to it without animation when the
     * runnable runs.
     */
    private Runnable createCameraRunnable(final CameraUpdate update) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.moveCamera(update);
                }
            }
        };
    }

    protected void postMarker(final int iconResId, final double lat, final double lon) {
        markerHandler.post(createMarkerRunnable(iconResId, lat, lon));
    }

    protected void postRotatedMarker(final int iconResId, final double lat, final double lon, final float rotation) {
        markerHandler.post(createRotatedMarkerRunnable(iconResId, lat, lon, rotation));
    }

    protected Runnable createRotatedMarkerRunnable(final int iconResId, final double lat, final double lon,
                                                   final float rotation) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lon))
                            .icon(BitmapDescriptorFactory.fromResource(iconResId))
                            .rotation(rotation));
                }
            }
        };
    }

    /**
     * The int zoom is widened to the float newLatLngZoom takes, so 15 becomes 15.0f. Unlike
     * postMarker, nothing is posted at all while googleMap is null.
     */
    protected void postCameraZoom(final double lat, final double lon, int zoomLevel) {
        final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoomLevel);
        if (googleMap == null || update == null) return;

        cameraHandler.post(createCameraRunnable(update));
    }

    protected void postCameraUpdate(final CameraUpdate update) {
        if (googleMap == null || update == null) return;

        cameraHandler.post(createCameraRunnable(update));
    }

    /**
     * Setup is posted to a new handler, so it runs on a later turn of this thread's looper, after
     * the work now running there.
     */
    protected void initMap() {

        mapSetupRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Without the container view the method returns and no map is created.
                    // Exceptions thrown during setup are printed and swallowed, but exceptions in
                    // the later ready callback are not covered.
                    if (getHostActivity().findViewById(R.id.google_map_fragment) == null) {
                        return;
                    }
                    GoogleMapOptions options = new GoogleMapOptions();
                    // Ties the map to the fragment's view lifecycle.
                    options.useViewLifecycleInFragment(true);
                    mapFragment = TouchMapFragment.newInstance(options);

                    // Uses the platform FragmentManager and android.app.FragmentTransaction, so
                    // mapFragment has to be a platform fragment.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.google_map_fragment, mapFragment);
                    transaction.commit();

                    // The callback arrives later. Until then googleMap stays null and the post
                    // helpers skip or drop their work.
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap map) {
                            googleMap = map;
                            Logger.getInstance().log("googleMap onMapReady");

                            onMapFragmentReady();
                            if (ContextCompat.checkSelfPermission(getHostActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.
                                    checkSelfPermission(getHostActivity(), Manifest.permission.
                                    ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                // setMyLocationEnabled(true) needs the location permission, so it
                                // is reached only when either permission is granted.
                                googleMap.setMyLocationEnabled(true);
                            } else {
                                googleMap.setMyLocationEnabled(false);
                            }
                            // The built-in location button, rotate and tilt gestures, map toolbar,
                            // indoor maps and 3D buildings are all turned off.
                            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            googleMap.getUiSettings().setRotateGesturesEnabled(false);
                            googleMap.getUiSettings().setMapToolbarEnabled(false);
                            googleMap.getUiSettings().setTiltGesturesEnabled(false);
                            googleMap.setIndoorEnabled(false);
                            googleMap.setBuildingsEnabled(false);
                            applyMapStyle();
                            Logger.getInstance().log("lastSearchLocationItem @ " + AppPreferences.getInstance().getLastSearchLocation());
                            // Camera choice: with no saved pickup and a session user location,
                            // zoom there and add a pickup marker. Otherwise, with permission and
                            // location on, zoom to the device fix or the city centre. Otherwise,
                            // with no saved pickup and a customer city id, zoom to the city
                            // centre. In every other case the camera is left as is. City zoom must
                            // be an integer string, for example "14" gives 14.
                            if (AppPreferences.getInstance().getLastSearchLocation().getPickupAddressItem() == null && AppSession.getInstance().getSession().getUserLocationItem() != null) {
                                postCameraZoom(AppSession.getInstance().getSession().getUserLocationItem().getLatitude(), AppSession.getInstance().getSession().getUserLocationItem().getLongitude(),
                                        Integer.parseInt(city.getCity_zoom_level()));
                                postMarker(R.drawable.map_pickup, AppSession.getInstance().getSession().getUserLocationItem().getLatitude(),
                                        AppSession.getInstance().getSession().getUserLocationItem().getLongitude());
                            } else {
                                if (DeviceHelper.getInstance().hasLocationPermission(getHostActivity()) && DeviceHelper.getInstance().isLocationEnabled()) {
                                    // getMyLocation can be null before the first fix, and then the
                                    // city centre is used instead.
                                    if (googleMap != null && googleMap.isMyLocationEnabled() && googleMap.getMyLocation() != null) {
                                        Location location = googleMap.getMyLocation();
                                        postCameraZoom(location.getLatitude(), location.getLongitude(),
                                                Integer.parseInt(city.getCity_zoom_level()));
                                    }else {
                                        postCameraZoom(Double.parseDouble(city.getCity_center_lat()), Double.parseDouble(city.getCity_center_long()),
                                                Integer.parseInt(city.getCity_zoom_level()));
                                    }
                                } else if (AppPreferences.getInstance().getLastSearchLocation().getPickupAddressItem() == null) {
                                    // This branch is reached only when there is no saved pickup
                                    // and no session user location.
                                    if (!TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId())) {
                                        postCameraZoom(Double.parseDouble(city.getCity_center_lat()), Double.parseDouble(city.getCity_center_long()),
                                                Integer.parseInt(city.getCity_zoom_level()));
                                    }
                                }
                            }
                            // Runs at the end of every ready callback, including cases where the
                            // camera was not moved.
                            drawRoute();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler = new Handler();
        handler.post(mapSetupRunnable);
    }

    /**
     * The lint suppression covers the anonymous task holding a reference to this fragment while it
     * runs.
     */
    @SuppressLint("StaticFieldLeak")
    protected void drawRoute() {

        new BaseTask() {

            // Per-task state, filled in runInBackground and read in onFinished.
            ArrayList<LatLng> points = new ArrayList<>();//For managing route points
            PolylineOptions polyline = new PolylineOptions(); //For drawing route

            @Override
            protected void runInBackground() {
                // With a non-MainActivity host or an empty or null list, the polyline keeps no
                // points, and onFinished still adds it because it is never null.
                if (getHostActivity() != null && getHostActivity() instanceof MainActivity && getOrder().getEstimatePointItemList() != null &&
                        getOrder().getEstimatePointItemList().size() > 0) {
                    try {

                        // Each entry is cast to EstimateRouteItem and its lat/lon strings are
                        // parsed. One bad entry throws, and since addAll runs only after the loop,
                        // the polyline gets none of the points.
                        for (int i = 0; i < getOrder().getEstimatePointItemList().size(); i++) {
                            double lat = Double.parseDouble(((EstimateRouteItem) getOrder().getEstimatePointItemList().
                                    get(i)).getLat());
                            double lng = Double.parseDouble(((EstimateRouteItem) getOrder().getEstimatePointItemList().
                                    get(i)).getLon());
                            LatLng position = new LatLng(lat, lng);
                            points.add(position);
                        }

                        polyline.addAll(points);
                        // Width 10 in screen pixels; the colour comes from the route_color
                        // resource.
                        polyline.width(10);
                        polyline.color(ContextCompat.getColor(getHostActivity(), R.color.route_color));
                    } catch (Exception e) {
                        AnalyticsTracker.getInstance().recordException2(e);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFinished() {
                // The host and map are checked again at the end, since either can change while the
                // task runs.
                if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                    if (googleMap != null && polyline != null) {
                        googleMap.addPolyline(polyline);
                    }
                }
            }

            @Override
            protected void onStarted() {
                // The clear is posted at the front of the queue, ahead of markers already queued and
                // the markers below. When all handlers share one looper it runs first, so they survive it.
                routeHandler.postAtFrontOfQueue(clearMarkersRunnable);
                if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                    // Three cases by which coordinate strings are non-empty. Pickup and dropoff
                    // both set: two markers and a camera fitting the order. Only pickup set, for
                    // example "51.5", "-0.1" with empty dropoff: pickup marker and city zoom. Only
                    // dropoff set: dropoff marker and city zoom.
                    if (googleMap != null &&
                            !TextUtils.isEmpty(getOrder().getPickup_lat())
                            && !TextUtils.isEmpty(getOrder().getPickup_lon())
                            && !TextUtils.isEmpty(getOrder().getDropoff1_lat())
                            && !TextUtils.isEmpty(getOrder().getDropoff1_lon())) {
                        postMarker(R.drawable.map_pickup, Double.parseDouble(getOrder().getPickup_lat()),
                                Double.parseDouble(getOrder().getPickup_lon()));
                        postMarker(R.drawable.map_destination, Double.parseDouble(getOrder().getDropoff1_lat()),
                                Double.parseDouble(getOrder().getDropoff1_lon()));
                        // mapFragment is non-null here, because initMap assigns it before
                        // googleMap is set. The 0.5 is passed through to cameraForOrder as given.
                        CameraUpdate cameraUpdate = CameraBoundsHelper.getInstance().cameraForOrder(getHostActivity(), getOrder(), mapFragment.getView(), 0.5);
                        // postCameraUpdate drops a null update, so nothing moves if cameraForOrder
                        // returns null.
                        postCameraUpdate(cameraUpdate);
                    }else if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                        if (googleMap != null &&
                                !TextUtils.isEmpty(getOrder().getPickup_lat())
                                && !TextUtils.isEmpty(getOrder().getPickup_lon())) {
                            postMarker(R.drawable.map_pickup, Double.parseDouble(getOrder().getPickup_lat()),
                                    Double.parseDouble(getOrder().getPickup_lon()));
                            postCameraZoom(Double.parseDouble(getOrder().getPickup_lat()), Double.parseDouble(getOrder().getPickup_lon()), Integer.parseInt(city.getCity_zoom_level()));
                        }else if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                            if (googleMap != null &&
                                    !TextUtils.isEmpty(getOrder().getDropoff1_lat())
                                    && !TextUtils.isEmpty(getOrder().getDropoff1_lon())) {

                                postMarker(R.drawable.map_destination, Double.parseDouble(getOrder().getDropoff1_lat()),
                                        Double.parseDouble(getOrder().getDropoff1_lon()));
                                postCameraZoom(Double.parseDouble(getOrder().getDropoff1_lat()),
                                        Double.parseDouble(getOrder().getDropoff1_lon()), Integer.parseInt(city.getCity_zoom_level()));
                            }
                        }
                    }
                }
            }
        }.start();
    }
}
