/*
 * Moves the car marker on each frame of the car animation and re-aims the camera at it. It reads
 * the start, end, interpolator, camera location and route map from the MarkerMoveRunnable that
 * started the animation.
 */
package app.map;

import android.animation.ValueAnimator;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MarkerAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final MarkerMoveRunnable runnable;
    final Marker marker;
    final int bearing;

    MarkerAnimationListener(MarkerMoveRunnable mRunnable, Marker mMarker, int mBearing) {
        this.runnable = mRunnable;
        this.marker = mMarker;
        this.bearing = mBearing;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The fraction goes from 0 to 1 over the animation. At 0.5 the interpolator gets 0.5
        // together with the start and end points.
        float v = valueAnimator.getAnimatedFraction();
        LatLng newPosition = runnable.interpolator.interpolate(v,
                new LatLng(runnable.startPosition.getLatitude(),
                        runnable.startPosition.getLongitude()),
                new LatLng(runnable.endPosition.getLatitude(),
                        runnable.endPosition.getLongitude()));
        marker.setPosition(newPosition);
        marker.setRotation(bearing);
        // The bearing stays the same for the whole move, and the centre anchor makes the icon turn
        // about its middle.
        marker.setAnchor(0.5f, 0.5f);

        // we try to move the camera bounds in response to the marker animation

        Location endLoc = new Location("");
        endLoc.setLatitude(newPosition.latitude);
        endLoc.setLongitude(newPosition.longitude);

        // This runs on every frame, so the camera bounds are rebuilt from the marker's current
        // point and cameraLocation each time.
        runnable.routeMap.moveCameraToBounds(endLoc, runnable.cameraLocation);
    }
}
