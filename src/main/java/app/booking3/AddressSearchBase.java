/*
 * Turns an address choice into the order's pickup or dropoff and then starts fare estimation. A
 * choice arrives either as an autocomplete suggestion, whose place ID is resolved to coordinates
 * through the Places SDK, or as an address item that already carries coordinates. Both paths store
 * the address through applyPickupItem or applyDropoffItem, clear pendingSelection, call
 * refreshFareState, request a fare and finally pass a tagged item to selectAddress. A clicked
 * address item also compares the pickup with the session's user location and shows a retry dialog
 * instead of requesting a fare when the distance is above 1000.
 */
package app.booking3;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.syratro.syratro.model.LocationItem;

import java.util.Arrays;
import java.util.List;

import app.config2.AppPreferences;
import app.resources2.AddressType;
import app.ui.attrs.AppSession;
import app.util2.CameraBoundsHelper;
import app.util2.Logger;

public abstract class AddressSearchBase extends LocationPermissionBase {
    /**
     * Read-modify-write of the saved last-search record that replaces only its first dropoff
     * entry, so the stored pickup entry is kept. Coordinates are written to the order as strings
     * through String.valueOf, so 51.5 becomes "51.5".
     */
    private void applyDropoffItem(AddressItem item) {
        LastSearchLocationItem locationItem = AppPreferences.getInstance().getLastSearchLocation();
        locationItem.setDropOff1AddressItem(item);
        AppPreferences.getInstance().setLastSearchLocation(locationItem);
        getOrder().setDropoff1_address(item.getAddressName());
        getOrder().setDropoff1_lat(String.valueOf(item.getLatitude()));
        getOrder().setDropoff1_lon(String.valueOf(item.getLongitude()));
        dropoffLayout.requestFocus();
    }

    /**
     * Same read-modify-write as applyDropoffItem, but for the pickup entry and the order's pickup
     * fields. onAddressItemClicked later parses these strings back with Double.parseDouble.
     */
    private void applyPickupItem(AddressItem item) {
        LastSearchLocationItem locationItem = AppPreferences.getInstance().getLastSearchLocation();
        locationItem.setPickupAddressItem(item);
        AppPreferences.getInstance().setLastSearchLocation(locationItem);
        getOrder().setPickup_address(item.getAddressName());
        getOrder().setPickup_lat(String.valueOf(item.getLatitude()));
        getOrder().setPickup_lon(String.valueOf(item.getLongitude()));
        pickupLayout.requestFocus();
    }

    /**
     * Resolves the suggestion asynchronously, so the order, fare request and selectAddress are
     * updated only in the success callback, after this method has returned.
     */
    @Override
    protected void onPlaceSelected(final AddressType point,final AutoCompleteItem autoItem) {
        String apiKey = "YOUR_PLACES_API_KEY";


// Initialize the SDK
        Places.initialize(getHostActivity(), apiKey);

// Create a new PlacesClient instance
        PlacesClient placesClient = Places.createClient(getHostActivity());
        // Only LAT_LNG is read from the response; the stored name comes from the suggestion's
        // description instead.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

// Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.builder(autoItem.getPlace_id(), placeFields).build();

        // fetchPlace returns a Task; the success and failure listeners are chained onto that same
        // task.
        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(@NonNull FetchPlaceResponse fetchPlaceResponse) {
                Place fetchPlace = fetchPlaceResponse.getPlace();
                LatLng latLng = fetchPlace.getLatLng();
                // Only START and END write an order field. Any other AddressType value still
                // reaches the fare request and selectAddress below.
                if(point == AddressType.START){
                    AddressItem addressItem = new AddressItem();
                    addressItem.setAddressName(autoItem.getDescription());
                    addressItem.setLatitude(latLng.latitude);
                    addressItem.setLongitude(latLng.longitude);
                    applyPickupItem(addressItem);
                }
                if(point == AddressType.END){
                    AddressItem addressItem = new AddressItem();
                    addressItem.setAddressName(autoItem.getDescription());
                    addressItem.setLatitude(latLng.latitude);
                    addressItem.setLongitude(latLng.longitude);
                    applyDropoffItem(addressItem);
                }
                // Runs for either point, in this order: clear the pending flag, refresh fare
                // state, then request a fare.
                pendingSelection = false;
                refreshFareState();
                Logger.getInstance().log("checkLocationToCallFareApi #5");
                callFareApi();
                // A separate item filled through the snake_case setters. Category is "2", and type
                // is "1" for START and "2" for any other point.
                AddressItem tempLocItem = new AddressItem();
                tempLocItem.setAddress_name(autoItem.getDescription());
                tempLocItem.setAddress_category("2");
                tempLocItem.setAddress_type(point == AddressType.START ? "1" : "2");
                tempLocItem.setLat(latLng.latitude);
                tempLocItem.setLng(latLng.longitude);
                selectAddress(tempLocItem, point);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure nothing is stored. Search results are refreshed from the current text
                // of both fields, with null and false for the other arguments.
                updateSearchResults(pickupEditText.getText().toString(), dropoffEditText.getText().toString(), null, false, null);
            }
        });
    }

    /**
     * Synchronous counterpart of onPlaceSelected that uses coordinates already held by the item.
     */
    @Override
    protected void onAddressItemClicked(final AddressType point, AddressItem item) {

        if (point == AddressType.START) {
            applyPickupItem(item);
        }
        if (point == AddressType.END) {
            applyDropoffItem(item);
        }


        Logger.getInstance().log("clickAddressItem");

        // Discards the order's estimate point list before a new fare is requested.
        getOrder().setEstimatePointItemList(null);
        pendingSelection = false;
        refreshFareState();

        Logger.getInstance().log("checkLocationToCallFareApi #6");
        // Precondition: when a user location exists, the order's pickup lat/lon must be parseable
        // even if the dropoff was clicked, because Double.parseDouble throws on null or
        // non-numeric text.
        if (AppSession.getInstance().getSession().getUserLocationItem() != null) {
            LocationItem locationItem = AppSession.getInstance().getSession().getUserLocationItem();
            float distance = CameraBoundsHelper.getInstance().distanceBetween(Double.parseDouble(getOrder().getPickup_lat()),
                    Double.parseDouble(getOrder().getPickup_lon()),
                    locationItem.getLatitude(), locationItem.getLongitude());
            // A value of 1500 shows the retry dialog and skips the fare request, while 800
            // requests a fare. Without a user location a fare is always requested.
            if(distance>1000){
                showFarAwayDialogRetry();
            }else{
                callFareApi();
            }

        }else{
            callFareApi();
        }



        // Mutates the clicked item itself. Its name and coordinates are copied into the snake_case
        // fields, then it is tagged like the item in onPlaceSelected.
        item.setAddress_name(item.getAddressName());
        item.setAddress_category("2");
        item.setAddress_type(point == AddressType.START ? "1" : "2");
        item.setLat(item.getLatitude());
        item.setLng(item.getLongitude());
        selectAddress(item, point);
    }
}
