/*
 * Starts one car-marker animation, meant to run on the UI thread. It adds a marker at from and
 * stores both that marker and a new animator on the owning fragment. MarkerMoveListener then moves
 * the marker toward to.
 */
package app.orderdetail;

import android.animation.ValueAnimator;
import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.fare.calc.GeoInterpolator;

class RouteMarkerStarter implements Runnable{

    final Location from;
    final Location to;
    final Location target;
    final GeoInterpolator interpolator;

    final BaseRouteMapFragment owner;

    RouteMarkerStarter(BaseRouteMapFragment owner, Location from, Location to, GeoInterpolator interpolator, Location target){
        this.owner = owner;
        this.from = from;
        this.to = to;
        this.interpolator = interpolator;
        this.target = target;
    }
    @Override
    public void run() {
        // bearingTo gives degrees east of true north from from to to. The int cast drops the
        // fraction, so 45.7 becomes 45, and that single bearing is used for every frame.
        int bearing = (int) from.bearingTo(to);
        Marker m = owner.googleMap.addMarker(new MarkerOptions().position(new LatLng(from.getLatitude(), from.getLongitude())).icon(BitmapDescriptorFactory.fromResource(owner.getCarMarkerIcon())));
        owner.driverMarker = m;
        // A new animator replaces the owner's reference on every run. It animates values 0 to 1
        // over owner.animationDuration, which gives the listener its fraction.
        owner.detailsAnimator = new ValueAnimator();
        owner.detailsAnimator.addUpdateListener(new MarkerMoveListener(this, m, bearing));
        owner.detailsAnimator.setFloatValues(0, 1);
        owner.detailsAnimator.setDuration(owner.animationDuration);
        owner.detailsAnimator.start();
    }
}
