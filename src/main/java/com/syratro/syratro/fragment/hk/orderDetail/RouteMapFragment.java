/*
 * Draws the driver's car and route line on the order map from the meet-up points of each status
 * answer. updateRoute reads the pickup and first drop-off coordinates from the order. When at
 * least two points arrive, it treats index 1 as the driver and index 0 as the waypoint, and
 * redraws only when either has moved. animateCarMarker replaces the car marker and slides it from
 * driver to waypoint. drawRouteLine builds a polyline through all points and swaps it in for the
 * previous one. carMarker, the previous positions, routePolyline, animator and isCameraFollowing
 * are shared with the base classes across calls.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.animation.ValueAnimator;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.asyncTask.BaseAsyncTask;
import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;

import app.fleet.Interpolator;
import app.helper.DrawableResolver;
import app.helper.Logger;
import app.helper.MapHelper;
import app.resources2.AppState;
import app.resources2.StringIds;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteMapFragment extends OrderDetailPaymentBase {

    /**
     * Car marker currently on the map. animateCarMarker removes it and stores the new one, so one
     * car is kept through this field.
     */
    protected Marker carMarker;

    /**
     * Last driver and waypoint positions that were drawn. Both are null until the first redraw,
     * and a null value forces the next one.
     */
    protected Location previousPickupLocation;
    protected Location previousDriverLocation;

    /**
     * The old marker is removed at call time, but the new one is added inside the UI-thread
     * runnable. The car moves from driverLocation to pickupLocation, which is the waypoint when
     * called from updateRoute. dropoffLocation is used only to frame the camera.
     */
    protected void animateCarMarker(Location driverLocation, Location pickupLocation,Location dropoffLocation, Interpolator interpolator) {
        if (carMarker != null) {
            carMarker.remove();
        }

        getHostActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // bearingTo gives degrees east of true north, between -180 and 180, and it is
                // computed once for the whole animation. For example, a driver due west of the
                // target gives 90, so the icon turns 90 degrees.
                double bearing = driverLocation.bearingTo(pickupLocation);
                Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude())).icon(BitmapDescriptorFactory.fromResource(getCarMarkerIconResId())));
                carMarker = marker;
                animator = new ValueAnimator();

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float v = valueAnimator.getAnimatedFraction();
                        // The fraction runs from 0 to 1. At 0.5 the marker sits halfway along the
                        // spherical path between the two points.
                        LatLng newPosition = interpolator.interpolate(v, new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()), new LatLng(pickupLocation.getLatitude(), pickupLocation.getLongitude()));
                        marker.setPosition(newPosition);
                        marker.setRotation((int) bearing);
                        // Centring the anchor makes the icon's middle sit on the position, so the
                        // rotation turns it in place.
                        marker.setAnchor((float) (0.5), (float) (0.5));

                        // Clearing the flag first makes the camera fit the route only once per
                        // follow period; onResume sets the flag again.
                        if (isCameraFollowing) {
                            isCameraFollowing = false;
                            moveCameraToRoute(pickupLocation, dropoffLocation, 0);
                        }

                    }
                });
                animator.setFloatValues(0, 1);
                animator.setDuration(mapZoom);
                animator.start();
            }
        });
    }

    /**
     * Points keep their list order in the polyline. A null list draws nothing, and an empty list
     * replaces the old line with an empty one. A point with a non-numeric coordinate throws from
     * parseDouble.
     */
    protected void showMeetUpRoute(List<MeetUpItem> meetUpItems) {
        if (meetUpItems != null) {
            ArrayList<LatLng> paths = new ArrayList<>();
            for (MeetUpItem item : meetUpItems) {
                LatLng latLng = new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLon()));
                paths.add(latLng);
            }

            drawRouteLine(paths);
        }

    }

    public void updateRoute(OrderItem orderItem, MeetUpItem item, List<MeetUpItem> meetUpItems) {
        if (getHostActivity() != null) {

            Location pickupLocation = new Location("");
            pickupLocation.setLatitude(Double.parseDouble(orderItem.getPickup_lat()));
            pickupLocation.setLongitude(Double.parseDouble(orderItem.getPickup_lon()));

            Location dropOffLocation = new Location("");
            dropOffLocation.setLatitude(Double.parseDouble(orderItem.getDropoff1_lat()));
            dropOffLocation.setLongitude(Double.parseDouble(orderItem.getDropoff1_lon()));

            //use the pickup location while status is 14 or 21, else the drop-off location
            Location destinationLocation = null;
            if (orderItem.getStatus().equals("14") || orderItem.getStatus().equals("21")) {
                destinationLocation = pickupLocation;
            } else {
                destinationLocation = dropOffLocation;
            }

            // Fewer than two points means no redraw. With three or more, only index 0 and index 1
            // steer the car, while every point goes into the route line.
            if (meetUpItems != null && meetUpItems.size() > 1) {
                //0 -> waypoint, 1 -> driver
                Location driverLocation = new Location("");
                driverLocation.setLatitude(Double.parseDouble(meetUpItems.get(1).getLat()));
                driverLocation.setLongitude(Double.parseDouble(meetUpItems.get(1).getLon()));

                Location waypointLocation = new Location("");
                waypointLocation.setLatitude(Double.parseDouble(meetUpItems.get(0).getLat()));
                waypointLocation.setLongitude(Double.parseDouble(meetUpItems.get(0).getLon()));

                //only update route and animation when driver location different
                if ((previousDriverLocation == null || !MapHelper.getInstance().isNear(previousDriverLocation, driverLocation)) || (previousPickupLocation == null || !MapHelper.getInstance().isNear(previousPickupLocation, waypointLocation))) {
                    // A redraw needs either the driver or the waypoint to have moved beyond isNear,
                    // or to have no earlier value. The positions are stored only on a redraw, so
                    // later checks compare against what was last drawn.
                    previousDriverLocation = driverLocation;
                    previousPickupLocation = waypointLocation;

                    // destinationLocation is used only as the second framing point when the camera
                    // follows.
                    animateCarMarker(driverLocation, waypointLocation, destinationLocation, new Interpolator.SphericalInterpolator());
                    showMeetUpRoute(meetUpItems);
                }
            }

        }
    }

    /**
     * A resource id of 0 is taken to mean no drawable exists. For example, car type "x" with no
     * car_marker_x drawable falls back to car_marker_. With no order at all, the fallback is used
     * directly.
     */
    protected int getCarMarkerIconResId() {
        if (AppState.getInstance().getDetailOrder() == null) {
            return DrawableResolver.getInstance().getDrawableId(getHostActivity(), "car_marker_");
        } else {
            //check car type marker
            String carType = AppState.getInstance().getDetailOrder().getCt();
            int carMarkerId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), "car_marker_" + carType);
            if (carMarkerId == 0) {
                carMarkerId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), "car_marker_");
            }
            return carMarkerId;
        }
    }

    /**
     * Nothing is drawn until onMapReady has set isMapReady. The options are filled in performWork,
     * but the line is placed on the map only in afterPostExecute.
     */
    protected void drawRouteLine(final ArrayList<LatLng> paths) {
        Logger.getInstance().log("updateDriverRouteLine " + paths);

        if (isMapReady && googleMap != null) {
            new BaseAsyncTask() {
                PolylineOptions polylineOptions = new PolylineOptions();

                @Override
                protected void onPreExecuteHook() {

                }

                @Override
                protected void performWork() {
                    try {
                        polylineOptions.addAll(paths);
                        polylineOptions.width(10);
                        // A failure here is only printed; the options built so far are still drawn
                        // in afterPostExecute.
                        polylineOptions.color(ContextCompat.getColor(getHostActivity(), StringIds.routeLineColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void afterPostExecute() {
                    // The result is dropped when the fragment is detached or hosted by another
                    // activity type, and the previous line then stays. Otherwise the old
                    // routePolyline is removed first, so one route line is shown.
                    if (getHostActivity() != null && getHostActivity() instanceof OrderDetailActivity) {
                        if (googleMap != null && polylineOptions != null) {
                            if (routePolyline != null) {
                                routePolyline.remove();
                            }
                            routePolyline = googleMap.addPolyline(polylineOptions);
                        }
                    }
                }
            }.startTask();
        }
    }
}
