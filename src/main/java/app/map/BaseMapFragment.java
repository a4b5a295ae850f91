/*
 * Sets up a Google map inside a child SupportMapFragment and gives subclasses helpers to draw
 * pickup and dropoff markers with range circles, draw route polylines and move the camera.
 * setUpMap must run first. It posts creation of the map fragment, and the other helpers only act
 * once onMapReady has stored the map and set mapReady; while map is null they return early or do
 * nothing. Markers, circles, camera moves and clearing are posted to per-purpose Handlers rather
 * than done inline. The pickupShown and dropoffShown flags make each order's markers draw once,
 * until resetMap resets the flags and clears the map.
 */
package app.map;

import app.helper.MapHelper;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.meetup.MeetUpActivity;
import com.syratro.syratro.asyncTask.BaseAsyncTask;
import com.syratro.syratro.fragment.deprecate.meetup.LocationPollingFragment;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;

import app.resources2.DrawableIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.StringIds;

public abstract class BaseMapFragment extends LocationPollingFragment {
    /**
     * Null until onMapReady, and every helper checks it, so calls made before the map loads are
     * dropped.
     */
    protected GoogleMap map;
    /**
     * Assigned in setUpMap and added to the mapContainer view. animateCarTo reads its view.
     */
    protected SupportMapFragment mapFragment;
    /**
     * Created in setUpMap and used only to post the map setup.
     */
    protected Handler handler;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * these posts run on that thread. Because the handlers share one Looper, posts from different
     * handlers run in the order they were made.
     */
    protected Handler markerHandler = new Handler();
    protected Handler pickupHandler = new Handler();
    protected Handler dropoffHandler = new Handler();

    protected Handler cameraHandler = new Handler();
    protected Runnable initMapRunnable;

    /**
     * Holds only the line drawn by drawPolyline in RouteMapFragment, so that line can be replaced.
     * The line from drawRouteLine is not stored here.
     */
    protected Polyline routePolyline;

    /**
     * Kept so showDropoff and showPickup can remove a circle when its range setting is absent.
     */
    protected Circle dropoffCircle;
    protected Circle pickupCircle;

    /**
     * Set by RouteMapFragment.animateCar and replaced on each call.
     */
    protected ValueAnimator animator;
    protected Handler clearHandler = new Handler();

