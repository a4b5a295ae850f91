package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;
import com.syratro.syratro.activity.dortalia.priceDetail.DortaliaPriceDetailActivity;
import com.syratro.syratro.model.DortaliaOrderItem;
import com.teldevik.syratro.R;

import java.math.BigDecimal;
import java.math.BigInteger;

import app.location.WorldTaxiFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubserver.BackendState;

/** The world taxi screen (DortaliaActivity -> WorldTaxiFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorldGeocoder.class)
public class WorldTaxiTest {

    @Test
    public void quotesARideFromWhereTheUserIsAndSendsTheChosenCarGroupOn() throws Exception {
        WorldFlow flow = new WorldFlow().located();
        Activity world = flow.openWorldTaxi();
        flow.quoteHomeToMongKok();

        // The partner got the user's place, in the country and city of the user's position (the
        // city joined to the country, as the app sends it).
        JSONObject pickup = new JSONObject(flow.last("/dortalia/quotes").body).getJSONArray("stops").getJSONObject(0);
        assertEquals(WorldFlow.HOME, pickup.getJSONObject("address").getString("street_name"));
        assertEquals("Hong Kong", pickup.getJSONObject("address").getString("country"));
        assertEquals("Hong KongCentral", pickup.getJSONObject("address").getString("city"));
        // Each car group of the quote shows with its upper fare; Google's route was recorded.
        JSONObject quote = flow.driver.server.state.worldQuotes.values().iterator().next();
        JSONArray estimates = quote.getJSONArray("estimates");
        View list = world.findViewById(R.id.car_group_recyclerview);
        for (int i = 0; i < estimates.length(); i++) {
            int upper = estimates.getJSONObject(i).getJSONObject("consumer").getJSONObject("fare").getInt("upper");
            assertNotNull(WorldFlow.find(list, estimates.getJSONObject(i).getString("title")));
            assertNotNull(WorldFlow.find(list, "HKD" + new BigDecimal(BigInteger.valueOf(upper), 2)));
        }
        assertTrue(flow.driver.settleUntil(() -> flow.driver.server.state.tripRecords.size() == 1, 3000));
        assertEquals("1", flow.driver.server.state.tripRecords.get(0).get("source"));

        WorldFlow.tap(list, "Executive");
        flow.driver.click(world, R.id.confirm_button);

        Intent next = flow.driver.nextStarted();
        assertEquals(DortaliaPriceDetailActivity.class.getName(), next.getComponent().getClassName());
        DortaliaOrderItem order = next.getExtras().getParcelable("WORLD_ORDER_ITEM");
        assertEquals(quote.getString("quote_id") + "-executive", order.getChooseCarGroupItem().getEstimate_id());
        assertEquals(WorldFlow.MONG_KOK, order.getDropoff_street_name());
    }

    @Test
    public void routeFallsBackFromGoogleToMapboxAndThenToTheServersOwn() throws Exception {
        WorldFlow flow = new WorldFlow().located();
        BackendState state = flow.driver.server.state;
        state.downServices.add("google-directions");
        Activity world = flow.openWorldTaxi();
        flow.quoteHomeToMongKok();
        assertTrue(flow.driver.settleUntil(() -> state.tripRecords.size() == 1, 3000));
        assertEquals("2", state.tripRecords.get(0).get("source"));

        state.downServices.add("mapbox");
        flow.search(false, "Nathan", WorldFlow.TSIM_SHA_TSUI);

        // The server's route is drawn and not recorded again.
        DortaliaOrderItem order = ((WorldTaxiFragment) ((DortaliaActivity) world).getCurrentFragment()).getOrder();
        assertTrue(flow.driver.settleUntil(() -> order.getEstimatePointItemList() != null && Math.abs(22.298
                - Double.parseDouble(order.getEstimatePointItemList().get(order.getEstimatePointItemList().size() - 1).getLat())) < 1e-6, 3000));
        assertEquals(22.298, Double.parseDouble(flow.last("/book/get_book_direction").get("dropoff1_lat")), 1e-6);
        flow.driver.settle(500);
        assertEquals(1, state.tripRecords.size());
    }

    @Test
    public void backOnTheScreenAnExpiredQuoteIsAskedAgainAndAValidOneKept() {
        WorldFlow flow = new WorldFlow().located();
        BackendState state = flow.driver.server.state;
        state.worldQuoteMinutes = -1;
        Activity world = flow.openWorldTaxi();
        flow.quoteHomeToMongKok();
        assertEquals(1, state.worldQuotes.size());

        // Away and back (as from the price detail screen): the expired quote is replaced.
        state.worldQuoteMinutes = 15;
        flow.driver.started.get(flow.driver.started.size() - 1).pause().resume();
        assertTrue(flow.driver.settleUntil(() -> state.worldQuotes.size() == 2
                && world.findViewById(R.id.calculate_loading_layout).getVisibility() == View.GONE, 5000));

        // Away and back again: the new quote is still valid and kept.
        flow.driver.started.get(flow.driver.started.size() - 1).pause().resume();
        flow.driver.settle(1000);
        assertEquals(2, state.worldQuotes.size());
    }

    @Test
    public void noProviderAtThePickupAsksNoQuoteAndKeepsTheSheetDown() {
        WorldFlow flow = new WorldFlow().locatedAt(46.7688, 23.5863, WorldFlow.CLUJ);
        Activity world = flow.openWorldTaxi();
        flow.driver.click(world, R.id.pick_up_mask_layout);
        flow.pick(true, world.getString(R.string.address_list_current_location_title), WorldFlow.CLUJ);
        flow.search(false, "Unirii", WorldFlow.CLUJ_SQUARE);

        assertTrue(flow.driver.settleUntil(() -> flow.last("/dortalia/providers") != null, 3000));
        flow.driver.settle(1000);
        assertNull(flow.last("/dortalia/quotes"));
        assertNull(WorldFlow.find(world.findViewById(R.id.bottom_sheet), "Standard"));
        assertEquals(View.GONE, world.findViewById(R.id.fare_bottom_layout).getVisibility());
    }

    @Test
    public void whatsAppSupportOpensAChatWithTheTechTeamAboutTheAddress() throws Exception {
        WorldFlow flow = new WorldFlow().located();
        Activity world = flow.openWorldTaxi();
        flow.quoteHomeToMongKok();
        flow.driver.click(world, R.id.drop_off_mask_layout);
        ((android.widget.EditText) world.findViewById(R.id.drop_off_edittext)).setText("Nathan Rd");
        flow.driver.settle(300);

        flow.driver.click(world, R.id.whats_app_layout);

        Intent chat = flow.driver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        String uid = app.session.AppSession.getInstance().getCustomer().getId();
        String text = chat.getData().getQueryParameter("text");
        assertEquals("https://wa.me/85291234567", chat.getData().toString().substring(0, chat.getData().toString().indexOf('?')));
        assertTrue(text, text.contains(uid) && text.contains(WorldFlow.MONG_KOK) && text.contains("22.3193"));
    }

    @Test
    public void locationGateAsksForThePermissionThenForLocationServices() {
        WorldFlow flow = new WorldFlow();
        LocationManager manager = (LocationManager) flow.driver.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);
        Activity world = flow.openWorldTaxi();
        flow.driver.click(world, R.id.pick_up_mask_layout);
        WorldFlow.tap(world.findViewById(R.id.keyword_recycleview), world.getString(R.string.address_list_current_location_not_available_title));
        assertNotNull(WorldFlow.find(world.findViewById(R.id.bottom_message_view), world.getString(R.string.bottom_location_permission_fail_dialog_title)));

        flow.driver.click(world, R.id.bottom_sheet_confirm_button);
        ShadowActivity.PermissionsRequest asked = shadowOf(world).getLastRequestedPermission();
        assertEquals(200, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        shadowOf(flow.driver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WorldFlow.tap(world.findViewById(R.id.keyword_recycleview), world.getString(R.string.address_list_current_location_not_available_title));
        assertNotNull(WorldFlow.find(world.findViewById(R.id.bottom_message_view), world.getString(R.string.bottom_location_on_fail_dialog_title)));
        flow.driver.click(world, R.id.bottom_sheet_confirm_button);
        assertEquals(405, shadowOf(world).getLastIntentSenderRequest().requestCode);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, flow.driver.nextStarted().getAction());
    }
}
