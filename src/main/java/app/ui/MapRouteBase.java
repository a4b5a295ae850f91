/*
 * Creates the map fragment, sets up the map, places the camera and draws the current order's route
 * with pickup and dropoff markers. setupMap posts work that adds a SupportMapFragment, waits for
 * the map, configures its UI and style, chooses a camera target and then calls drawRoute.
 * Clearing, marker and camera changes are queued as runnables on handlers that each recheck
 * googleMap when they run. drawRoute queues a clear first, builds polyline points in performWork,
 * then posts markers and the camera move and adds the polyline in afterPostExecute. Markers depend
 * on being posted after that clear, or the clear would remove them.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.asyncTask.BaseAsyncTask;
import com.syratro.syratro.model.EstimateRouteItem;

import java.util.ArrayList;

import app.helper.AnalyticsTracker;
import app.helper.AppHelper;
import app.helper.Logger;
import app.helper.MapHelper;
import app.map.MapBase;
import app.resources2.AppState;
import app.resources2.DimenIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsQuaternary;
import app.resources2.StringIds;
import app.session.AppSession;

public abstract class MapRouteBase extends MapBase {

    /**
     * Recreated on every setupMap call; setupMapRunnable holds the most recently posted setup
     * work.
     */
    protected Handler mainHandler;
    protected Runnable setupMapRunnable;

    /**
     * All three handlers are created while the instance is constructed, so they share that
     * thread's looper and their posts run in overall posting order; the clear and marker ordering
     * depends on this.
     */
    protected Handler markerHandler = new Handler();
    protected Handler cameraHandler = new Handler();
    protected Handler routeHandler = new Handler();

    /**
     * One instance is reused for every clear; googleMap.clear removes all markers and polylines,
     * not just markers.
     */
    private Runnable clearMarkersTask = new Runnable() {
        @Override
        public void run() {
            if (googleMap != null) {
                googleMap.clear();
            }
        }
    };

    /**
     * The z-index of 9999 draws these markers above ones left at the default z-index, such as the
     * rotated markers below.
     */
    private Runnable makeAddMarkerRunnable(final int resourceId, final double lat, final double lng) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).zIndex(9999).icon(BitmapDescriptorFactory.fromResource(resourceId)));
                }
            }
        };
    }

    /**
     * The marker is added when the queued runnable runs, and if googleMap is null by then nothing
     * is added.
     */
    protected void postMarker(final int resourceId, final double lat, final double lng) {
        markerHandler.post(makeAddMarkerRunnable(resourceId, lat, lng));
    }

    protected void postRotatedMarker(final int resourceId, final double lat, final double lng, final float angle) {
        markerHandler.post(makeRotatedMarkerRunnable(resourceId, lat, lng, angle));
    }

    /**
     * Rotation is in degrees clockwise about the marker's anchor.
     */
    protected Runnable makeRotatedMarkerRunnable(final int iconResource, final double lat, final double lng, final float angle) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromResource(iconResource)).rotation(angle));
                }
            }
        };
    }

    /**
     * Posting the setup work lets the container lookup and fragment transaction happen on a later
     * pass of the main loop, after the current message finishes.
     */
    protected void setupMap() {

        setupMapRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Without the container view in the host activity's layout nothing is created
                    // and googleMap stays null.
                    View view = getHostActivity().findViewById(ResourceIdsPrimary.mapContainer);

                    if (view != null) {
                        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
                        // Ties the map's lifecycle to the fragment's view rather than to the
                        // fragment itself.
                        googleMapOptions.useViewLifecycleInFragment(true);
                        mapFragment = SupportMapFragment.newInstance(googleMapOptions);

                        // With no fragment manager the map fragment is not added to the container.
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager != null) {
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.add(ResourceIdsPrimary.mapContainer, mapFragment);
                            fragmentTransaction.commit();
                        }

                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap map) {
                                // Once this field is set, camera and marker calls stop being
                                // dropped; moveCameraToLatLng and postCameraUpdate discard any
                                // update requested before this point.
                                MapRouteBase.this.googleMap = map;

                                try {
                                    // The my-location layer is on when either permission is
                                    // granted; otherwise it is explicitly turned off.
                                    if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        MapRouteBase.this.googleMap.setMyLocationEnabled(true);
                                    } else {
                                        MapRouteBase.this.googleMap.setMyLocationEnabled(false);
                                    }

                                    // Everything from here to the watermark margins shares one
                                    // catch, so a missing watermark view or layout params of
                                    // another type skip the remaining steps but not the camera
                                    // placement and route drawing below.
                                    MapRouteBase.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                                    MapRouteBase.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                                    MapRouteBase.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                                    MapRouteBase.this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
                                    MapRouteBase.this.googleMap.setIndoorEnabled(false);
                                    MapRouteBase.this.googleMap.setBuildingsEnabled(false);
                                    MapRouteBase.this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getHostActivity(), ResourceIdsQuaternary.mapStyle));
                                    // The watermark is found by its tag inside the fragment's
                                    // view, not by a resource id.
                                    View googleWatermark = mapFragment.getView().findViewWithTag("GoogleWatermark");

                                    // Pin the Google watermark to the bottom with dimension-based margins
                                    RelativeLayout.LayoutParams googleWatermarkParams = (RelativeLayout.LayoutParams) googleWatermark.getLayoutParams();
                                    googleWatermarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                                    googleWatermark.setLayoutParams(googleWatermarkParams);
                                    // The left margin is the watermark margin in pixels. The
                                    // bottom margin is the bottom offset plus that margin, also
                                    // in pixels.
                                    googleWatermarkParams.setMargins((int) getResources().getDimension(DimenIds.mapWatermarkMargin), 0, 0, (int) (getResources().getDimension(DimenIds.mapWatermarkBottomOffset) + getResources().getDimension(DimenIds.mapWatermarkMargin)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Logger.getInstance().log("onMapReady lastSearchLocationItem " + AppSession.getInstance().getLastSearchLocation());

                                // Example: with no pickup address and a stored user location, the
                                // camera goes to the user at the city zoom. Otherwise, with
                                // permission and location on, it goes to the current fix or else
                                // the city center. In all other cases it goes to the city center,
                                // except when there is no pickup and the city id is empty, where
                                // the camera is not moved.
                                if (AppSession.getInstance().getLastSearchLocation().getPickupAddressItem() == null && AppState.getInstance().getAppData().getUserLocationItem() != null) {
                                    moveCameraToLatLng(AppState.getInstance().getAppData().getUserLocationItem().getLatitude(), AppState.getInstance().getAppData().getUserLocationItem().getLongitude(), Integer.parseInt(cityConfig.getCity_zoom_level()));
                                } else if (AppHelper.getInstance().hasLocationPermission(getHostActivity()) && AppHelper.getInstance().isLocationEnabled()) {
                                    // getMyLocation can be null before the map has a fix, which
                                    // falls back to the city center.
                                    if (googleMap != null && googleMap.isMyLocationEnabled() && googleMap.getMyLocation() != null) {
                                        Location location = googleMap.getMyLocation();
                                        moveCameraToLatLng(location.getLatitude(), location.getLongitude(), Integer.parseInt(cityConfig.getCity_zoom_level()));
                                    } else {
                                        moveCameraToLatLng(Double.parseDouble(cityConfig.getCity_center_lat()), Double.parseDouble(cityConfig.getCity_center_long()), Integer.parseInt(cityConfig.getCity_zoom_level()));
                                    }
                                } else {
                                    if (AppSession.getInstance().getLastSearchLocation().getPickupAddressItem() == null) {
                                        if (!TextUtils.isEmpty(AppSession.getInstance().getCityInfo().getCityId())) {
                                            moveCameraToLatLng(Double.parseDouble(cityConfig.getCity_center_lat()), Double.parseDouble(cityConfig.getCity_center_long()), Integer.parseInt(cityConfig.getCity_zoom_level()));
                                        }
                                    } else {
                                        moveCameraToLatLng(Double.parseDouble(cityConfig.getCity_center_lat()), Double.parseDouble(cityConfig.getCity_center_long()), Integer.parseInt(cityConfig.getCity_zoom_level()));
                                    }
                                }
                                // drawRoute posts its clear before the marker below is posted, so
                                // that marker is added after the clear runs.
                                drawRoute();
                                // The user pickup marker is posted after drawRoute queues its
                                // clear, so it survives that clear.
                                if (AppSession.getInstance().getLastSearchLocation().getPickupAddressItem() == null && AppState.getInstance().getAppData().getUserLocationItem() != null) {
                                    postMarker(DrawableIds.pickupMarker, AppState.getInstance().getAppData().getUserLocationItem().getLatitude(), AppState.getInstance().getAppData().getUserLocationItem().getLongitude());
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mainHandler = new Handler();
        mainHandler.post(setupMapRunnable);
    }

    /**
     * The update is queued only if the map already exists, so calls made before the map is ready
     * are dropped, not deferred.
     */
    protected void moveCameraToLatLng(double lat, double lng, int zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);

        if (googleMap != null && cameraUpdate != null) {
            cameraHandler.post(makeMoveCameraRunnable(cameraUpdate));
        }
    }

    /**
     * googleMap is checked again when the runnable runs, since it is read then, not when the
     * runnable is posted.
     */
    private Runnable makeMoveCameraRunnable(final CameraUpdate update) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.moveCamera(update);
                }
            }
        };
    }

    /**
     * Same queueing as moveCameraToLatLng but takes a prebuilt update, such as the order-fitting
     * camera from MapHelper.
     */
    protected void postCameraUpdate(final CameraUpdate update) {
        if (googleMap != null && update != null) {
            cameraHandler.post(makeMoveCameraRunnable(update));
        }
    }

    /**
     * Each call builds a fresh task: onPreExecuteHook queues the shared clear, performWork turns
     * the order's estimate points into a polyline, and afterPostExecute posts markers and a camera
     * move and adds the polyline.
     */
    @Override
    protected void drawRoute() {

        BaseAsyncTask baseAsyncTask = new BaseAsyncTask() {
            // Kept per task instance, so each drawRoute call starts from an empty polyline.
            PolylineOptions polyline = new PolylineOptions();
            ArrayList points = new ArrayList();

            @Override
            protected void performWork() {
                if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                    // A null or empty estimate list leaves the polyline without points, so adding
                    // it draws no visible line.
                    if (getCurrentOrder().getEstimatePointItemList() != null && getCurrentOrder().getEstimatePointItemList().size() > 0) {
                        try {
                            for (int i = 0; i < getCurrentOrder().getEstimatePointItemList().size(); i++) {
                                // Coordinates are stored as strings; one unparsable value throws
                                // before addAll, so the polyline gets no points at all and the
                                // exception is recorded.
                                double lat = Double.parseDouble(((EstimateRouteItem) getCurrentOrder().getEstimatePointItemList().get(i)).getLat());
                                double lng = Double.parseDouble(((EstimateRouteItem) getCurrentOrder().getEstimatePointItemList().get(i)).getLon());
                                LatLng point = new LatLng(lat, lng);
                                points.add(point);
                            }

                            polyline.addAll(points);
                            // Polyline width is given in screen pixels.
                            polyline.width(10);
                            polyline.color(ContextCompat.getColor(getHostActivity(), StringIds.routeLineColor));
                        } catch (Exception e) {
                            AnalyticsTracker.getInstance().recordException2(e);
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            protected void afterPostExecute() {
                // Example: with pickup and first dropoff both set, two markers are posted and the
                // camera fits the order. With only pickup, or only dropoff, one marker is posted
                // and the camera centres on it at the city zoom. This first branch also needs
                // mapFragment, whose view is passed to MapHelper.
                if (getHostActivity() != null && getHostActivity() instanceof MainActivity && googleMap != null && mapFragment != null && !TextUtils.isEmpty(getCurrentOrder().getPickupLat()) && !TextUtils.isEmpty(getCurrentOrder().getPickupLon()) && !TextUtils.isEmpty(getCurrentOrder().getDropoff1Lat()) && !TextUtils.isEmpty(getCurrentOrder().getDropoff1Lon())) {
                    postMarker(DrawableIds.pickupMarker, Double.parseDouble(getCurrentOrder().getPickupLat()), Double.parseDouble(getCurrentOrder().getPickupLon()));
                    postMarker(DrawableIds.dropoffMarker, Double.parseDouble(getCurrentOrder().getDropoff1Lat()), Double.parseDouble(getCurrentOrder().getDropoff1Lon()));

                    CameraUpdate cameraUpdate = MapHelper.getInstance().cameraForFleetOrder(getHostActivity(), getCurrentOrder(), mapFragment.getView(), 0.5);
                    postCameraUpdate(cameraUpdate);
                } else if (getHostActivity() != null && getHostActivity() instanceof MainActivity && googleMap != null && !TextUtils.isEmpty(getCurrentOrder().getPickupLat()) && !TextUtils.isEmpty(getCurrentOrder().getPickupLon())) {
                    postMarker(DrawableIds.pickupMarker, Double.parseDouble(getCurrentOrder().getPickupLat()), Double.parseDouble(getCurrentOrder().getPickupLon()));
                    moveCameraToLatLng(Double.parseDouble(getCurrentOrder().getPickupLat()), Double.parseDouble(getCurrentOrder().getPickupLon()), Integer.parseInt(cityConfig.getCity_zoom_level()));
                } else if (getHostActivity() != null && getHostActivity() instanceof MainActivity && googleMap != null && !TextUtils.isEmpty(getCurrentOrder().getDropoff1Lat()) && !TextUtils.isEmpty(getCurrentOrder().getDropoff1Lon())) {
                    postMarker(DrawableIds.dropoffMarker, Double.parseDouble(getCurrentOrder().getDropoff1Lat()), Double.parseDouble(getCurrentOrder().getDropoff1Lon()));
                    moveCameraToLatLng(Double.parseDouble(getCurrentOrder().getDropoff1Lat()), Double.parseDouble(getCurrentOrder().getDropoff1Lon()), Integer.parseInt(cityConfig.getCity_zoom_level()));
                }

                if (getHostActivity() != null && getHostActivity() instanceof MainActivity && googleMap != null && polyline != null) {
                    googleMap.addPolyline(polyline);
                }
            }

            @Override
            protected void onPreExecuteHook() {
                // The clear is posted before any marker posts in afterPostExecute, so on the
                // shared looper those markers are added after the map is cleared.
                routeHandler.post(getClearMarkersTask(MapRouteBase.this));
            }
        };

        baseAsyncTask.startTask();
    }

    /**
     * Returns the shared clear runnable of the given instance, so every caller posts that same
     * object.
     */
    static Runnable getClearMarkersTask(MapRouteBase baseMapFragment) {
        return baseMapFragment.clearMarkersTask;
    }
}
