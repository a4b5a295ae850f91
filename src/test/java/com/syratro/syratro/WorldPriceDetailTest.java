package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.syratro.syratro.activity.dortalia.bookStatus.BookingStatusActivity;
import com.teldevik.syratro.R;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Price detail (DortaliaPriceDetailActivity -> WorldPriceDetailFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorldGeocoder.class)
public class WorldPriceDetailTest {

    @Test
    public void showsTheChosenQuoteAndBooksItWithThePartner() throws Exception {
        WorldFlow flow = new WorldFlow();
        Activity price = flow.priceDetail();

        JSONObject standard = flow.driver.server.state.worldQuotes.values().iterator().next().getJSONArray("estimates").getJSONObject(0);
        JSONObject consumer = standard.getJSONObject("consumer");
        assertEquals("HKD" + minor(consumer.getJSONObject("fare").getInt("lower")), text(price, R.id.lower_fare_price));
        assertEquals("HKD" + minor(consumer.getJSONObject("fare").getInt("upper")), text(price, R.id.upper_fare_price));
        assertEquals("HKD" + minor(consumer.getJSONArray("cancellation_policies").getJSONObject(0).getInt("fixed_fee")), text(price, R.id.cancel_fee_price));
        assertEquals("Standard", text(price, R.id.car_group_title));
        assertTrue(text(price, R.id.arrival_title).endsWith(price.getString(R.string.world_arrival_message)));
        assertNotNull(WorldFlow.find(price.findViewById(R.id.car_option_recyclerview), String.valueOf(standard.getDouble("rating"))));

        flow.driver.click(price, R.id.confirm_button);

        Intent next = flow.driver.waitForStarted(5000);
        JSONObject booking = flow.driver.server.state.worldBookings.values().iterator().next();
        assertEquals(standard.getString("estimate_id"), booking.getJSONObject("estimate").getJSONObject("result").getString("estimate_id"));
        assertEquals(app.session.AppSession.getInstance().getCustomer().getId(), booking.getJSONObject("passenger").getString("user_id"));
        assertEquals(BookingStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(booking.getString("booking_id"), next.getStringExtra("BOOKING_ID_ITEM"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(price.isFinishing());
    }

    @Test
    public void withTheTermsBoxUntickedBookNowBooksNothing() {
        WorldFlow flow = new WorldFlow();
        Activity price = flow.priceDetail();

        flow.driver.click(price, R.id.dortalia_terms_layout);
        assertFalse(price.findViewById(R.id.confirm_button).isEnabled());
        price.findViewById(R.id.confirm_button).performClick();
        flow.driver.settle(1000);
        assertNull(flow.last("/dortalia/bookings"));

        flow.driver.click(price, R.id.dortalia_terms_layout);
        assertTrue(price.findViewById(R.id.confirm_button).isEnabled());
    }

    @Test
    public void aBookingThePartnerRefusesShowsTheErrorAndStays() {
        WorldFlow flow = new WorldFlow();
        Activity price = flow.priceDetail();
        // The partner no longer knows the quote (it lapsed on its side).
        flow.driver.server.state.worldQuotes.clear();

        flow.driver.click(price, R.id.confirm_button);
        flow.driver.settle(1000);

        DialogFragment error = (DialogFragment) price.getFragmentManager().findFragmentByTag("AlertDialogFragment");
        assertTrue(error.getDialog().isShowing());
        assertNotNull(WorldFlow.find(error.getDialog().getWindow().getDecorView(), "301"));
        assertEquals(android.view.View.GONE, price.findViewById(R.id.loading_layout).getVisibility());
        assertNull(flow.driver.nextStarted());
        assertFalse(price.isFinishing());
    }

    private static String minor(int amount) {
        return new BigDecimal(BigInteger.valueOf(amount), 2).toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
