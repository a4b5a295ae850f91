package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.MapProbe;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The order detail polls its order and follows it from waiting to the end of the trip: the status
 * banner, the driver and car card, the map with pickup, drop-off, route and the driver; polling
 * stops once the trip is over.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void theDetailFollowsTheOrderUntilTheTripEnds() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = OrderScreens.openOrder(driver, null);
        JSONObject order = driver.server.state.orders.get(0);
        assertTrue(OrderScreens.text(detail), OrderScreens.text(detail).contains("Looking for a driver"));
        assertTrue(OrderScreens.text(detail), OrderScreens.text(detail).contains("From: Central Pier 7"));

        // the dispatch moves the order on, and the detail's polls show each step
        driver.server.state.moveOrder(order, "14");
        String accepted = OrderScreens.waitForText(driver, detail, "Driver accepted");
        assertTrue(accepted, accepted.startsWith("Driver: Chan Tai Man | AB1234 | Driver accepted"));
        OrderScreens.waitFor(driver, 3000, () -> MapProbe.of((FragmentActivity) detail).markers.size() == 3);
        MapProbe map = MapProbe.of((FragmentActivity) detail);
        assertEquals("pickup, drop-off", java.util.List.of("22.2869,114.1614", "22.2988,114.1722"),
                map.markerPositions().subList(0, 2));
        assertTrue("the driver comes from the north-east", map.markers.get(2).getPosition().latitude > 22.2869);
        assertEquals("the route and the driver's way", 2, map.polylines.size());

        String[][] steps = {{"31", "Driver arrived"}, {"41", "On board"}, {"51", "Trip completed"}};
        for (String[] step : steps) {
            driver.server.state.moveOrder(order, step[0]);
            assertTrue(OrderScreens.waitForText(driver, detail, step[1]).contains(step[1]));
        }

        int polls = OrderScreens.requests(driver, "/book/user_book_detail").size();
        driver.settle(30000);
        assertEquals("no polling once the trip is over", polls, OrderScreens.requests(driver, "/book/user_book_detail").size());
    }
}
