package com.syratro.syratro;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.hk.main.fleet.FleetFragment;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.teldevik.syratro.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.helper.AppHelper;
import app.resources2.AppState;
import app.session.AppSession;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import stubserver.BackendState;
import stubserver.StandInServer;

/**
 * Shared steps of the fleet page tests: a verified rider with location on opens the app
 * and lands on MainActivity's page 0, then taps, types and picks as a rider does.
 * The device's geocoder is the test one WorldGeocoder (it names the known address nearest a point).
 */
@Config(shadows = WorldGeocoder.class)
public abstract class FleetBaseTest {

    /** Where the rider stands: Queen's Road Central, Hong Kong. */
    static final double USER_LAT = 22.2819;
    static final double USER_LNG = 114.1582;
    static final String USER_ADDRESS = "12 Queen's Road Central, Central";

    AppDriver driver;
    BackendState state;
    BackendState.User user;
    Activity main;
    /** The server's requests before this test began (the server lives as long as the process). */
    int firstRequest;

    @Before
    public void riderOnTheStandInServer() {
        driver = new AppDriver();
        state = driver.server.state;
        long sub = UUID.nameUUIDFromBytes("rider@example.com".getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE;
        user = state.userByIdentity("8", "google:" + sub);
        user.tel = "91234567";
        user.telVerified = "1";
        user.cityId = "1";
        while (user.favourites.length() > 0) {
            user.favourites.remove(0);
        }
        // No one waits for a taxi when the test begins (waiting orders make the traffic busy).
        state.orders.removeIf(o -> o.optString("uid").equals(user.id) || o.optString("status").matches("-1|11"));
        state.downServices.removeAll(List.of("book-direction", "google-directions", "mapbox", "tdas"));
        state.bookDirections.clear();
        firstRequest = state.requests.size();
    }

    /**
     * The app's process outlives a test here (its singletons keep what the last test left), so the
     * rider's last search, last order and an unanswered booking are cleared as a fresh install has none.
     */
    @Before
    public void freshBookingState() {
        AppSession.getInstance().saveLastSearchLocation(new LastSearchLocationItem());
        AppSession.getInstance().setCurrentOrder(null);
        AppState.getInstance().setLoading(false);
    }

    /** Ends the screens the test started, as leaving the app does (their dialogs go with them). */
    @After
    public void closeScreens() {
        for (int i = driver.started.size() - 1; i >= 0; i--) {
            try {
                driver.started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished
            }
        }
        driver.settle(100);
    }

    /** Lets the app work until the condition holds (or the time is up). */
    void waitUntil(java.util.function.BooleanSupplier condition, long millis) {
        driver.settleUntil(condition, millis);
    }

    /** From the app's start to the fleet page: location granted and on, a fix and its address. */
    Activity openFleetPage() {
        driver.allowNotifications();
        shadowOf(driver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locate(driver.app());
        WorldGeocoder.know(USER_ADDRESS, "Central", "HK", "Hong Kong", USER_LAT, USER_LNG);
        driver.signInWithGoogle();
        main = driver.start(driver.waitForStarted(10000));
        // The page is up once the rider's place is known and the places near it are listed.
        waitUntil(() -> AppHelper.getInstance().getUserAddress() != null
                && AppSession.getInstance().getAddressData().getNearbyList() != null, 10000);
        assertNotNull("the fleet page", fleet());
        return main;
    }

    /** The device's fix at the rider's place, as the context's location service gives it. */
    static void locate(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(USER_LAT);
        fix.setLongitude(USER_LNG);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    FleetFragment fleet() {
        Fragment page = ((MainActivity) main).getFragment();
        return page instanceof FleetFragment ? (FleetFragment) page : null;
    }

    FleetOrderItem order() {
        return AppState.getInstance().getFleetOrder();
    }

    GoogleMap map() {
        final GoogleMap[] map = new GoogleMap[1];
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                ((SupportMapFragment) f).getMapAsync(m -> map[0] = m);
            }
        }
        driver.settle(100);
        return map[0];
    }

    /** Taps the pickup (or drop-off) field and types into the search box. */
    void search(int field, String text) {
        if (field != 0) {
            tap(field);
        }
        EditText box = main.findViewById(R.id.fleet_search_edit_text);
        box.setText(text);
        // The search starts a second after the last key (asking the server, with a loading row);
        // its rows then replace the loading row.
        waitUntil(() -> {
            StandInServer.Request asked = last("/book/get_book_autocomplete");
            List<String> rows = rows();
            return asked != null && asked.get("q").equals(text) && !rows.isEmpty() && !rows.contains("");
        }, 10000);
    }

    void tap(int id) {
        if (main.findViewById(id) == null) {
            throw new AssertionError("no " + main.getResources().getResourceEntryName(id) + " on " + screenText());
        }
        driver.click(main, id);
    }

    /** The rows the address list shows, each as its visible texts. */
    List<String> rows() {
        List<String> out = new ArrayList<>();
        for (View row : rowViews(R.id.fleet_suggestion_list)) {
            out.add(texts(row));
        }
        return out;
    }

    List<View> rowViews(int listId) {
        layout(main.getWindow().getDecorView());
        RecyclerView list = main.findViewById(listId);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Taps the clickable part of the first row showing the text. */
    void pick(String text) {
        withText(row(R.id.fleet_suggestion_list, text), text).performClick();
        driver.settle(1500);
    }

    View row(int listId, String text) {
        for (View row : rowViews(listId)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows());
    }

    /** Both ends typed and picked from the autocomplete, as a rider books. */
    void pickRoute(String pickupQuery, String pickup, String dropoffQuery, String dropoff) {
        search(R.id.fleet_pickup_address_input, pickupQuery);
        pick(pickup);
        search(0, dropoffQuery);
        pick(dropoff);
        waitUntil(() -> order().getFleetFareItem() != null || dialog() != null, 15000);
    }

    /** Waits for a fare newer than the given one to be quoted and taken by the order. */
    void waitForQuote(int quotedBefore) {
        waitUntil(() -> latestFareId() > quotedBefore && order().getFleetFareItem() != null
                && order().getFleetFareItem().getFare_id() == latestFareId(), 10000);
    }

    /** The id of the latest fare the server quoted this rider (0 for none). */
    int latestFareId() {
        int latest = 0;
        for (Integer id : state.fleetFares.keySet()) {
            if (state.fleetFares.get(id).optString("uid").equals(user.id)) {
                latest = Math.max(latest, id);
            }
        }
        return latest;
    }

    /** The dialog showing now, or null. */
    Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    String dialogText() {
        waitUntil(() -> dialog() != null, 10000);
        Dialog d = dialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** Taps a button of the showing dialog by its label. */
    void answer(String label) {
        waitUntil(() -> dialog() != null, 10000);
        Dialog d = dialog();
        assertNotNull("a dialog to answer " + label, d);
        View button = withText(d.getWindow().getDecorView(), label);
        assertNotNull("button " + label + " in " + dialogText(), button);
        button.performClick();
        driver.settle(1500);
    }

    List<StandInServer.Request> requests(String pathEnd) {
        List<StandInServer.Request> out = new ArrayList<>();
        for (StandInServer.Request r : state.requests.subList(firstRequest, state.requests.size())) {
            if (r.path.endsWith(pathEnd)) {
                out.add(r);
            }
        }
        return out;
    }

    StandInServer.Request last(String pathEnd) {
        List<StandInServer.Request> all = requests(pathEnd);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    String screenText() {
        return String.join(" | ", AppDriver.visibleText(main));
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.hasOnClickListeners() && texts(v).contains(text)) {
            View inner = null;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount() && inner == null; i++) {
                    inner = withText(((ViewGroup) v).getChildAt(i), text);
                }
            }
            return inner != null ? inner : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean clickFirst(View v) {
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickFirst(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
