package app.location.task;

import android.app.Activity;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.syratro.syratro.asyncTask.AddressToLocationAsyncTask;

import java.util.List;

import app.resources2.AddressType;

/**
 * The address search (server first, then Google Places) under the name the search panels use
 * (written for the build): AddressToLocationAsyncTask started for one route end.
 */
public class PlaceSearchTask extends AddressToLocationAsyncTask {
    /**
     * The route end is the caller's: its listener files the results under it.
     */
    public PlaceSearchTask(Activity activity, AddressType point, String query, AutocompleteSessionToken sessionToken,
                           final SearchListener listener) {
        super(activity, query, sessionToken, new AddressCallback() {
            @Override
            public void onTaskFinished() {
                listener.onComplete();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResults(List addresses) {
                listener.onResults(addresses);
            }

            @Override
            public void onSessionExpired() {
                listener.onSessionExpired();
            }
        });
    }

    public void start() {
        startTask();
    }

    public interface SearchListener {
        void onResults(List<Object> results);

        void onComplete();

        void onSessionExpired();
    }
}
