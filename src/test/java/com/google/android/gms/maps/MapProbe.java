package com.google.android.gms.maps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** For tests: what the app has put on the map of a screen's map fragment (the stand-in keeps it). */
public final class MapProbe {

    public final List<MarkerOptions> markers;
    public final List<PolylineOptions> polylines;
    public final List<CircleOptions> circles;

    private MapProbe(GoogleMap map) {
        markers = new ArrayList<>(map.markers.values());
        polylines = new ArrayList<>(map.polylines.values());
        circles = new ArrayList<>(map.circles.values());
    }

    /** The map of the first SupportMapFragment among the activity's fragments (and theirs). */
    public static MapProbe of(FragmentActivity activity) {
        SupportMapFragment fragment = find(activity.getSupportFragmentManager().getFragments());
        if (fragment == null) {
            throw new IllegalStateException("no map fragment on " + activity);
        }
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        if (map[0] == null) {
            throw new IllegalStateException("the map is not ready");
        }
        return new MapProbe(map[0]);
    }

    /** The map of a map view (a list card's small map). */
    public static MapProbe of(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return new MapProbe(map[0]);
    }

    /** The positions of the markers, as "lat,lon" texts. */
    public List<String> markerPositions() {
        List<String> out = new ArrayList<>();
        for (MarkerOptions marker : markers) {
            out.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return out;
    }

    private static SupportMapFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof SupportMapFragment) {
                return (SupportMapFragment) fragment;
            }
            SupportMapFragment child = find(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
