/*
 * Adds a car marker at the start location and runs a ValueAnimator from 0 to 1, which
 * MarkerAnimationListener turns into marker moves and camera updates. animateMarker posts it to
 * the UI thread. It writes the new marker and animator back into the DriverRouteMap fields, so the
 * next animateMarker call can remove this marker.
 */
package app.map;

import android.animation.ValueAnimator;
import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.fare.calc.GeoInterpolator;

class MarkerMoveRunnable implements Runnable {

    final DriverRouteMap routeMap;
    final Location startPosition;
    final Location endPosition;
    final GeoInterpolator interpolator;
    final Location cameraLocation;

    MarkerMoveRunnable(DriverRouteMap routeMap,
                       Location startPosition,
                       Location endPosition,
                       GeoInterpolator interpolator,
                       Location cameraLocation) {

        this.routeMap = routeMap;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.interpolator = interpolator;
        this.cameraLocation = cameraLocation;
    }

    @Override
    public void run() {
        // bearingTo gives degrees east of true north, and the cast drops the fraction, so 45.8
        // becomes 45. This single value is used for every frame.
        final int rotation = (int) startPosition.bearingTo(endPosition);

        // initial marker config

        final Marker marker = routeMap.googleMap
                .addMarker(new MarkerOptions().
                        position(new LatLng(startPosition.getLatitude(),
                                startPosition.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(routeMap.getCarMarkerResId())));

        // googleMap is read above without a null check, so the map must be ready before
        // animateMarker is called. Storing the marker lets the next call remove it.
        routeMap.movingMarker = marker;

        routeMap.carAnimator = new ValueAnimator();

        routeMap.carAnimator.addUpdateListener(new MarkerAnimationListener(this, marker, rotation));
        routeMap.carAnimator.setFloatValues(0, 1);
        // animationDuration from the route map sets how long the move takes; the update listener
        // does all the per-frame work.
        routeMap.carAnimator.setDuration(routeMap.animationDuration);
        routeMap.carAnimator.start();
    }
}
