/*
 * Applies a chosen address to the current order as pickup or dropoff, then refreshes the address
 * views and booking state. A ready AddressItem goes straight through onAddressSelected. An
 * autocomplete item takes a longer path. onPlaceSelected fetches the place's coordinates, and
 * PlaceDetailsFetcher reverse-geocodes them. ResolvedAddressCallback then posts the runnable from
 * makeAddressRunnable on uiHandler. Every applied address clears the order's estimate points,
 * because refreshRouteView draws the route polyline from that list.
 */
package app.booking;

import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;

import java.util.Arrays;
import java.util.List;

import app.resources2.AddressType;
import search.location.LocationSearchBase;

public abstract class AddressInputActivity extends LocationSearchBase {
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * activity. Geocode results are posted through it so that order and view changes run on that
     * thread, not on the thread that delivered the result.
     */
    protected Handler uiHandler = new Handler();

    /**
     * The address name comes from the autocomplete description and the coordinates from the place
     * fetch. Only the country name and code come from the reverse geocode. If point is neither
     * START nor END, the order is left alone, but the views and booking state are still refreshed.
     */
    private Runnable makeAddressRunnable(final AddressType point, final AutoCompleteItem autoCompleteItem, final LatLng latLng,
                                         final String countryName, final String countryCode) {
        return new Runnable() {
            @Override
            public void run() {
                if (point == AddressType.START) {
                    AddressItem addressItem = new AddressItem();
                    addressItem.setAddressName(autoCompleteItem.getDescription());
                    addressItem.setLatitude(latLng.latitude);
                    addressItem.setLongitude(latLng.longitude);
                    addressItem.setCountryName(countryName);
                    addressItem.setCountryCode(countryCode);
                    fillPickup(addressItem);
                    // Drops the route estimated for the previous endpoints, so no polyline is
                    // drawn until a new estimate list is set.
                    getOrder().setEstimatePointItemList(null);
                }
                if (point == AddressType.END) {
                    AddressItem addressItem = new AddressItem();
                    addressItem.setAddressName(autoCompleteItem.getDescription());
                    addressItem.setLatitude(latLng.latitude);
                    addressItem.setLongitude(latLng.longitude);
                    addressItem.setCountryName(countryName);
                    addressItem.setCountryCode(countryCode);
                    fillDropoff(addressItem);
                    getOrder().setEstimatePointItemList(null);
                }
                refreshAddressViews();
                refreshBookingState();
            }
        };
    }

    @Override
    protected void onAddressSelected(final AddressType point, final AddressItem addressItem) {
        if (point == AddressType.START) {
            fillPickup(addressItem);
        }
        if (point == AddressType.END) {
            fillDropoff(addressItem);
        }
        // Unlike the runnable path, this clears the estimate list whatever the point is.
        getOrder().setEstimatePointItemList(null);
        refreshAddressViews();

        refreshBookingState();
    }

    /**
     * Coordinates are stored as strings via String.valueOf, for example 52.5 becomes "52.5".
     * refreshRouteView parses them back with Double.parseDouble. Requesting focus on mainPanel
     * takes focus away from the text inputs.
     */
    protected void fillDropoff(AddressItem addressItem) {
        getOrder().setDropoff_street_name(addressItem.getAddressName());
        getOrder().setDropoff_latitude(String.valueOf(addressItem.getLatitude()));
        getOrder().setDropoff_longitude(String.valueOf(addressItem.getLongitude()));
        mainPanel.requestFocus();
    }

    protected void fillPickup(AddressItem addressItem) {
        getOrder().setPickup_street_name(addressItem.getAddressName());
        getOrder().setPickup_latitude(String.valueOf(addressItem.getLatitude()));
        getOrder().setPickup_longitude(String.valueOf(addressItem.getLongitude()));
        mainPanel.requestFocus();
    }

    @Override
    protected void onPlaceSelected(final AddressType point, final AutoCompleteItem item) {
        // Places is initialized again, and a new client created, on every selection.
        Places.initialize(getHostActivity(), "YOUR_PLACES_API_KEY");
        PlacesClient placesClient = Places.createClient(getHostActivity());

        // Place fields to request
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        // The request is keyed by the autocomplete item's place id. Of the requested fields, only
        // LAT_LNG is read by PlaceDetailsFetcher.
        FetchPlaceRequest request = FetchPlaceRequest.builder(item.getPlace_id(), fields).build();

        placesClient.fetchPlace(request)
                .addOnSuccessListener((response) -> {
                    new PlaceDetailsFetcher(this, point, item).onSuccess(response);
                })
                .addOnFailureListener((exception) -> {
                    // When the fetch fails, the search results are shown again from the current
                    // text of both inputs, and nothing is written to the order.
                    showSearchResults(startInput.getText().toString(), endInput.getText().toString(), null, false, null);
                });
    }

    /**
     * Static package-level bridge that lets ResolvedAddressCallback obtain the private runnable
     * for a given activity.
     */
    static Runnable newAddressRunnable(AddressInputActivity self,
                                        final AddressType point, final AutoCompleteItem autoCompleteItem, final LatLng latLng,
                                        final String countryName, final String countryCode) {
        return self.makeAddressRunnable(point, autoCompleteItem, latLng, countryName, countryCode);
    }
}
