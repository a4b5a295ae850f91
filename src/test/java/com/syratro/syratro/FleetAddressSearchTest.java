package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.syratro.syratro.activity.pinLocation.PinLocationActivity;
import com.teldevik.syratro.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding the pickup and drop-off in the search panel. */
@RunWith(RobolectricTestRunner.class)
public class FleetAddressSearchTest extends FleetBaseTest {

    @Test
    public void autocompleteListsTheServersPlacesThenPlacesPredictionsAndTakesThePickedOne() throws Exception {
        openFleetPage();
        search(R.id.fleet_pickup_address_input, "Central");
        assertEquals("Central", last("/book/get_book_autocomplete").get("q"));
        String rows = rows().toString();
        assertTrue(rows, rows.contains("IFC Mall, 8 Finance Street, Central"));
        assertTrue(rows, rows.contains("99 Queen's Road Central"));

        pick("99 Queen's Road Central");
        assertTrue(order().getPickupAddress(), order().getPickupAddress().startsWith("99 Queen's Road Central"));
        assertEquals(22.2838, Double.parseDouble(order().getPickupLat()), 1e-6);
        assertEquals(main.getString(R.string.enter_your_dropoff_location), ((EditText) main.findViewById(R.id.fleet_search_edit_text)).getHint());
        JSONObject recent = user.favourites.getJSONObject(0);
        assertEquals("2", recent.getString("address_category"));
        assertEquals(order().getPickupAddress(), recent.getString("address_name"));
    }

    @Test
    public void clearingTheSearchBoxRightAfterTypingCancelsTheSearch() throws Exception {
        openFleetPage();
        tap(R.id.fleet_pickup_address_input);
        EditText box = main.findViewById(R.id.fleet_search_edit_text);
        box.setText("Central");
        tap(R.id.fleet_search_clear_button);
        // The search for "Central" would have started a second after the typing; it must not come.
        waitUntil(() -> last("/book/get_book_autocomplete") != null || rows().toString().contains("99 Queen's Road Central"), 5000);
        assertEquals("", box.getText().toString());
        assertEquals(null, last("/book/get_book_autocomplete"));
        assertFalse(rows().toString(), rows().toString().contains("99 Queen's Road Central"));
    }

    @Test
    public void pickupListOffersTheCurrentLocationAndNearbyPlaces() throws Exception {
        openFleetPage();
        tap(R.id.fleet_pickup_address_input);
        assertEquals("[" + main.getString(R.string.location_current_title) + "]", rows().get(0));
        assertTrue(rows().toString(), rows().contains("[" + main.getString(R.string.location_address_list_nearby) + "]"));
        assertTrue(rows().toString(), rows().toString().contains("The Landmark, 15 Queen's Road Central"));

        pick(main.getString(R.string.location_current_title));
        assertEquals(USER_ADDRESS, order().getPickupAddress());
        assertEquals(USER_LNG, Double.parseDouble(order().getPickupLon()), 1e-6);
        // The drop-off list has no nearby places, and its location row pins on the map.
        assertFalse(rows().toString(), rows().toString().contains("The Landmark"));
        assertEquals("[" + main.getString(R.string.location_set_on_map) + "]", rows().get(0));
    }

    @Test
    public void recentPlacesCanBeSavedAsFavouritesRemovedAndCleared() throws Exception {
        openFleetPage();
        pickRoute("Central", "IFC Mall", "Harbour City", "Harbour City");
        tap(R.id.fleet_pickup_address_input);
        assertTrue(rows().toString(), rows().contains("[" + main.getString(R.string.recent_searches) + "][Clear]"));

        icon(row(R.id.fleet_suggestion_list, "Harbour City")).performClick();
        waitUntil(() -> rows().contains("[" + main.getString(R.string.favourite_places) + "]"), 10000);
        JSONObject favourite = user.favourites.getJSONObject(user.favourites.length() - 1);
        assertEquals("1", favourite.getString("address_category"));
        assertEquals("Saved", favourite.getString("address_tag"));
        assertTrue(rows().toString(), rows().contains("[" + main.getString(R.string.favourite_places) + "]"));

        icon(row(R.id.fleet_suggestion_list, "Saved Harbour City")).performClick();
        waitUntil(() -> last("/user/remove_favourite_address") != null, 10000);
        assertEquals(favourite.getString("id"), last("/user/remove_favourite_address").get("id"));
        assertFalse(rows().toString(), rows().toString().contains("Saved Harbour City"));

        withText(row(R.id.fleet_suggestion_list, "Clear"), "Clear").performClick();
        waitUntil(() -> !rows().toString().contains(main.getString(R.string.recent_searches)), 10000);
        assertEquals(0, user.favourites.length());
        assertFalse(rows().toString(), rows().toString().contains(main.getString(R.string.recent_searches)));
    }

    @Test
    public void voiceSearchResultFillsTheSearchBoxAndSearches() throws Exception {
        openFleetPage();
        tap(R.id.fleet_pickup_address_input);
        tap(R.id.fleet_search_icon);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Times Square", "time square")));
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, heard);
        waitUntil(() -> rows().toString().contains("Times Square, 1 Matheson Street"), 10000);
        assertEquals("Times Square", ((EditText) main.findViewById(R.id.fleet_search_edit_text)).getText().toString());
        assertEquals("Times Square", last("/book/get_book_autocomplete").get("q"));
        assertTrue(rows().toString(), rows().toString().contains("Times Square, 1 Matheson Street"));
    }

    @Test
    public void pinOnTheMapSetsTheAddressUnderThePin() throws Exception {
        openFleetPage();
        tap(R.id.fleet_pickup_address_input);
        rowViews(R.id.fleet_suggestion_list).get(0).findViewById(R.id.location_row_action_layout).performClick();
        driver.settle(500);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PinLocationActivity.class.getName(), asked.getComponent().getClassName());

        Activity pin = driver.start(asked);
        locate(pin);
        driver.settle(1000);
        driver.click(pin, R.id.pin_my_location_button);
        waitUntil(() -> pin.findViewById(R.id.confirm_button).isEnabled(), 10000);
        driver.click(pin, R.id.confirm_button);
        assertTrue(String.join(" | ", AppDriver.visibleText(pin)), pin.isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        driver.settle(1500);
        assertEquals(USER_ADDRESS, order().getPickupAddress());
        assertEquals(USER_LAT, Double.parseDouble(order().getPickupLat()), 1e-6);
    }

    /** The row's tappable image (the favourite star of an address row). */
    private static View icon(View row) {
        if (row instanceof ImageView && row.hasOnClickListeners()) {
            return row;
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View found = icon(((ViewGroup) row).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
