/*
 * Searches addresses in two stages. performWork sends the query to TaxiApi search, and
 * AutoCompleteListener turns the reply into AddressItem entries that groupAndDeliver places in a
 * fresh groupedAddressList. With fewer than five entries it falls back to a Google Places
 * autocomplete request biased to the user's city bounds, and the AutoCompleteItem results are
 * appended by a second groupAndDeliver call. The merged list is de-duplicated by name and capped
 * at thirty before reaching AddressCallback.onResults, or null is delivered when nothing was
 * found. The requestFrom value is "5" from the server reply and "1" from Places.
 */
package com.syratro.syratro.asyncTask;

import core.GsonProvider;
import app.helper.AnalyticsTracker;
import app.helper.Logger;
import app.helper.PlaceNameNormalizer;
import app.localdb.CityDao;
import api2.TaxiApi;
import session.AppSession;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//search address list and google place
public class AddressToLocationAsyncTask extends BaseAsyncTask {
    private Context context;
    private AddressCallback callback;
    private AutocompleteSessionToken sessionToken;
    private String query;
    /**
     * Shared by both stages: the server-stage call to groupAndDeliver creates it empty, and it is
     * only appended to after that.
     */
    private List groupedAddressList;

    public AddressToLocationAsyncTask(Context context, String query, AutocompleteSessionToken sessionToken,
                                      AddressCallback callback) {
        this.context = context;
        this.query = query;
        this.sessionToken = sessionToken;
        this.callback = callback;
    }

    @Override
    protected void performWork() {
        requestAutoComplete(query);
    }

    /**
     * Called from onPostExecute once performWork returns; results arrive through the listeners, so
     * this code does not order onTaskFinished against onResults.
     */
    protected void afterPostExecute() {
        if (callback != null) {
            callback.onTaskFinished();
        }
    }

    protected void onPreExecuteHook() {
    }

    /**
     * Keeps the first entry for each name, comparing AddressItem.getAddressName and
     * AutoCompleteItem.getDescription in one shared list. A server address and a Places prediction
     * with the same text therefore count as duplicates, and objects of any other type are dropped.
     */
    private void filterSameAddresses(final List addressList) {
        Logger.getInstance().log("filterSameAddressList " + addressList);
        List filterList = new ArrayList<>();
        List newAddressList = new ArrayList<>();
        for (Object var : addressList) {
            if (var instanceof AddressItem) {
                AddressItem item = (AddressItem) var;
                if (!filterList.contains(item.getAddressName())) {
                    filterList.add(item.getAddressName());
                    newAddressList.add(var);
                }
            }
            if (var instanceof AutoCompleteItem) {
                AutoCompleteItem item = (AutoCompleteItem) var;
                if (!filterList.contains(item.getDescription())) {
                    filterList.add(item.getDescription());
                    newAddressList.add(var);
                }
            }
        }
        // Caps the delivered list at 30. For example, 42 unique entries deliver indices 0 to 29,
        // as a subList view of newAddressList.
        if (newAddressList.size() > 30) {
            notifyCallback(newAddressList.subList(0, 30), callback);
        } else {
            notifyCallback(newAddressList, callback);
        }
    }

    /**
     * A null list tells the callback that nothing was found.
     */
    private void notifyCallback(List addressList, AddressCallback callback) {
        if (callback != null) {
            callback.onResults(addressList);
        }
    }

    /**
     * One listener object handles both success and error, so both paths end in groupAndDeliver
     * with requestFrom "5".
     */
    private void requestAutoComplete(final String query) {
        AutoCompleteListener listener = new AutoCompleteListener(query);
        TaxiApi.getInstance().search(query, listener, listener);
    }

