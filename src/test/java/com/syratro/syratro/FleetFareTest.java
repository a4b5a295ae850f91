package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.syratro.syratro.model.CustomerPaymentItem;
import com.syratro.syratro.activity.other.serviceDetailInfo.ServiceDetailInfoActivity;
import com.teldevik.syratro.R;

import java.util.Date;

import app.session.AppSession;

import org.json.JSONArray;
import stubserver.BackendState;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fare of the route, its services, options, tips and the busy-traffic offer. */
@RunWith(RobolectricTestRunner.class)
public class FleetFareTest extends FleetBaseTest {

    @Test
    public void quoteFillsTheFareBarAndPreviewAndAPaymentOptionIsQuotedAgain() throws Exception {
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        JSONObject quote = quote();
        assertEquals(2, quote.getJSONArray("services").length());
        String taxi = "$" + (int) service(quote, 6101).getDouble("amount_total");
        String car = "$" + (int) service(quote, 6105).getDouble("amount_total");
        String bar = screenText();
        assertTrue(bar, bar.contains(taxi + " | 2.2 km | 5 min | 2 services"));

        tap(R.id.fleet_next_button);
        assertTrue(texts(row(R.id.fleet_fare_recycler_view, "Taxi")), texts(row(R.id.fleet_fare_recycler_view, "Taxi")).contains(taxi));
        assertTrue(texts(row(R.id.fleet_fare_recycler_view, "Car")).contains(car));

        int quoted = latestFareId();
        tap(R.id.more_option_detail_text);
        waitForQuote(quoted);
        assertTrue(last("/fleet/fare").get("selected"), last("/fleet/fare").get("selected").contains("{\"id\":53,\"value1\":1}"));
        assertEquals(quote().getInt("fare_id"), order().getFleetFareItem().getFare_id());
        assertTrue(order().getCarOptionList().toString(), order().getCarOptionList().toString().contains("id=53"));
    }

