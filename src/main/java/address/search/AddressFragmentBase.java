package address.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.LastSearchLocationItem;

import java.util.ArrayList;
import java.util.List;

import app.booking.BaseFleetOrderFragment;
import app.helper.HtmlTextHelper;
import app.helper.Logger;
import app.session.AppSession;

/**
 * Link of the fleet booking screen between the order checks and the address search panel: the
 * search panel's views and state, and the steps the address pieces call on the booking.
 */
public abstract class AddressFragmentBase extends BaseFleetOrderFragment {

    protected View headerView;
    protected View clearButton;
    protected View searchIcon;
    protected View pickupButton;
    protected View dropoffButton;
    protected View doneButton;
    protected View swapButton;
    protected View pickupClearButton;
    protected View dropoffClearButton;
    protected View pickupDetailView;
    protected View pickupStatusView;
    protected TextView hintLabel;
    protected TextView pickupLabel;
    protected TextView dropoffLabel;

    protected List addressList = new ArrayList();
    protected Handler handler = new Handler();
    protected Runnable searchRunnable;
    protected boolean isInputLocked = false;
    protected int minQueryLength = 2;
    protected int maxNearbyCount = 5;

    protected abstract void showLoading();

    protected abstract void refreshListByState();

    public abstract void refreshAddressList(boolean isSearching, List addressList);

    protected abstract List removeNearbyFavorites(List list);

    protected abstract List markFavoriteAddresses(List addressList);

    protected abstract void checkLocationPermission();

    protected abstract void setRouteLoading(boolean isLoading);

    protected abstract void setMarkersVisible(boolean isVisible);

    protected abstract void setTrafficVisible(boolean isVisible);

    protected abstract boolean isOrderPending();

    public abstract void checkLocationAndRoute();

    protected abstract void refreshRoute(boolean requestRoute);

    public abstract void closeSearch();

    /**
     * The booking the address panel edits is the shared fleet order.
     */
    protected FleetOrderItem getBookingInfo() {
        return getOrder();
    }

    /**
     * Addresses may be changed only while no order is being confirmed and no preview is up.
     */
    protected boolean isEditable() {
        return getHostActivity() != null && !isOrderPending() && !isPreviewShown() && !isMoreOptionShown();
    }

    public boolean isSearchShown() {
        return getHostActivity() != null && searchLayout != null && searchLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the booking's addresses in the two address fields, with their labels and the swap
     * button. A field is rewritten only when its text differs, so the cursor of a field being
     * typed in stays where it is.
     */
    protected void refreshAddressFields() {
        String pickupAddress = HtmlTextHelper.getInstance().unescapeHtmlEntities(getBookingInfo().getPickupAddress());
        String dropoffAddress = HtmlTextHelper.getInstance().unescapeHtmlEntities(getBookingInfo().getDropoff1Address());

        if (pickupAddressInput != null && !TextUtils.equals(pickupAddressInput.getText().toString(), pickupAddress == null ? "" : pickupAddress)) {
            pickupAddressInput.setText(pickupAddress);
        }
        if (dropoffAddressInput != null && !TextUtils.equals(dropoffAddressInput.getText().toString(), dropoffAddress == null ? "" : dropoffAddress)) {
            dropoffAddressInput.setText(dropoffAddress);
        }

        boolean hasAddress = !TextUtils.isEmpty(pickupAddress) || !TextUtils.isEmpty(dropoffAddress);
        if (pickupLabel != null) {
            pickupLabel.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        }
        if (dropoffLabel != null) {
            dropoffLabel.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        }
        if (swapButton != null) {
            swapButton.setVisibility(!TextUtils.isEmpty(pickupAddress) && !TextUtils.isEmpty(dropoffAddress) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores the booking's pickup and drop-off as the last searched locations, so the next start
     * of the screen restores them. An end without an address or coordinates is stored as empty.
     */
    protected void saveDraft() {
        LastSearchLocationItem lastSearchLocationItem = AppSession.getInstance().getLastSearchLocation();
        if (lastSearchLocationItem == null) {
            lastSearchLocationItem = new LastSearchLocationItem();
        }
        lastSearchLocationItem.setPickupAddressItem(toAddressItem(getBookingInfo().getPickupAddress(), getBookingInfo().getPickupLat(), getBookingInfo().getPickupLon()));
        lastSearchLocationItem.setDropOff1AddressItem(toAddressItem(getBookingInfo().getDropoff1Address(), getBookingInfo().getDropoff1Lat(), getBookingInfo().getDropoff1Lon()));
        AppSession.getInstance().saveLastSearchLocation(lastSearchLocationItem);
        Logger.getInstance().log("saveDraft " + lastSearchLocationItem);
    }

    private AddressItem toAddressItem(String name, String lat, String lon) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return null;
        }
        AddressItem addressItem = new AddressItem();
        addressItem.setAddressName(name);
        addressItem.setLatitude(Double.parseDouble(lat));
        addressItem.setLongitude(Double.parseDouble(lon));
        return addressItem;
    }

    /**
     * Leaves the search panel and goes on with the booking: the route is requested when both ends
     * are set.
     */
    protected void finishAndReturn() {
        closeSearch();
        refreshAddressFields();
        checkLocationAndRoute();
    }

    /**
     * Starts a fresh search for the chosen end: pending searches are dropped, a new Places session
     * begins, and the search panel opens on the search field.
     */
    protected void clearSearchState() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        sessionToken = AutocompleteSessionToken.newInstance();
        if (searchLayout != null) {
            searchLayout.setVisibility(View.VISIBLE);
        }
        if (searchEditText != null) {
            searchEditText.requestFocus();
            searchEditText.setSelection(searchEditText.getText().length());
        }
        updateClearButtons();
    }

    protected abstract void updateClearButtons();

    /**
     * Voice search; the recognised text comes back to onActivityResult with requestCode.
     */
    protected void startSearchForResult(int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.getInstance().log("startSearchForResult no recognizer");
        }
    }
}