    /**
     * Builds the location bias from the user's city: the city id from AppSession selects a
     * CityItem whose lower lat/long becomes the southwest corner and whose upper lat/long becomes
     * the northeast corner.
     */
    private void searchGooglePlaces(final String query) {
        CityItem cityItem = CityDao.getInstance().getCityById(AppSession.getInstance().getUserInfo().getCityId());
        double upperLat = Double.parseDouble(cityItem.getCity_upper_lat());
        double upperLong = Double.parseDouble(cityItem.getCity_upper_long());
        double lowerLat = Double.parseDouble(cityItem.getCity_lower_lat());
        double lowerLong = Double.parseDouble(cityItem.getCity_lower_long());
        try {
            // Places is initialised on every search before a client is created; failures while
            // building or sending the request fall to the catch below.
            Places.initialize(context, "YOUR_GOOGLE_PLACES_API_KEY");
            PlacesClient placesClient = Places.createClient(context);
            RectangularBounds bounds = RectangularBounds.newInstance(
                    new LatLng(lowerLat, lowerLong),
                    new LatLng(upperLat, upperLong));
            // Limits predictions to addresses in the country value stored on the city item,
            // prefers results inside the city bounds, and tags the request with the caller's
            // session token.
            final FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(bounds)
                    .setCountry(cityItem.getGoogle_autocomplete_api())
                    .setTypeFilter(TypeFilter.ADDRESS)
                    .setSessionToken(sessionToken)
                    .setQuery(query)
                    .build();
            placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                @Override
                public void onSuccess(FindAutocompletePredictionsResponse response) {
                    List addressItems = new ArrayList<>();
                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        AutoCompleteItem autoCompleteItem = new AutoCompleteItem();
                        // The full text of each prediction, with no highlight style, is normalised
                        // before it becomes the description that filterSameAddresses compares; the
                        // divider flag matches the one set on server items.
                        autoCompleteItem.setDescription(PlaceNameNormalizer.getInstance().normalizePlaceName(context, String.valueOf(prediction.getFullText(null))));
                        autoCompleteItem.setPlace_id(prediction.getPlaceId());
                        autoCompleteItem.setDivider(true);
                        addressItems.add(autoCompleteItem);
                    }
                    Logger.getInstance().log("google search " + addressItems);
                    // An empty prediction list is passed as null; either way, the "1" call merges
                    // into the list the server stage already built.
                    if (addressItems.size() > 0) {
                        groupAndDeliver(addressItems, query, "1");
                    } else {
                        groupAndDeliver(null, query, "1");
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                    groupAndDeliver(null, query, "1");
                }
            });
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
            groupAndDeliver(null, query, "1");
        }
    }

    /**
     * Decides when to stop. With five or more gathered entries it filters and delivers at once;
     * below five, the server stage goes on to Places, while the Places stage delivers whatever it
     * has. For example, 3 server results start a Places search; if Places adds 4, all 7 entries
     * are filtered and delivered, and if it adds none, the 3 are delivered.
     */
    private void groupAndDeliver(List addressList, String query, String requestFrom) {
        // Only the server stage resets the list, so Places results are appended to it rather than
        // replacing it.
        if (requestFrom.equals("5")) {
            groupedAddressList = new ArrayList();
        }
        if (addressList != null && addressList.size() > 0) {
            groupedAddressList.addAll(addressList);
        }
        Logger.getInstance().log("groupAddressSearchList " + groupedAddressList);
        if (groupedAddressList.size() >= 5) {
            filterSameAddresses(groupedAddressList);
        } else {
            // With no context, a server stage under five entries, even a non-empty one, ends in
            // the null delivery below.
            if (requestFrom.equals("5") && context != null) {
                searchGooglePlaces(query);
            } else if (requestFrom.equals("1") && groupedAddressList != null && groupedAddressList.size() > 0) {
                filterSameAddresses(groupedAddressList);
            } else {
                // Reached when neither stage found anything, or when the server stage had under
                // five entries and there was no context.
                notifyCallback(null, callback);
            }
        }
    }

    protected class AutoCompleteListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        private String query;

        public AutoCompleteListener(String query) {
            this.query = query;
        }


        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.getInstance().log(error.toString());
            groupAndDeliver(null, query, "5");
        }

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        public void handleResponse(JSONObject response) {
            try {
                ResponseStatus requestStatus = GsonProvider.gson.fromJson(response.toString(), ResponseStatus.class);

                // A status code of 105 goes to onSessionExpired, and no onResults call follows;
                // 200 parses the data array; any other code counts as no server results.
                if (requestStatus.getStatus_code().equals("105")) {
                    callback.onSessionExpired();
                } else if (requestStatus.getStatus_code().equals("200")) {
                    List additionalAddressList = new ArrayList();
                    JSONArray jArray = response.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject oneObject = jArray.getJSONObject(i);
                        // Each data entry carries a source label and an items array; the label is
                        // copied onto every AddressItem built from that entry.
                        String source = oneObject.getString("source");
                        List<LocationItem> itemList = GsonProvider.gson.fromJson(oneObject.getJSONArray("items").toString(), new TypeToken<ArrayList<LocationItem>>() {
                        }.getType());
                        if (itemList.size() > 0) {
                            for (int j = 0; j < itemList.size(); j++) {
                                LocationItem locationItem = itemList.get(j);
                                AddressItem addressItem = new AddressItem();
                                addressItem.setAddressName(locationItem.getName());
                                // Double.valueOf throws on a non-numeric lat or lng, which lands
                                // in the catch below and discards the whole server result.
                                addressItem.setLatitude(Double.valueOf(locationItem.getLat()));
                                addressItem.setLongitude(Double.valueOf(locationItem.getLng()));
                                addressItem.setSource(source);
                                addressItem.setDivider(true);
                                additionalAddressList.add(addressItem);
                            }
                        }
                    }
                    if (additionalAddressList.size() > 0) {
                        groupAndDeliver(additionalAddressList, query, "5");
                    } else {
                        groupAndDeliver(null, query, "5");
                    }
                } else {
                    groupAndDeliver(null, query, "5");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(ex);
                // Any parse failure, including a missing data or items field, still runs the
                // Places fallback through the "5" path.
                groupAndDeliver(null, query, "5");
                return;
            }
        }
    }

    /**
     * onResults receives a mixed list of AddressItem and AutoCompleteItem objects, or null when
     * nothing was found.
     */
    public interface AddressCallback {
        void onTaskFinished();

        void onResults(List addresses);

        void onSessionExpired();
    }
}
