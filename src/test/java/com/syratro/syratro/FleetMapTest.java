package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.model.MarkerOptions;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map shows the rider's location, then the drivers near the pickup by car type. */
@RunWith(RobolectricTestRunner.class)
public class FleetMapTest extends FleetBaseTest {

    @Test
    public void mapCentresOnTheRiderThenShowsTheDriversAroundThePickup() throws Exception {
        openFleetPage();
        GoogleMap map = map();
        assertTrue(map.isMyLocationEnabled());
        assertEquals(USER_LAT, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(USER_LNG, map.getCameraPosition().target.longitude, 1e-4);

        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        waitUntil(() -> MapProbe.of((FragmentActivity) main).markers.size() >= 8, 10000);

        assertEquals("22.285", last("/gps/get_user_nearby_drivers").get("lat"));
        assertEquals("1,2,7", last("/gps/get_user_nearby_drivers").get("ct_list"));
        MapProbe probe = MapProbe.of((FragmentActivity) main);
        List<MarkerOptions> markers = probe.markers;
        assertEquals(6, state.nearbyDrivers.length());
        for (int i = 0; i < state.nearbyDrivers.length(); i++) {
            JSONObject driverShown = state.nearbyDrivers.getJSONObject(i);
            MarkerOptions marker = markerAt(markers, driverShown.getDouble("lat"), driverShown.getDouble("lng"));
            assertEquals(driverShown.getDouble("direction"), marker.getRotation(), 1e-3);
            int icon = main.getResources().getIdentifier("car_marker_" + driverShown.getString("ct"), "drawable", main.getPackageName());
            assertEquals(main.getDrawable(icon).getConstantState(), marker.getIcon().loadDrawable(main).getConstantState());
        }
        markerAt(markers, 22.285, 114.1588);
        markerAt(markers, 22.2955, 114.1687);
        assertEquals(order().getEstimatePointItemList().size(), probe.polylines.get(0).getPoints().size());
    }

    private static MarkerOptions markerAt(List<MarkerOptions> markers, double lat, double lng) {
        for (MarkerOptions marker : markers) {
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-5 && Math.abs(marker.getPosition().longitude - lng) < 1e-5) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lng);
    }
}
