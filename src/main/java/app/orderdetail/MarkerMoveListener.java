/*
 * Moves the car marker on each animation frame. The animated fraction, from 0 to 1, is handed to
 * the starter's interpolator to place the marker between starter.from and starter.to. The rotation
 * stays fixed and the anchor stays centred throughout.
 */
package app.orderdetail;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MarkerMoveListener implements ValueAnimator.AnimatorUpdateListener {

        final Marker marker;
        final int bearing;
        final RouteMarkerStarter starter;
        MarkerMoveListener(RouteMarkerStarter starter, Marker marker, int bearing){
            this.starter = starter;
            this.marker = marker;
            this.bearing = bearing;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float v = animation.getAnimatedFraction();
            LatLng newPosition = starter.interpolator.interpolate(v, new LatLng(starter.from.getLatitude(), starter.from.getLongitude()), new LatLng(starter.to.getLatitude(), starter.to.getLongitude()));
            marker.setPosition(newPosition);
            marker.setRotation(bearing);
            marker.setAnchor(0.5f, 0.5f);
            // The owner's autoRefresh flag is cleared on the first frame that sees it, so
            // updateLocation runs once with the end point and target until the flag is set again.
            if(starter.owner.autoRefresh){
                starter.owner.autoRefresh = false;
                starter.owner.updateLocation(starter.to, starter.target, 0);
            }
        }
    }
