package com.syratro.syratro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;
import com.syratro.syratro.model.LocationItem;
import com.teldevik.syratro.R;

import app.session.AppSession;

import stubserver.BackendState;
import stubserver.StandInServer;

/**
 * The world taxi screens' way in for the tests: a rider signed in at the app's start, on a phone
 * (located) at 8 Finance Street (Central, Hong Kong) with location on and granted, as the call-taxi
 * screen leaves things when it starts DortaliaActivity (it asks for a known user location first).
 */
class WorldFlow {

    static final String HOME = "8 Finance Street, Central, Hong Kong";
    static final String MONG_KOK = "688 Nathan Road, Mong Kok, Kowloon, Hong Kong";
    static final String TSIM_SHA_TSUI = "100 Nathan Road, Tsim Sha Tsui, Kowloon, Hong Kong";
    static final String CLUJ = "Strada Memorandumului 28, Cluj-Napoca, România";
    static final String CLUJ_SQUARE = "Piața Unirii 1, Cluj-Napoca, România";

    final AppDriver driver = new AppDriver();
    Activity world;

    /** Where this test's requests begin in the server's log (tests of a class share one server). */
    final int firstRequest;

    /** A rider signed in at the app's start; the geocoder knows the streets the tests use. */
    WorldFlow() {
        BackendState state = driver.server.state;
        state.downServices.clear();
        state.worldQuotes.clear();
        state.worldBookings.clear();
        state.tripRecords.clear();
        state.worldNoDriver = false;
        state.worldQuoteMinutes = 15;
        state.worldReadsPerStep = 2;
        firstRequest = state.requests.size();
        driver.allowNotifications();
        driver.signInWithGoogle();
        driver.waitForStarted(10000);
        WorldGeocoder.know(HOME, "Central", "HK", "Hong Kong", 22.2855, 114.1588);
        WorldGeocoder.know(MONG_KOK, "Mong Kok", "HK", "Hong Kong", 22.3193, 114.1694);
        WorldGeocoder.know(TSIM_SHA_TSUI, "Tsim Sha Tsui", "HK", "Hong Kong", 22.2980, 114.1722);
        WorldGeocoder.know(CLUJ, "Cluj-Napoca", "RO", "Romania", 46.7688, 23.5863);
        WorldGeocoder.know(CLUJ_SQUARE, "Cluj-Napoca", "RO", "Romania", 46.7694, 23.5899);
    }

    /** At HOME, location on and granted. */
    WorldFlow located() {
        return locatedAt(22.2855, 114.1588, HOME);
    }

    /**
     * The phone has a fix there with location on and granted, and the session knows the place, as
     * the call-taxi screen requires before it starts DortaliaActivity.
     */
    WorldFlow locatedAt(double lat, double lng, String address) {
        shadowOf(driver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) driver.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        LocationItem where = new LocationItem();
        where.setLatitude(lat);
        where.setLongitude(lng);
        where.setAddress(address);
        AppSession.getInstance().getLocationState().setUserLocationItem(where);
        return this;
    }

    /** Starts the world taxi screen by an intent, as the call-taxi and booking status screens do. */
    Activity openWorldTaxi() {
        world = driver.start(new Intent(driver.app(), DortaliaActivity.class));
        driver.settle(1000);
        return world;
    }

    /** Taps a route end's field, types the query and taps the result row showing the text. */
    void search(boolean pickup, String query, String row) {
        driver.click(world, pickup ? R.id.pick_up_mask_layout : R.id.drop_off_mask_layout);
        ((EditText) world.findViewById(pickup ? R.id.pick_up_edittext : R.id.drop_off_edittext)).setText(query);
        pick(pickup, row, row);
    }

    /** Taps the result row showing the text; the route end's field shows the address taken. */
    void pick(boolean pickup, String row, String taken) {
        View list = world.findViewById(R.id.keyword_recycleview);
        assertTrue("no row " + row, driver.settleUntil(() -> find(list, row) != null, 5000));
        tap(list, row);
        TextView field = world.findViewById(pickup ? R.id.pick_up_edittext : R.id.drop_off_edittext);
        assertTrue("not taken: " + taken, driver.settleUntil(() -> field.getText().toString().equals(taken), 5000));
    }

    /** From the user's place to Mong Kok: the providers, the route and the quote follow. */
    void quoteHomeToMongKok() {
        driver.click(world, R.id.pick_up_mask_layout);
        pick(true, world.getString(R.string.address_list_current_location_title), HOME);
        search(false, "Nathan", MONG_KOK);
        assertTrue("no quote", driver.settleUntil(() -> world.findViewById(R.id.confirm_button).isEnabled(), 5000));
    }

    /** The world taxi screen, a quote, Select (with the default car group): the price detail screen. */
    Activity priceDetail() {
        located();
        openWorldTaxi();
        quoteHomeToMongKok();
        driver.click(world, R.id.confirm_button);
        Intent next = driver.waitForStarted(3000);
        assertNotNull("price detail not started", next);
        Activity price = driver.start(next);
        driver.settle(500);
        return price;
    }

    /** Books the default car group: the booking status screen on the partner's new booking. */
    Activity bookingStatus() {
        Activity price = priceDetail();
        driver.click(price, R.id.confirm_button);
        Intent next = driver.waitForStarted(5000);
        assertNotNull("booking status not started", next);
        Activity status = driver.start(next);
        assertTrue("no booking shown", driver.settleUntil(() -> status.findViewById(R.id.booking_status_scroll_view).getVisibility() == View.VISIBLE, 5000));
        return status;
    }

    /** This test's last request to a path ending so, or null. */
    StandInServer.Request last(String pathEnd) {
        List<StandInServer.Request> requests = driver.server.state.requests;
        for (int i = requests.size() - 1; i >= firstRequest; i--) {
            if (requests.get(i).path.endsWith(pathEnd)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** Taps the view showing the text, as a finger on it would: its nearest clickable view takes it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The visible text view under root showing the text, or null. */
    static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
