/*
 * Holds one marker for subclasses and removes it only when both the map and the marker exist.
 */
package app.map;

import com.google.android.gms.maps.model.Marker;

public abstract class MarkerMapFragment extends RouteMapFragment {
    protected Marker marker;

    protected void removeMarker() {
        if (map != null && marker != null) {
            marker.remove();
        }
    }
}
