package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.model.LatLng;
import com.teldevik.syratro.R;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/** The route between the two addresses, its sources, and the refused one. */
@RunWith(RobolectricTestRunner.class)
public class FleetRouteTest extends FleetBaseTest {

    @Test
    public void serverRouteIsDrawnAndPricedAndTheGovernmentRouteIsRecordedOnce() throws Exception {
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");

        String directionId = order().getDirectionId();
        assertEquals(directionId, new JSONObject(last("/fleet/fare").get("route")).getString("direction_id"));
        List<LatLng> line = MapProbe.of((FragmentActivity) main).polylines.get(0).getPoints();
        assertEquals(22.285, line.get(0).latitude, 1e-5);
        assertEquals(114.1687, line.get(line.size() - 1).longitude, 1e-5);
        // The source list lacked "4": the government route came from TDAS and its road files.
        waitUntil(() -> last("/book/update_book_direction") != null, 5000);
        assertEquals(1, requests("/tdas/api/route").size());
        assertEquals(4, requests(".json").size());
        StandInServer.Request recorded = last("/book/update_book_direction");
        assertEquals("4", recorded.get("source"));
        assertEquals(order().getEstimateDistance(), Double.parseDouble(recorded.get("distance")), 2);

        // The same ends again: the server now lists "4", so no government route is asked for.
        int quoted = latestFareId();
        search(R.id.fleet_pickup_address_input, "IFC");
        pick("IFC Mall");
        waitForQuote(quoted);
        assertEquals(2, requests("/book/get_book_direction").size());
        assertEquals(1, requests("/tdas/api/route").size());
    }

    @Test
    public void withoutTheServersRouteGoogleThenMapboxIsUsedAndRecorded() throws Exception {
        state.downServices.add("book-direction");
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        assertEquals("22.285,114.1588", last("/maps/api/directions/json").get("origin"));
        StandInServer.Request recorded = last("/book/update_book_direction");
        assertEquals("1", recorded.get("source"));
        String directionId = order().getDirectionId();
        assertEquals(directionId, new JSONObject(last("/fleet/fare").get("route")).getString("direction_id"));

        state.downServices.add("google-directions");
        int quoted = latestFareId();
        search(R.id.fleet_dropoff_address_input, "Times Square");
        pick("Times Square");
        waitForQuote(quoted);
        assertEquals(1, requests("/mapbox/driving/114.1588,22.285;114.1822,22.2783").size());
        assertEquals("2", last("/book/update_book_direction").get("source"));

        state.downServices.add("mapbox");
        int fares = requests("/fleet/fare").size();
        search(R.id.fleet_dropoff_address_input, "Pacific Place");
        pick("Pacific Place");
        waitUntil(() -> dialog() != null, 10000);
        assertTrue(dialogText(), dialogText().contains(main.getString(R.string.invalidLocationMessage)));
        assertEquals(fares, requests("/fleet/fare").size());
    }

    @Test
    public void samePickupAndDropOffIsRefused() throws Exception {
        openFleetPage();
        pickRoute("Central", "IFC Mall", "IFC", "IFC Mall");
        assertTrue(dialogText() + " / " + screenText(), dialogText().contains(main.getString(R.string.fleet_same_pickup_dropoff)));
        assertTrue(requests("/book/get_book_direction").isEmpty());
        assertNull(order().getEstimatePointItemList());
    }
}