    @Test
    public void servicesDialogNamesAndChoosesTheServicesAndShowsTheirTariff() throws Exception {
        openFleetPage();
        pickRoute("Sha Tin", "Sha Tin Town Hall", "Langham", "Langham Place");
        JSONObject quote = quote();
        int green = (int) service(quote, 6102).getDouble("amount_total");
        int red = (int) service(quote, 6101).getDouble("amount_total");
        tap(R.id.fleet_next_button);
        assertTrue(texts(row(R.id.fleet_fare_recycler_view, "Taxi")).contains("$" + green));

        row(R.id.fleet_fare_recycler_view, "Taxi").findViewById(R.id.service_header_layout).performClick();
        driver.settle(500);
        Dialog services = dialog();
        assertTrue(dialogText(), dialogText().contains("[New Territories taxi][Green taxi, from the New Territories]"));
        View urban = withText(services.getWindow().getDecorView(), "Urban taxi");
        urban.findViewById(R.id.car_image).performClick();
        Intent detail = driver.nextStarted();
        assertEquals(ServiceDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        Activity tariff = driver.start(detail);
        JSONObject t1 = service(quote, 6101).getJSONObject("fare").getJSONObject("t1");
        String shown = String.join(" | ", AppDriver.visibleText(tariff));
        assertTrue(shown, shown.contains("Tariff 1 (" + t1.getInt("meter") + ") | $" + (int) t1.getDouble("amount")));

        urban.performClick();
        answer("Close");
        assertTrue(texts(row(R.id.fleet_fare_recycler_view, "Taxi")).contains("$" + green + "-" + red));
    }

    @Test
    public void busyTrafficOfferAndTheTipsSheetAreQuotedWithTheTip() throws Exception {
        BackendState.User other = state.userByIdentity("8", "google:fleet-other-rider");
        for (int i = 0; i < 3; i++) {
            state.placeOrder(other, new JSONObject().put("pickup_address", "Exchange Square")
                    .put("pickup_lat", "22.2840").put("pickup_lon", String.valueOf(114.1580 + i * 0.001)));
        }
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        assertEquals(1, quote().getJSONObject("traffic").getInt("busy"));
        assertTrue(dialogText(), dialogText().contains(main.getString(R.string.busy_traffic_create_title)));

        int quoted = latestFareId();
        answer("Confirm with a tip of 30");
        waitForQuote(quoted);
        assertTrue(last("/fleet/fare").get("selected"), last("/fleet/fare").get("selected").contains("{\"id\":41,\"value1\":30}"));

        tap(R.id.fleet_next_button);
        row(R.id.fleet_fare_recycler_view, "Taxi").findViewById(R.id.taxi_row2_layout).performClick();
        ((NumberPicker) main.findViewById(R.id.fleet_tips_picker)).setValue(5);
        quoted = latestFareId();
        tap(R.id.fleet_tips_confirm_button);
        waitForQuote(quoted);
        assertTrue(last("/fleet/fare").get("selected"), last("/fleet/fare").get("selected").contains("{\"id\":41,\"value1\":50}"));
        JSONObject withTips = service(quote(), 6101);
        assertEquals(50, withTips.getJSONArray("car_options").getJSONObject(0).getInt("surcharge"));
    }

    @Test
    public void busyTrafficTipsStepByTheCitysStepAndTheChosenLabelIsQuoted() throws Exception {
        // Bucharest (city 2) steps tips by 5 (cust_history_recreate_add_hkd), not 10; three riders
        // waiting at Piata Unirii make its traffic busy, with a tip of 30 offered.
        user.cityId = "2";
        BackendState.User other = state.userByIdentity("8", "google:fleet-other-rider");
        for (int i = 0; i < 3; i++) {
            state.placeOrder(other, new JSONObject().put("pickup_address", "Piata Unirii")
                    .put("pickup_lat", "44.4270").put("pickup_lon", String.valueOf(26.1020 + i * 0.001)));
        }
        openFleetPage();
        pickRoute("Unirii", "Piata Unirii, Bucuresti", "Gara", "Gara de Nord, Bucuresti");
        assertEquals(30, quote().getJSONObject("traffic").getInt("tips"));
        assertTrue(dialogText(), dialogText().contains("Confirm with a tip of 30"));
        NumberPicker tips = dialog().findViewById(R.id.number_picker);
        assertEquals("+5", tips.getDisplayedValues()[1]);
        // The picker stands on the offered tip, the amount the button names.
        assertEquals("+30", tips.getDisplayedValues()[tips.getValue()]);

        tips.setValue(1);
        int quoted = latestFareId();
        answer("Confirm with a tip of");
        waitForQuote(quoted);
        assertTrue(last("/fleet/fare").get("selected"), last("/fleet/fare").get("selected").contains("{\"id\":41,\"value1\":5}"));
    }

    @Test
    public void paymentOptionsSavedInTheDialogComeWithTheNextFareUntilTheyExpire() throws Exception {
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        tap(R.id.fleet_next_button);
        tap(R.id.fleet_payme_icon);
        Dialog payment = dialog();
        layout(payment.getWindow().getDecorView());
        withText(payment.getWindow().getDecorView(), "PayMe").performClick();
        payment.findViewById(R.id.save_option_toggle).performClick();
        payment.findViewById(R.id.fleet_payment_confirm).performClick();
        driver.settle(500);
        assertTrue(order().getCarOptionList().toString(), order().getCarOptionList().toString().contains("id=66"));
        assertTrue(AppSession.getInstance().getPaymentOptions().isPayme());

        // The next route's first fare carries the saved option.
        main.onBackPressed();
        int quoted = latestFareId();
        tap(R.id.fleet_swap_button);
        waitForQuote(quoted);
        assertTrue(last("/fleet/fare").get("selected"), last("/fleet/fare").get("selected").contains("{\"id\":66,\"value1\":1}"));

        // Sixty days on, the saved options are offered to be cleared.
        CustomerPaymentItem saved = AppSession.getInstance().getPaymentOptions();
        saved.setLastUpdateDate(new Date(System.currentTimeMillis() - 61L * 24 * 3600 * 1000));
        AppSession.getInstance().setPaymentRecord(saved);
        tap(R.id.fleet_swap_button);
        waitUntil(() -> dialog() != null, 10000);
        assertTrue(dialogText(), dialogText().contains(main.getString(R.string.payment_record_expired_message)));
        answer("OK");
        assertNull(AppSession.getInstance().getPaymentOptions());
        assertFalse(order().getCarOptionList().toString(), order().getCarOptionList().toString().contains("id=66"));
    }

    /** The latest fare the server quoted this rider. */
    JSONObject quote() throws Exception {
        return state.fleetFares.get(latestFareId()).getJSONObject("fare");
    }

    static JSONObject service(JSONObject quote, int id) throws Exception {
        JSONArray services = quote.getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            if (services.getJSONObject(i).getInt("id") == id) {
                return services.getJSONObject(i);
            }
        }
        throw new AssertionError("no service " + id + " in " + services);
    }
}
