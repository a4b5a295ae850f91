package app.location.task;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.syratro.syratro.model.AutoCompleteItem;

import java.util.ArrayList;
import java.util.List;

import app.resources2.AddressType;
import app.util2.Logger;

/**
 * The world taxi's place search (written for the build): Google Places autocomplete for the query,
 * limited to the country the user is in and kept in the page's autocomplete session. The
 * predictions reach the listener as AutoCompleteItem rows (place id and text); a failure or no
 * prediction gives null, so the listener offers the current location instead.
 */
public class NearbySearchTask {
    private final Activity activity;
    private final AddressType point;
    private final String query;
    private final String countryCode;
    private final AutocompleteSessionToken sessionToken;
    private final PlaceSearchTask.SearchListener listener;

    public NearbySearchTask(Activity activity, AddressType point, String query, String countryCode,
                            AutocompleteSessionToken sessionToken, PlaceSearchTask.SearchListener listener) {
        this.activity = activity;
        this.point = point;
        this.query = query;
        this.countryCode = countryCode;
        this.sessionToken = sessionToken;
        this.listener = listener;
    }

    public void start() {
        if (activity == null) {
            return;
        }
        try {
            Places.initialize(activity, "YOUR_PLACES_API_KEY");
            PlacesClient placesClient = Places.createClient(activity);
            FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                    .setSessionToken(sessionToken)
                    .setQuery(query);
            if (!TextUtils.isEmpty(countryCode)) {
                builder.setCountry(countryCode);
            }
            placesClient.findAutocompletePredictions(builder.build()).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                @Override
                public void onSuccess(FindAutocompletePredictionsResponse response) {
                    List<Object> items = new ArrayList<>();
                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        AutoCompleteItem item = new AutoCompleteItem();
                        item.setDescription(String.valueOf(prediction.getFullText(null)));
                        item.setPlace_id(prediction.getPlaceId());
                        item.setDivider(true);
                        items.add(item);
                    }
                    Logger.getInstance().log("world search " + point + " " + query + " " + items);
                    deliver(items.size() > 0 ? items : null);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    deliver(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            deliver(null);
        }
    }

    private void deliver(List<Object> items) {
        listener.onResults(items);
        listener.onComplete();
    }
}
