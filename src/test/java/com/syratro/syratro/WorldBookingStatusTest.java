package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;
import com.teldevik.syratro.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendState;
import stubserver.StandInServer;

/** Booking status (BookingStatusActivity -> BookingStatusFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorldGeocoder.class)
public class WorldBookingStatusTest {

    @Test
    public void followsTheBookingFromSearchingToCompletedAndThenStopsPolling() throws Exception {
        WorldFlow flow = new WorldFlow();
        Activity status = flow.bookingStatus();
        BackendState state = flow.driver.server.state;
        JSONObject booking = state.worldBookings.values().iterator().next();
        JSONObject consumer = booking.getJSONObject("estimate").getJSONObject("result").getJSONObject("consumer");
        assertEquals(status.getString(R.string.order_status_new), text(status, R.id.status_title));
        assertEquals("Order (" + booking.getString("booking_id") + ")", text(status, R.id.order_id_text) + " " + text(status, R.id.booking_id_text));
        assertEquals(View.GONE, status.findViewById(R.id.order_driver_layout).getVisibility());
        assertEquals("HKD" + minor(consumer.getJSONObject("fare").getInt("upper")), text(status, R.id.upper_fare_price));
        assertEquals("HKD" + minor(consumer.getJSONArray("cancellation_policies").getJSONObject(0).getInt("fixed_fee")), text(status, R.id.cancel_fee_price));
        assertNotNull(WorldFlow.find(status.findViewById(R.id.bottom_right_button), status.getString(R.string.book_status_cancel_order_title)));
        // The route is asked of Google from the booking's stops, after the booking.
        List<StandInServer.Request> requests = state.requests;
        int booked = requests.indexOf(flow.last("/dortalia/bookings"));
        assertTrue(flow.driver.settleUntil(() -> requests.subList(booked, requests.size()).stream().anyMatch(r ->
                r.path.endsWith("/directions/json") && r.get("origin").equals("22.2855,114.1588")), 2000));

        // The dispatch moves on at every poll (10 s) from here.
        state.worldReadsPerStep = 1;
        String arrives = status.getString(R.string.order_status_taxi_arrives_minutes)
                .replace("@@minutes@@", booking.getJSONObject("estimate").getJSONObject("result").getString("pickup_eta"));
        String onBoard = status.getString(R.string.order_status_taxi_arrives_time).replace("@@time@@", "");
        String[][] way = {
                {"en-route", arrives, status.getString(R.string.book_status_cancel_order_title)},
                {"arriving", arrives, status.getString(R.string.book_status_cancel_order_title)},
                {"arrived", arrives, status.getString(R.string.book_status_recreate_order_title)},
                {"on-board", onBoard, status.getString(R.string.book_status_recreate_order_title)},
                {"completed", status.getString(R.string.order_status_complete_ride), status.getString(R.string.book_status_recreate_order_title)},
        };
        for (String[] step : way) {
            flow.driver.settle(10000);
            assertEquals(step[0], booking.getJSONObject("spec").getString("status"));
            assertTrue(step[0] + ": " + text(status, R.id.status_title), flow.driver.settleUntil(() -> text(status, R.id.status_title).startsWith(step[1]), 2000));
            assertEquals(booking.getJSONObject("driver").getString("first_name"), text(status, R.id.driver_first_name_title));
            assertNotNull(step[0], WorldFlow.find(status.findViewById(R.id.bottom_right_button), step[2]));
        }
        int reads = reads(flow);
        flow.driver.settle(30000);
        assertEquals(reads, reads(flow));
    }

    @Test
    public void cancelAsksFirstThenCancelsTheBookingWithThePartner() throws Exception {
        WorldFlow flow = new WorldFlow();
        Activity status = flow.bookingStatus();
        JSONObject booking = flow.driver.server.state.worldBookings.values().iterator().next();

        flow.driver.click(status, R.id.bottom_right_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String fee = "HKD" + minor(booking.getJSONObject("estimate").getJSONObject("result").getJSONObject("consumer")
                .getJSONArray("cancellation_policies").getJSONObject(0).getInt("fixed_fee"));
        assertNotNull(WorldFlow.find(dialog.getWindow().getDecorView(), status.getString(R.string.book_status_cancel_fee).replace("@@amount_fare@@", fee)));
        dialog.findViewById(R.id.positive_text).performClick();

        assertTrue(flow.driver.settleUntil(() -> text(status, R.id.status_title).equals(status.getString(R.string.order_status_cancel)), 3000));
        assertEquals("canceled", booking.getJSONObject("spec").getString("status"));
        assertEquals(status.getString(R.string.order_status_cancel_desc), text(status, R.id.fail_message_text));
        int reads = reads(flow);
        flow.driver.settle(30000);
        assertEquals(reads, reads(flow));
    }

    @Test
    public void noDriverFoundEndsTheBookingWithoutADriverCard() throws Exception {
        WorldFlow flow = new WorldFlow();
        flow.driver.server.state.worldNoDriver = true;
        Activity status = flow.bookingStatus();
        flow.driver.server.state.worldReadsPerStep = 1;

        flow.driver.settle(10000);

        assertTrue(flow.driver.settleUntil(() -> text(status, R.id.status_title).equals(status.getString(R.string.order_status_expiry)), 2000));
        assertEquals(View.GONE, status.findViewById(R.id.order_driver_layout).getVisibility());
        int reads = reads(flow);
        flow.driver.settle(30000);
        assertEquals(reads, reads(flow));
    }

    @Test
    public void driverCardCallsAndChatsFeedbackComplainsAndBackGoesToTheWorldTaxi() throws Exception {
        WorldFlow flow = new WorldFlow();
        Activity status = flow.bookingStatus();
        flow.driver.server.state.worldReadsPerStep = 1;
        assertTrue(flow.driver.settleUntil(() -> status.findViewById(R.id.order_driver_layout).getVisibility() == View.VISIBLE, 12000));
        String phone = flow.driver.server.state.worldBookings.values().iterator().next().getJSONObject("driver").getString("phone_number");

        flow.driver.click(status, R.id.driver_phone_button);
        Intent call = flow.driver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
        flow.driver.click(status, R.id.driver_whats_app_button);
        assertEquals("https://wa.me/" + phone.replace("+", ""), flow.driver.nextStarted().getDataString());
        flow.driver.click(status, R.id.bottom_left_button);
        assertEquals(ComplainActivity.class.getName(), flow.driver.nextStarted().getComponent().getClassName());
        flow.driver.click(status, R.id.back_button_imageview);
        assertEquals(DortaliaActivity.class.getName(), flow.driver.nextStarted().getComponent().getClassName());
        assertTrue(status.isFinishing());
    }

    /** How many times the app has read the booking. */
    private static int reads(WorldFlow flow) {
        int n = 0;
        for (StandInServer.Request request : flow.driver.server.state.requests) {
            if (request.method.equals("GET") && request.path.contains("/dortalia/bookings/")) {
                n++;
            }
        }
        return n;
    }

    private static String minor(int amount) {
        return new BigDecimal(BigInteger.valueOf(amount), 2).toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
