package search.location;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;
import com.syratro.syratro.activity.pinLocation.PinLocationActivity;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.LoadingItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.PinLocationItem;

import java.util.ArrayList;
import java.util.List;

import app.bundles.BundleFactory;
import app.location.LocationGateFragment;
import app.resources2.AddressType;
import app.resources2.SearchListType;
import app.util2.DeviceHelper;
import app.util2.KeyboardHelper;
import search.result.SearchResultAdapter2;

/**
 * Link of the world taxi chain (written for the build): the pickup and drop-off search panel on top
 * of the location gate, the car-group sheet and the call-taxi base. It keeps the search views and
 * state the search layer reads, fills the result list, opens and closes search mode, and hands the
 * page's set-up hooks (order, markers, search fields, map) to the layers below.
 */
public abstract class LocationSearchViews extends LocationGateFragment {

    protected LinearLayout mainPanelStatusBar;
    protected RelativeLayout startInputRow;
    protected RelativeLayout endInputRow;
    protected LinearLayout startInputCover;
    protected LinearLayout endInputCover;
    protected TextView startTitle;
    protected TextView endTitle;
    protected ImageView backButton;
    protected LinearLayout searchOptionsLayout;

    protected Handler searchHandler;
    protected Runnable searchTask;
    protected List<Object> searchResults;
    /**
     * The route end the running search is for.
     */
    protected AddressType searchMode;
    protected int minQueryLength = 2;
    /**
     * False while the fields are written by the code, so no search starts.
     */
    protected boolean searchEnabled = true;
    protected boolean editingStart = false;
    protected boolean editingEnd = false;
    /**
     * The covers take taps once the search fields are set up.
     */
    protected boolean panelReady = false;
    protected boolean inputLocked = false;

    /**
     * Creates the order and builds the page; the order stays null when the session is not ready.
     */
    protected abstract void initOrder();

    @Override
    protected void setupContent() {
        initOrder();
        // The first time, the gate panel asks for location permission or services when missing.
        recheckLocation();
    }

    /**
     * The pickup starts at the user's current address when one is known, so its marker is drawn
     * once the map is ready.
     */
    protected void initMarkers() {
        AddressItem userAddress = DeviceHelper.getInstance().getUserAddress();
        if (getOrder() == null || userAddress == null || !TextUtils.isEmpty(getOrder().getPickup_street_name())) {
            return;
        }
        getOrder().setPickup_street_name(userAddress.getAddressName());
        getOrder().setPickup_latitude(String.valueOf(userAddress.getLatitude()));
        getOrder().setPickup_longitude(String.valueOf(userAddress.getLongitude()));
        getOrder().setPickup_country(userAddress.getCountryName());
        restoreInputs();
        refreshRouteView();
    }

    /**
     * The result list and its row taps. Fields are edited only after a tap on their cover.
     */
    protected void initSearchFields() {
        searchHandler = new Handler();
        searchResults = new ArrayList<>();

        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        searchResultAdapter = new SearchResultAdapter2(getHostActivity(), new SearchResultAdapter2.SearchActionListener() {
            @Override
            public void onMapClick(AddressType mode) {
                if (getHostActivity() == null) return;
                KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
                // The pinned address comes back to DortaliaActivity under request code 406.
                PinLocationItem pinLocationItem = new PinLocationItem();
                pinLocationItem.setHkLocation(false);
                pinLocationItem.setLocationMode(mode);
                Intent intent = new Intent(getHostActivity(), PinLocationActivity.class);
                intent.putExtras(BundleFactory.getInstance().pinLocationBundle(pinLocationItem));
                getHostActivity().startActivityForResult(intent, 406);
            }

            @Override
            public void onAddressClick(AddressType mode, AddressItem item) {
                onAddressSelected(mode, item);
            }

            @Override
            public void onAutoCompleteClick(AddressType mode, AutoCompleteItem autoCompleteItem) {
                onPlaceSelected(mode, autoCompleteItem);
            }

            @Override
            public void onCurrentLocationClick(AddressType mode) {
                refreshActionButtons();
            }
        });
        searchResultRecyclerView.setAdapter(searchResultAdapter);

        searchResultLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        startInput.setEnabled(false);
        endInput.setEnabled(false);
        restoreInputs();
        panelReady = true;
    }

    protected void initMapView() {
        initMap();
    }

    protected abstract void initMap();

