/*
 * Drives the search screen's result list: updateSearchResults picks which list to build from the
 * typed text, the mode and any incoming autocomplete items, records that choice in bookingState,
 * and posts the rows to resultAdapter on the UI thread. reloadSearchResults replays the last
 * recorded choice, reusing lastItems for autocomplete, and is called after bookmark changes so
 * tags redraw. setupListeners assigns searchActionListener, which routes row clicks to address
 * selection, the pin screen, adding or removing a bookmark and location fallbacks, and hides the
 * keyboard when the list is dragged.
 */
package app.address;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.pinLocation.PinLocationActivity;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.LoadingItem;
import com.syratro.syratro.model.PinLocationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.config2.AppPreferences;
import app.util2.KeyboardHelper;
import app.util2.DeviceHelper;
import app.util2.Logger;

import app.resources2.AddressType;
import app.resources2.SearchListType;
import app.dialog.BookmarkDialogFragment;
import app.bundles.BundleFactory;
import search.result.SearchResultAdapter;

/**
 * base for implement search screen operation logic
 */
public abstract class AddressSearchBase extends AddressListBuilder {

    /**
     * shows a LoadingItem in the adapter
     *
     * @param mode mode
     */
    protected void showLoadingItem(AddressType mode) {

        // The adapter is updated directly on the calling thread, unlike updateSearchResults, which
        // posts to the UI thread.
        List<Object> listItems = new ArrayList<>();

        listItems.add(new LoadingItem());

        resultAdapter.updateData(mode, listItems);

    }

    /**
     * force data reload according to last booking state
     *
     * @param mode mode
     */
    protected void reloadSearchResults(AddressType mode) {
        // Current texts are passed with showHistory false, so the history branch runs again if the
        // field still holds at least 2 characters.
        if (bookingState == SearchListType.HISTORY) {
            updateSearchResults(startText.getText().toString(), endText.getText().toString(), mode,
                    false, null);
        } else if (bookingState == SearchListType.EMPTY_LIST) {
            updateSearchResults(null, null, mode, false, null);
        } else if (bookingState == SearchListType.AUTO_COMPLETE) {
            // Null texts with showHistory true skip the history branch, so lastItems are rebuilt
            // as autocomplete rows if the field length still reaches minSearchLength.
            updateSearchResults(null, null, mode, true, lastItems);
        } else {
            // A null mode matches none of the mode checks in updateSearchResults, so an empty list
            // is posted.
            updateSearchResults(startText.getText().toString(), endText.getText().toString(), null,
                    false, null);
        }
    }

    /**
     * listeners processor
     */
    protected void setupListeners() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The keyboard is hidden only when the user starts dragging, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        //when our responders call (location search screen), we can process actions
        searchActionListener = new SearchResultAdapter.SearchActionListener() {

            @Override
            public void onCurrentLocationUnavailableClicked(AddressType mode) {
                // Clicks arriving after the host activity is gone are ignored.
                if (getHostActivity() == null) return;

                KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());


                if (DeviceHelper.getInstance().hasLocationPermission(AddressSearchBase.this.getHostActivity())
                        && DeviceHelper.getInstance().isLocationEnabled()) {

                    // If permission and location are on but no user address is known yet, the
                    // click does nothing.
                    if (DeviceHelper.getInstance().getUserAddress() != null) {
                        // Both coordinate pairs are set because the list builders read lat/lng as
                        // the source for latitude/longitude, so this item matches stored entries.
                        AddressItem itemA = new AddressItem();
                        itemA.setAddressName(DeviceHelper.getInstance().getUserAddress()
                                .getAddressName());
                        itemA.setLatitude(DeviceHelper.getInstance().getUserAddress().getLatitude());
                        itemA.setLongitude(DeviceHelper.getInstance().getUserAddress().getLongitude
                                ());
                        itemA.setLat(DeviceHelper.getInstance().getUserAddress().getLatitude());
                        itemA.setLng(DeviceHelper.getInstance().getUserAddress().getLongitude());
                        onAddressSelected(mode, itemA);
                    }

                } else {
                    // Without permission or with location off, the fallback handlers run instead
                    // of selecting an address.
                    handleLocationUnavailable();
                    Logger.getInstance().log("checkLocationToCallFareApi #9");
                    checkLocationToCallFareApi();
                    refreshLocationState();
                }
            }

            @Override
            public void onMapPinClicked(AddressType mode) {
                Logger.getInstance().log("addOnMapOnClickLister " + mode);
                KeyboardHelper.hideKeyboard(AddressSearchBase.this.getHostActivity().getCurrentFocus());

                PinLocationItem pinLocationItem = new PinLocationItem();
                pinLocationItem.setHkLocation(true);
                pinLocationItem.setLocationMode(mode);
                Intent intent = new Intent(activity, PinLocationActivity.class);
                intent.putExtras(BundleFactory.getInstance().pinLocationBundle(pinLocationItem));
                // activity must be a MainActivity, or the cast after starting the pin screen
                // throws.
                activity.startActivityForResult(intent, 404);
                ((MainActivity) activity).onPinLocationStarted();
            }

            @Override
            public void onAutoCompleteItemClicked(AddressType mode, AutoCompleteItem item) {
                onAutoCompleteSelected(mode, item);
            }

            @Override
            public void onAddressClicked(AddressType mode, AddressItem item) {
                onAddressSelected(mode, item);
            }

