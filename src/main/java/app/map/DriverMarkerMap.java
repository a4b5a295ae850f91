/*
 * Holds a car marker alongside the route map and removes it from the map only when both exist.
 */
package app.map;

import com.google.android.gms.maps.model.Marker;

public abstract class DriverMarkerMap extends DriverRouteMap {

    protected Marker marker;

    // remove the marker from the map

    protected void removeMarker() {
        if (googleMap != null && marker != null) {
            marker.remove();
        }
    }
}