    /**
     * Fills the result list for the route end being edited: the search results when there are any,
     * a loading row while a search runs, and otherwise the current-location row (pickup) or the
     * set-on-map row (drop-off). A null mode keeps the previous one.
     */
    protected void showSearchResults(String startText, String endText, AddressType mode, boolean searching, List<Object> results) {
        if (mode != null) {
            searchMode = mode;
        }
        List<Object> items = new ArrayList<>();
        if (results != null && results.size() > 0) {
            items.addAll(results);
            bookingState = SearchListType.AUTO_COMPLETE;
        } else if (searching) {
            items.add(new LoadingItem());
            bookingState = SearchListType.AUTO_COMPLETE;
        } else {
            LocationItem locationItem = new LocationItem();
            AddressItem userAddress = DeviceHelper.getInstance().getUserAddress();
            if (userAddress != null) {
                locationItem.setAddress(userAddress.getAddressName());
                locationItem.setLatitude(userAddress.getLatitude());
                locationItem.setLongitude(userAddress.getLongitude());
            }
            locationItem.setLocationMode(searchMode);
            items.add(locationItem);
            bookingState = SearchListType.EMPTY_LIST;
        }
        if (getHostActivity() == null || searchResultAdapter == null) {
            return;
        }
        final AddressType listMode = searchMode;
        final List<Object> listItems = items;
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchResultAdapter.refreshList(listMode, listItems);
            }
        });
    }

    /**
     * The result list shows while a field is being edited.
     */
    protected void refreshPanel() {
        if (editingStart || editingEnd) {
            searchResultLayout.setVisibility(View.VISIBLE);
        } else {
            searchResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A search is about to run for this route end: the progress view shows until results arrive.
     */
    protected void setSearchMode(AddressType mode) {
        searchMode = mode;
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The region searches are limited to: the order's country, from the user's location.
     */
    protected AddressItem getRegion() {
        AddressItem region = new AddressItem();
        if (getOrder() != null) {
            region.setCountryCode(getOrder().getCountryCode());
            region.setCountryName(getOrder().getCountry());
            region.setLocality(getOrder().getCity());
        }
        return region;
    }

    /**
     * Typing in a field marks its address as edited by hand (the WhatsApp support message says so).
     */
    protected void onQueryChanged() {
        if (editingStart) {
            pickupEdited = true;
        }
        if (editingEnd) {
            dropoffEdited = true;
        }
    }

    /**
     * While searching, the fare bar goes with the sheet.
     */
    protected void onSearchPanelOpened() {
        fareBottomLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves search mode: the fields show the order's addresses again (text typed but not picked is
     * dropped), the covers return, and the toolbar, menu and drawer come back.
     */
    protected void closeSearch() {
        if (getHostActivity() == null) return;
        editingStart = false;
        editingEnd = false;
        if (searchHandler != null) {
            searchHandler.removeCallbacksAndMessages(null);
        }
        restoreInputs();
        startInput.setEnabled(false);
        endInput.setEnabled(false);
        startInputCover.setVisibility(View.VISIBLE);
        endInputCover.setVisibility(View.VISIBLE);
        startInputRow.setVisibility(View.VISIBLE);
        endInputRow.setVisibility(View.VISIBLE);
        searchOptionsLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        logoLayout.setVisibility(View.VISIBLE);
        pickupIcon.setVisibility(View.VISIBLE);
        dropoffIcon.setVisibility(View.VISIBLE);
        startTitle.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.black));
        endTitle.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.black));
        addressInputLayout.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.white_small_radius_background));
        headerLayout.setBackgroundResource(R.color.transparent);
        // The sheet comes back once there is a quote to show in it.
        if (getOrder() != null && getOrder().getWorldCreateQuoteItem() != null) {
            bottomSheetLayout.setVisibility(View.VISIBLE);
            fareBottomLayout.setVisibility(View.VISIBLE);
        }
        KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
        if (getHostActivity() instanceof DortaliaActivity) {
            ((DortaliaActivity) getHostActivity()).setStatusBarColor(R.color.transparent);
            ((DortaliaActivity) getHostActivity()).getToolbar().setVisibility(View.VISIBLE);
            ((DortaliaActivity) getHostActivity()).getMenuButton().setVisibility(View.VISIBLE);
            ((DortaliaActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Writes the order's pickup and drop-off names into the fields without starting a search.
     */
    private void restoreInputs() {
        if (getOrder() == null) return;
        searchEnabled = false;
        startInput.setText(getOrder().getPickup_street_name());
        endInput.setText(getOrder().getDropoff_street_name());
        searchEnabled = true;
    }

    /**
     * After an address is picked: search mode closes and the fields show the order.
     */
    protected void refreshAddressViews() {
        closeSearch();
    }

    /**
     * After an address is picked: the map shows the new points, and with both ends known the
     * providers, route and quote are requested again.
     */
    protected void refreshBookingState() {
        refreshRouteView();
        requestRouteIfReady();
    }

    /**
     * The order's addresses were changed from outside (the pin location screen).
     */
    public void refreshOrderView() {
        refreshAddressViews();
        refreshBookingState();
    }

    @Override
    protected void resetSearch() {
        closeSearch();
    }
}
