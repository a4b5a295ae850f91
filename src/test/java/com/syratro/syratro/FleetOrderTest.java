package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratro.syratro.fragment.hk.main.history.OrderHistoryFragment;
import com.syratro.syratro.model.HistoryItem;
import com.teldevik.syratro.R;

import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubserver.StandInServer;

import app.database.HistoryDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From two addresses to an order the server holds, a history row and the history page. */
@RunWith(RobolectricTestRunner.class)
public class FleetOrderTest extends FleetBaseTest {

    @Test
    public void riderBooksATaxiAndLandsOnTheHistoryPage() throws Exception {
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        tap(R.id.fleet_next_button);
        tap(R.id.fleet_book_button);
        waitUntil(() -> fleet() == null && screenText().contains("Order #"), 10000);

        JSONObject placed = state.orders.get(state.orders.size() - 1);
        assertEquals(user.id, placed.getString("uid"));
        assertEquals("IFC Mall, 8 Finance Street, Central", placed.getString("pickup_address"));
        assertEquals("1", placed.getString("ct"));
        List<HistoryItem> history = HistoryDatabase.getInstance().getAllRecords();
        assertEquals(placed.getString("id"), history.get(history.size() - 1).getBid());
        assertTrue(((com.syratro.syratro.activity.main.MainActivity) main).getFragment() instanceof OrderHistoryFragment);
        assertTrue(screenText(), screenText().contains("Order #" + placed.getString("id")));
    }

    @Test
    public void checksBeforeSendingComeInTurnAndCancellingOneSendsNothing() throws Exception {
        openFleetPage();
        // An earlier booking of this trip (from 1.6 km away, so the far pickup is asked first).
        pickRoute("Harbour City", "Harbour City", "IFC", "IFC Mall");
        tap(R.id.fleet_next_button);
        tap(R.id.fleet_book_button);
        assertTrue(dialogText(), dialogText().contains(USER_ADDRESS));
        answer("Keep pickup");
        waitUntil(() -> fleet() == null, 10000);
        String earlier = state.orders.get(state.orders.size() - 1).getString("id");
        int quoted = latestFareId();
        main.onBackPressed();
        waitForQuote(quoted);

        // Back on the fleet page the trip comes back; now with 6 seats and Octopus.
        tap(R.id.fleet_next_button);
        quoted = latestFareId();
        row(R.id.fleet_fare_recycler_view, "Taxi").findViewById(R.id.taxi_row3_layout).performClick();
        waitForQuote(quoted);
        quoted = latestFareId();
        tap(R.id.more_option_detail_text);
        waitForQuote(quoted);
        tap(R.id.fleet_book_button);
        assertTrue(dialogText(), dialogText().contains("(#" + earlier + ") from Harbour City"));
        answer("OK");
        answer("Confirm 6 seats");
        answer("Keep pickup");
        assertTrue(dialogText(), dialogText().contains("Payment method"));
        answer("Cancel");
        assertEquals(1, requests("/fleet/book_create").size());

        // Confirming the order again runs every check again, then sends it.
        tap(R.id.fleet_confirm_order_button);
        answer("OK");
        answer("Confirm 6 seats");
        answer("Keep pickup");
        answer("Confirm payment");
        waitUntil(() -> requests("/fleet/book_create").size() == 2, 10000);
        assertEquals(2, requests("/fleet/book_create").size());
        String opt = last("/fleet/book_create").get("opt");
        assertTrue(opt, opt.contains("46") && opt.contains("53"));
    }

    @Test
    public void lantauTaxiAndPremiumCarAskForTheirFaresBeforeSending() throws Exception {
        openFleetPage();
        pickRoute("Tung Chung", "Tung Chung Station", "Harbour City", "Harbour City");
        tap(R.id.fleet_next_button);
        row(R.id.fleet_fare_recycler_view, "Car").findViewById(R.id.service_arrow_image).performClick();
        tap(R.id.fleet_book_button);
        assertTrue(dialogText(), dialogText().contains(main.getString(R.string.blue_taxi_message)));
        answer("OK");
        answer("Keep pickup");
        answer("Confirm estimated fare");
        answer("Confirm taxi price");
        waitUntil(() -> fleet() == null, 10000);
        assertEquals("6107,6105", last("/fleet/book_create").get("service_list"));
        assertEquals("7", state.orders.get(state.orders.size() - 1).getString("ct"));
    }

    @Test
    public void reservedTimeAndTunnelAreCheckedAndSent() throws Exception {
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        tap(R.id.fleet_next_button);
        tap(R.id.more_option_container);
        tap(R.id.fleet_option_name_text);
        tap(R.id.fleet_option_footer_text);
        ((NumberPicker) main.findViewById(R.id.fleet_reserve_day_picker)).setValue(1);
        ((NumberPicker) main.findViewById(R.id.fleet_reserve_hour_picker)).setValue(10);
        ((NumberPicker) main.findViewById(R.id.fleet_reserve_minutes_picker)).setValue(2);
        tap(R.id.fleet_reserve_confirm_button);
        answer("Confirm pickup time");
        assertTrue(dialogText(), dialogText().contains(main.getString(R.string.red_tunnel)));
        answer("OK " + main.getString(R.string.red_tunnel));
        waitUntil(() -> last("/fleet/book_create") != null, 10000);

        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.DATE, 1);
        pickup.set(Calendar.HOUR_OF_DAY, 10);
        pickup.set(Calendar.MINUTE, 30);
        pickup.set(Calendar.SECOND, 0);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        StandInServer.Request booking = last("/fleet/book_create");
        assertEquals(utc.format(pickup.getTime()), booking.get("date_pickup"));
        assertTrue(booking.get("opt"), booking.get("opt").contains("18") && booking.get("opt").contains("39"));
    }

    @Test
    public void expiredFareIsQuotedAgainBeforeTheOrderIsTaken() throws Exception {
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        tap(R.id.fleet_next_button);
        int fareId = order().getFleetFareItem().getFare_id();
        state.fleetFares.get(fareId).put("at", System.currentTimeMillis() - 10 * 60 * 1000L);
        tap(R.id.fleet_book_button);
        assertTrue(dialogText(), dialogText().contains(main.getString(R.string.order_retry_message)));
        answer("OK");
        waitForQuote(fareId);
        assertTrue(order().getFleetFareItem().getFare_id() > fareId);

        tap(R.id.fleet_confirm_order_button);
        waitUntil(() -> fleet() == null, 10000);
        assertEquals(String.valueOf(order().getFleetFareItem().getFare_id()), last("/fleet/book_create").get("fare_id"));
        assertEquals(user.id, state.orders.get(state.orders.size() - 1).getString("uid"));
    }
}
