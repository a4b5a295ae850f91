/*
 * Queued search task for one field: it sets the owner's search mode, hides the clear button,
 * refreshes the panel, then starts a NearbySearchTask with the query, the region's country code
 * and the session token, reporting to a new SearchResultCallback.
 */
package search.location;

import android.view.View;

import app.location.task.NearbySearchTask;
import app.resources2.AddressType;

class SearchRunnable implements Runnable {
    final LocationSearchBase owner;
    final AddressType mode;
    final String query;

    SearchRunnable(LocationSearchBase owner, AddressType addressPoint, String str) {
        this.owner = owner;
        this.mode = addressPoint;
        this.query = str;
    }

    public void run() {
        owner.setSearchMode(this.mode);
        owner.clearButton.setVisibility(View.GONE);
        owner.refreshPanel();
        new NearbySearchTask(owner.getHostActivity(), this.mode, this.query, owner.getRegion().getCountryCode(), owner.sessionToken, new SearchResultCallback(this)).start();
    }

}
