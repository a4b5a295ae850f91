/*
 * Receives the outcome of a place search started by SearchRunnable and stores it on the owning
 * LocationSearchBase. It replaces the owner's searchResults, redraws the list for the runnable's
 * mode and refreshes the clear buttons. An expired session restarts the app instead.
 */
package search.location;

import java.util.ArrayList;
import java.util.List;

import com.syratro.syratro.model.EmptyItem;
import com.syratro.syratro.model.LocationItem;

import app.location.task.PlaceSearchTask;
import app.util2.DeviceHelper;
import app.util2.RestartHelper;

class SearchResultCallback implements PlaceSearchTask.SearchListener {
    final SearchRunnable runnable;

    SearchResultCallback(SearchRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResults(List<Object> results) {
        // A new list is created on every result, so earlier results are dropped rather than
        // merged.
        runnable.owner.searchResults = new ArrayList<>();
        if (results != null && results.size() > 0) {
            runnable.owner.searchResults.addAll(results);
        } else {
            // No results: offer the user's current address instead
            LocationItem location = new LocationItem();
            // With location off or no known user address, the fallback item carries only the mode
            // and no address or coordinates; it is still followed by an EmptyItem.
            if (DeviceHelper.getInstance().isLocationEnabled() && DeviceHelper.getInstance().getUserAddress() != null) {
                location.setAddress(DeviceHelper.getInstance().getUserAddress().getAddressName());
                location.setLatitude(DeviceHelper.getInstance().getUserAddress().getLatitude());
                location.setLongitude(DeviceHelper.getInstance().getUserAddress().getLongitude());
            }
            location.setLocationMode(this.runnable.mode);
            runnable.owner.searchResults.add(location);
            runnable.owner.searchResults.add(new EmptyItem());
        }
        // The list is redrawn with the flag true and the stored results, then the buttons are
        // refreshed, which also hides the progress bar.
        runnable.owner.showSearchResults(runnable.owner.startInput.getText().toString(), runnable.owner.endInput.getText().toString(), runnable.mode, true, runnable.owner.searchResults);
        LocationSearchBase.refreshClearButtons(runnable.owner);
    }

    @Override
    public void onSessionExpired() {
        RestartHelper.getInstance().restartApp(runnable.owner.getHostActivity());
    }

    /**
     * Nothing happens on completion; all handling is done in onResults.
     */
    @Override
    public void onComplete() {

    }
}