            @Override
            public void onAddressBookmarkClicked(AddressType mode, AddressItem address) {

                // A non-empty tag means the address is currently a favourite, so the click removes
                // it; otherwise it opens the dialog to add one.
                if (!TextUtils.isEmpty(address.getAddressTag())) {
                    removeFavourite(address);

                    //region remove address logic
                    List<AddressItem> addressFavouriteList = AppPreferences.getInstance().getCustomer().getAddressFavouriteList();
                    // Every stored entry with the same id is removed, not just the first.
                    ListIterator<AddressItem> iter = addressFavouriteList.listIterator();
                    while (iter.hasNext()) {
                        AddressItem item = iter.next();
                        if (item.getId() == address.getId()) {
                            iter.remove();
                        }
                    }
                    //endregion

                    if (bookingState == SearchListType.AUTO_COMPLETE) {

                        // Only the row source matching the current bookingState is scanned for a
                        // row with the same name.
                        for (Object item : lastItems) {
                            if (item instanceof AddressItem) {
                                if (((AddressItem) item).getAddressName().equals(address.getAddressName())) {
                                    address.setAddress_tag(null);
                                    address.setAddressTag(null);
                                }
                            }
                        }
                    } else if (bookingState == SearchListType.EMPTY_LIST) {
                        if (AppPreferences.getInstance().getCustomer().getNearbyList() != null) {
                            for (Object item : AppPreferences.getInstance().getCustomer().getNearbyList()) {
                                if (item instanceof AddressItem) {
                                    if (((AddressItem) item).getAddressName().equals(address.getAddressName())) {
                                        address.setAddress_tag(null);
                                        address.setAddressTag(null);
                                    }
                                }
                            }
                        }

                    }

                    // The trimmed list is saved back so the next build no longer shows the removed
                    // favourite.
                    AppPreferences.getInstance().setAddressFavouriteList(addressFavouriteList);

                    reloadSearchResults(mode);

                } else {

                    BookmarkDialogFragment.getInstance()
                            .configure(getHostActivity(),
                                    getResources().getString(R.string.add_favorite_title),
                                    getResources().getString(R.string.add_favorite_description),
                                    getResources().getString(R.string.add_favorite_hint),
                                    true,
                                    1,
                                    address.getAddressName(),
                                    getResources().getString(R.string.add_favorite_button),
                                    new BookmarkDialogFragment.LabelListener() {
                                        @Override
                                        public void onConfirm(String labelText) {
                                            // An empty label leaves the address unchanged, but the
                                            // list is still reloaded.
                                            if (!TextUtils.isEmpty(labelText)) {
                                                address.setAddress_name(address.getAddressName());
                                                address.setAddress_category("1");
                                                address.setAddress_tag(labelText);
                                                address.setAddressTag(labelText);
                                                address.setLat(address.getLatitude());
                                                address.setLng(address.getLongitude());
                                                // Address type is "1" for START and "2" for any
                                                // other mode; category "1" with a tag makes it count
                                                // as a favourite in the list builders.
                                                address.setAddress_type((mode == AddressType.START) ? "1" : "2");
                                                selectAddress(address, mode);
                                            }

                                            reloadSearchResults(mode);

                                        }
                                    }).show(getFragmentManager(), BookmarkDialogFragment.class.getSimpleName());
                }


            }

            @Override
            public void onTitleRightClicked(AddressType mode) {
                // The list is replaced with a single loading row before onAddressPicked is called.
                showLoadingItem(mode);
                onAddressPicked(mode);
            }
        };
    }

    /**
     * reloads search(RecyclerView) content
     *
     * @param mode  mode
     * @param items Address Items model
     */
    public void updateSearchResults(String start, String end, AddressType mode,
                                    boolean showHistory, List<Object> items) {

        List<Object> items2;

        // Parsed as (A && B) || (C && D). For example, mode END, end "Ma", endText length 2 and
        // showHistory false give the favourite and history list with bookingState HISTORY;
        // showHistory true always skips this branch.
        if ((!showHistory && !TextUtils.isEmpty(start) && mode == AddressType.START)
                && startText.getText().length() >= 2
                || (!showHistory && !TextUtils.isEmpty(end) && mode == AddressType.END)
                && endText.getText().length() >= 2) {

            items2 = buildFavouriteAndHistoryList(mode);

            bookingState = SearchListType.HISTORY;

        } else if (items != null && items.size() > 0 && ((mode == AddressType.START &&
                startText.getText().length() >= minSearchLength)
                || (mode == AddressType.END &&
                endText.getText().length() >= minSearchLength))) {

            items2 = buildListItems(mode, items);

            bookingState = SearchListType.AUTO_COMPLETE;
        } else if ((TextUtils.isEmpty(start) && mode == AddressType.START)
                || (TextUtils.isEmpty(end) && mode == AddressType.END)) {
            items2 = buildFullList(mode);

            bookingState = SearchListType.EMPTY_LIST;

        } else {
            // No branch matched, so an empty list is shown and bookingState keeps its previous
            // value.
            items2 = new ArrayList<>();
        }

        // Without a host activity the built list is discarded, though bookingState has already
        // been updated.
        if (getHostActivity() == null) return;

        List<Object> finalItems = items2;
        getHostActivity().runOnUiThread(() -> resultAdapter.updateData(mode, finalItems));
    }
}
