/*
 * Drives the typed-address search. A runnable built for each query shows a loading row and runs
 * AddressToLocationAsyncTask with the shared sessionToken. Its callback stores the results in the
 * inherited addressList and hands them to refreshAddressList, which rebuilds the adapter rows. The
 * inherited fields listAdapter, pickupType, listState, addressList and searchRunnable are shared
 * with the subclasses. The search icon, clear button and swap button are kept in step with the
 * search text.
 */
package address.search;

import android.text.TextUtils;
import android.view.View;

import app.helper.AppRestarter;
import app.resources2.SearchListType;

import com.syratro.syratro.asyncTask.AddressToLocationAsyncTask;
import com.syratro.syratro.model.EmptyItem;
import com.syratro.syratro.model.LoadingItem;
import com.syratro.syratro.model.LocationItem;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;

public abstract class AddressInputBase extends AddressFragmentBase {
    
    @Override
    protected void showLoading() {
        // A single LoadingItem replaces every row for the current pickupType until the lookup's
        // callback rebuilds the list.
        List list = new ArrayList();
        list.add(new LoadingItem());

        listAdapter.updateItems(pickupType, list);
    }

    @Override
    protected void refreshListByState() {
        // Only AUTO_COMPLETE reuses the stored addressList as search results; every other state
        // rebuilds the non-search rows from booking info and session data.
        if (listState == SearchListType.HISTORY) {
            refreshAddressList(false, null);
        } else if (listState == SearchListType.EMPTY_LIST) {
            refreshAddressList(false, null);
        } else if (listState == SearchListType.AUTO_COMPLETE) {
            refreshAddressList(true, addressList);
        } else {
            refreshAddressList(false, null);
        }
    }

    Runnable createSearchRunnable(String query) {
        // An empty query makes no new runnable and returns whatever searchRunnable already holds,
        // which may belong to an earlier query.
        if (TextUtils.isEmpty(query)) {
            return searchRunnable;
        } else {
            // The new runnable is also kept in searchRunnable, so a later empty query returns this
            // one.
            return searchRunnable = new Runnable() {
                @Override
                public void run() {
                    showLoading();

                    searchIcon.setVisibility(View.GONE);
                    clearButton.setVisibility(View.INVISIBLE);
                    setLoading(false);

                    new AddressToLocationAsyncTask(getHostActivity(), query, sessionToken, new AddressToLocationAsyncTask.AddressCallback() {
                        @Override
                        public void onResults(List results) {
                            addressList = new ArrayList();

                            // No results still yields two rows: a LocationItem, filled with the
                            // user's current address only when location is enabled and known, and
                            // an EmptyItem.
                            if (results != null && results.size() > 0) {
                                addressList.addAll(results);
                            } else {
                                LocationItem location = new LocationItem();
                                if (AppHelper.getInstance().isLocationEnabled() && AppHelper.getInstance().getUserAddress() != null) {
                                    location.setAddress(AppHelper.getInstance().getUserAddress().getAddressName());
                                    location.setLatitude(AppHelper.getInstance().getUserAddress().getLatitude());
                                    location.setLongitude(AppHelper.getInstance().getUserAddress().getLongitude());
                                }
                                location.setAddressMode(pickupType);

                                addressList.add(location);
                                addressList.add(new EmptyItem());
                            }

                            // With isSearching true and a non-empty list, refreshAddressList takes
                            // its auto-complete branch; e.g. three results become three
                            // auto-complete rows.
                            refreshAddressList(true, addressList);

                            updateClearButtons();
                        }

                        @Override
                        public void onSessionExpired() {
                            // An expired session restarts the whole app from the host activity.
                            AppRestarter.getInstance().restartApp(getHostActivity());
                        }

                        @Override
                        public void onTaskFinished() {
                        }
                    }).startTask();
                }
            };
        }
    }

    protected void updateClearButtons() {
        // Text present shows the clear button; empty text shows the search icon instead.
        if (! TextUtils.isEmpty(searchEditText.getText())) {
            searchIcon.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
        } else {
            searchIcon.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        }

        // The swap button is only ever shown here, when input isn't locked and both the pickup and
        // first drop-off addresses are set; this method never hides it.
        if (! isInputLocked && ! TextUtils.isEmpty(getBookingInfo().getPickupAddress()) && ! TextUtils.isEmpty(getBookingInfo().getDropoff1Address())) {
            swapButton.setVisibility(View.VISIBLE);
        }
    }
}
