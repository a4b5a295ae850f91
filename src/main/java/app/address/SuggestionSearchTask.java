/*
 * Runs one debounced place search queued by createSearchTask: shows a loading row for its point,
 * hides the voice button, makes the clear button invisible so it keeps its space, clears old
 * results and starts a PlaceSearchTask reporting to SuggestionResultListener.
 */
package app.address;

import android.view.View;

import app.location.task.PlaceSearchTask;
import app.resources2.AddressType;

class SuggestionSearchTask implements Runnable {
    final BaseLocationSearchActivity activity;
    final AddressType point;
    final String query;

    SuggestionSearchTask(BaseLocationSearchActivity baseLocationSearchActivity, AddressType addressPoint, String str) {
        this.activity = baseLocationSearchActivity;
        this.point = addressPoint;
        this.query = str;
    }

    public void run() {
        this.activity.showLoadingItem(this.point);
        this.activity.voiceButton.setVisibility(View.GONE);
        this.activity.clearButton.setVisibility(View.INVISIBLE);
        this.activity.clearSearchResults();
        new PlaceSearchTask(this.activity.getActivity(), this.point, this.query, this.activity.sessionToken, new SuggestionResultListener(this)).start();
    }
}
