/*
 * Receives the place-search results for one SuggestionSearchTask and writes them into the
 * activity's searchResults, then refreshes the list and buttons.
 */
package app.address;

import com.syratro.syratro.model.EmptyItem;
import com.syratro.syratro.model.LocationItem;

import java.util.ArrayList;
import java.util.List;

import app.location.task.PlaceSearchTask;
import app.util2.DeviceHelper;
import app.util2.RestartHelper;

class SuggestionResultListener implements PlaceSearchTask.SearchListener {
    final SuggestionSearchTask task;

    SuggestionResultListener(SuggestionSearchTask suggestionSearchTask) {
        this.task = suggestionSearchTask;
    }

    /**
     * Each call replaces searchResults with a new list. A null or empty result gives a location
     * row tagged with task.point, filled with the user's address only when location is enabled and
     * an address is known, followed by an EmptyItem; otherwise the results are added as given.
     */
    public void onResults(List<Object> list) {
        this.task.activity.searchResults = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            // No results: offer the current location followed by an empty row
            LocationItem locationItem = new LocationItem();
            if (DeviceHelper.getInstance().isLocationEnabled() && DeviceHelper.getInstance().getUserAddress() != null) {
                locationItem.setAddress(DeviceHelper.getInstance().getUserAddress().getAddressName());
                locationItem.setLatitude(DeviceHelper.getInstance().getUserAddress().getLatitude());
                locationItem.setLongitude(DeviceHelper.getInstance().getUserAddress().getLongitude());
            }
            locationItem.setLocationMode(this.task.point);
            this.task.activity.searchResults.add(locationItem);
            this.task.activity.searchResults.add(new EmptyItem());
        } else {
            this.task.activity.searchResults.addAll(list);
        }
        this.task.activity.updateSearchResults(this.task.activity.pickupInput.getText().toString(), this.task.activity.dropOffInput.getText().toString(), this.task.point, true, this.task.activity.searchResults);
        // This refresh also hides the loading indicator.
        BaseLocationSearchActivity.refreshClearButtons(this.task.activity);
    }

    public void onComplete() {
    }

    public void onSessionExpired() {
        RestartHelper.getInstance().restartApp(this.task.activity.getActivity());
    }
}