    /**
     * x and y are latitude and longitude, in that order. The map check runs when the runnable
     * executes, not when it is posted.
     */
    private Runnable addMarkerRunnable(final int markerId,
                                       final double x,
                                       final double y) {

        return new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    map.addMarker(
                            new MarkerOptions().position(
                                    new LatLng(x, y)).icon(
                                    BitmapDescriptorFactory.fromResource(markerId)));
                }
            }
        };
    }


    /**
     * Stores the new circle in pickupCircle so showPickup can remove it later. The radius is in
     * metres, as CircleOptions defines it, and a zero stroke width leaves only the fill.
     */
    private Runnable pickupCircleRunnable(final double distance,
                                          final double latParam,
                                          final double lngParam) {
        return new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    LatLng pickupCircleLatLng = new LatLng(latParam, lngParam);
                    pickupCircle = map.addCircle(new CircleOptions()
                            .center(pickupCircleLatLng)
                            .radius(distance)
                            .strokeWidth(0f)
                            .fillColor(0x55FCA62A));
                }
            }
        };
    }

    /**
     * Works like pickupCircleRunnable but writes dropoffCircle and uses its own fill colour.
     */
    private Runnable dropoffCircleRunnable(final double distance,
                                           final double latParam,
                                           final double lngParam) {
        return new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    LatLng dropoffCircleLatLng = new LatLng(latParam, lngParam);
                    dropoffCircle = map.addCircle(new CircleOptions()
                            .center(dropoffCircleLatLng)
                            .radius(distance)
                            .strokeWidth(0f)
                            .fillColor(0x55FF4281));
                }
            }
        };
    }

    private Runnable moveCameraRunnable(final CameraUpdate cameraUpdate) {
        return new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    map.moveCamera(cameraUpdate);
                }
            }
        };
    }

    /**
     * clear() removes every marker, circle and polyline on the map, including those drawn by
     * subclasses.
     */
    private Runnable clearMapRunnable = new Runnable() {
        @Override
        public void run() {
            if (map != null) map.clear();
        }
    };


    /**
     * Posting the setup instead of running it inline defers the fragment transaction to a later
     * pass of the message loop. Any exception while creating or committing the map fragment is
     * printed and swallowed, which leaves map null so later helpers do nothing.
     */
    @Override
    protected void setUpMap() {
        initMapRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleMapOptions options = new GoogleMapOptions();
                    // With false, the map's lifecycle follows the SupportMapFragment itself rather
                    // than its view.
                    options.useViewLifecycleInFragment(false);
                    mapFragment = SupportMapFragment.newInstance(options);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.add(ResourceIdsPrimary.mapContainer, mapFragment);
                    // commit() is asynchronous, so the map fragment attaches later. getMapAsync
                    // below still delivers the map once it is ready.
                    fragmentTransaction.commit();

                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            // Assigned before mapReady is set, so code gated on mapReady always
                            // finds the map.
                            map = googleMap;

                            mapReady = true;

                            // The my-location layer is enabled when fine or coarse permission is
                            // granted, since enabling it without permission throws
                            // SecurityException.
                            if (ContextCompat.checkSelfPermission(
                                    getActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(
                                            getActivity(),
                                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                map.setMyLocationEnabled(true);
                            } else {
                                map.setMyLocationEnabled(false);
                            }
                            // The built-in location button stays hidden either way. Rotation,
                            // tilt, the toolbar, indoor maps and 3D buildings are all turned off,
                            // so users cannot rotate or tilt the map.
                            map.getUiSettings().setMyLocationButtonEnabled(false);

                            map.getUiSettings().setRotateGesturesEnabled(false);
                            map.getUiSettings().setMapToolbarEnabled(false);
                            map.getUiSettings().setTiltGesturesEnabled(false);
                            map.setIndoorEnabled(false);
                            map.setBuildingsEnabled(false);

                            // The subclass hook is called last so its settings override these
                            // defaults.
                            setUpMapOptions(map);
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };

        handler = new Handler();
        handler.post(initMapRunnable);
    }

    /**
     * This block removes a stale circle whenever the range setting is missing, even if the dropoff
     * was already shown.
     */
    protected void showDropoff(OrderItem orderItem, ConfigKeyValueItem orderDropoffRangeItem) {
        if (map != null && orderDropoffRangeItem == null) {
            if (dropoffCircle != null) {
                dropoffCircle.remove();
                dropoffCircle = null;
            }
        }

        if (getActivity() == null || map == null || dropoffShown) {
            return;
        }

        // The flag is set before the coordinates are checked, so an order without dropoff
        // coordinates still counts as shown until resetMap.
        dropoffShown = true;

        // Non-empty coordinates and the range value must parse as doubles.
        if (!TextUtils.isEmpty(orderItem.getDropoff1_lat()) &&
                !TextUtils.isEmpty(orderItem.getDropoff1_lon())) {

            postMarker(
                    DrawableIds.dropoffMarker,
                    Double.parseDouble(orderItem.getDropoff1_lat()),
                    Double.parseDouble(orderItem.getDropoff1_lon()));

            // Example: lat "1.5", lon "2.5" and range "300" post a dropoff marker at (1.5, 2.5)
            // and a 300-metre circle around it. A second call before resetMap adds nothing.
            if (orderDropoffRangeItem != null) {
                postDropoffCircle(
                        Double.parseDouble(orderDropoffRangeItem.getConfig_value()),
                        Double.parseDouble(orderItem.getDropoff1_lat()),
                        Double.parseDouble(orderItem.getDropoff1_lon()));
            }
        }
    }

    /**
     * Creates nothing itself. The circle appears when dropoffHandler runs the posted runnable.
     */
    protected void postDropoffCircle(final double distance,
                                     final double lat,
                                     final double lng) {
        dropoffHandler.post(dropoffCircleRunnable(distance, lat, lng));
    }

    protected void postMarker(final int markerId,
                              final double x,
                              final double y) {
        markerHandler.post(addMarkerRunnable(markerId, x, y));
    }

    /**
     * Mirrors showDropoff with the pickup coordinates, flag, circle and marker drawable.
     */
    protected void showPickup(OrderItem orderItem, ConfigKeyValueItem orderPickupRangeItem) {
        if (map != null && orderPickupRangeItem == null) {
            if (pickupCircle != null) {
                pickupCircle.remove();
                pickupCircle = null;
            }
        }

        if (getActivity() == null || map == null || pickupShown) {
            return;
        }

        pickupShown = true;

        if (!TextUtils.isEmpty(orderItem.getPickup_lat()) &&
                !TextUtils.isEmpty(orderItem.getPickup_lon())) {

            postMarker(
                    DrawableIds.pickupMarker,
                    Double.parseDouble(orderItem.getPickup_lat()),
                    Double.parseDouble(orderItem.getPickup_lon()));

            if (orderPickupRangeItem != null) {
                postPickupCircle(
                        Double.parseDouble(orderPickupRangeItem.getConfig_value()),
                        Double.parseDouble(orderItem.getPickup_lat()),
                        Double.parseDouble(orderItem.getPickup_lon()));
            }
        }
    }

    protected void postPickupCircle(final double distance,
                                    final double lat,
                                    final double lng) {
        pickupHandler.post(pickupCircleRunnable(distance, lat, lng));
    }

    /**
     * The flags are reset at once but the clear is posted. Anything posted earlier on these
     * handlers is drawn and then wiped, while markers posted after this call survive.
     */
    protected void resetMap() {
        pickupShown = false;
        dropoffShown = false;
        clearHandler.post(clearMapRunnable);
    }

    /**
     * Draws the order's estimate points as one polyline, in list order. performWork builds the
     * options and afterPostExecute adds them to the map, and both act only when the host is a
     * MeetUpActivity. The line is not stored, so only a map clear removes it.
     */
    protected void drawRouteLine(final OrderItem orderItem) {
        if (!mapReady || map == null) {
            return;
        }

        new BaseAsyncTask() {
            PolylineOptions polylineOptions = new PolylineOptions();
            ArrayList<LatLng> points = new ArrayList<LatLng>();

            @Override
            protected void performWork() {
                if (getActivity() == null || !(getActivity() instanceof MeetUpActivity)
                        || orderItem.getEstimatePointItemList() == null
                        || orderItem.getEstimatePointItemList().size() <= 0) {
                    return;
                }

                double lat = 0.0;
                double lng = 0.0;

                // addAll runs only after every point parses. If any point throws, the options stay
                // empty and afterPostExecute still adds a line with no points.
                try {
                    for (int i = 0; i < orderItem.getEstimatePointItemList().size(); i++) {
                        lat = Double.parseDouble(((EstimateRouteItem) orderItem.getEstimatePointItemList().get(i)).getLat());
                        lng = Double.parseDouble(((EstimateRouteItem) orderItem.getEstimatePointItemList().get(i)).getLon());
                        LatLng point = new LatLng(lat, lng);
                        points.add(point);
                    }

                    polylineOptions.addAll(points);

                    polylineOptions.width(10);
                    // estimateRouteColor is passed to getColor as a colour resource id.
                    polylineOptions.color(ContextCompat.getColor(getActivity(), StringIds.estimateRouteColor));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            protected void afterPostExecute() {
                if (getActivity() == null || !(getActivity() instanceof MeetUpActivity)
                        || map == null || polylineOptions == null) {
                    return;
                }

                map.addPolyline(polylineOptions);
            }

            @Override
            protected void onPreExecuteHook() {
            }
        }.startTask();
    }

    /**
     * zoom is widened to the float that newLatLngZoom takes. The move is posted to cameraHandler,
     * so it runs after drawing that is already queued.
     */
    protected void moveCameraTo(double latitude, double longitude, int zoom) {
        if (getActivity() == null || map == null) {
            return;
        }

        CameraUpdate cu =
                CameraUpdateFactory.newLatLngZoom(
                        new LatLng(latitude, longitude), zoom);

        if (cu != null) {
            cameraHandler.post(moveCameraRunnable(cu));
        }
    }

    /**
     * Posts a prebuilt update the same way as moveCameraTo. A null update is ignored.
     */
    protected void moveCamera(CameraUpdate cu) {
        if (getActivity() == null || map == null || cu == null) {
            return;
        }

        cameraHandler.post(moveCameraRunnable(cu));
    }

    /**
     * Builds the update from both locations and the map view through MapHelper, then routes it
     * through moveCamera so a null result is dropped. A non-null map implies setUpMap has already
     * assigned mapFragment. RouteMapFragment calls this on each animation frame, so the camera
     * tracks the moving car.
     */
    protected void animateCarTo(Location destinationPosition, Location centerCameraTo) {
        if (getActivity() == null || map == null) {
            return;
        }
        CameraUpdate cameraUpdate = MapHelper.getInstance().buildCameraUpdate(
                getActivity(),
                destinationPosition,
                centerCameraTo,
                mapFragment.getView(),
                0.5);
        moveCamera(cameraUpdate);
    }
}
