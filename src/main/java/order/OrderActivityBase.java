package order;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.FareItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.OrderItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.booking3.MapBase;
import app.location.task.ReverseGeocodeTask;
import app.resources2.AddressType;
import app.resources2.SearchListType;
import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.CameraBoundsHelper;
import search.result.SearchResultAdapter;

/**
 * Link of the call-taxi screen (written for the build) between its view and map half
 * (CallTaxiScreen ... booking3.MapBase) and its order, search and fare half (OrderDialogBase ...
 * CallTaxiFragment): the views and state the second half uses, the steps it overrides, and the
 * steps CallTaxiScreen declares, each run by the step of the second half that does that job.
 */
public abstract class OrderActivityBase extends MapBase {

    // Bottom sheet with the fare and the extra options.
    protected View bottomSheet;
    protected View bottomSheetPanel;
    protected View moreOptionButton;
    protected TextView moreOptionText;
    protected View moreOptionIndicator;
    protected View bottomMessageView;
    protected View bottomSheetBackground;
    protected ImageView bottomSheetLeftIcon;
    protected TextView bottomSheetTitleText;
    protected TextView bottomSheetDescriptionText;
    protected View bottomSheetButtonView;
    protected GhostButton bottomSheetConfirmButton;
    protected GhostButton bottomSheetCancelButton;
    protected View carOptionLocationLayout;
    protected RecyclerView carOptionRecyclerView;
    protected View infoPanel;
    protected View hintView;
    protected View footerView;
    protected RecyclerView listView;
    protected List<Object> itemList;
    protected View arrowIcon;
    protected View topPanelView;
    protected View extraOptionsView;
    protected View bottomPanelView;
    protected View secondaryPanelView;
    protected boolean showSecondaryPanel = false;
    protected boolean sheetEnabled = true;
    protected boolean dragging = false;
    protected boolean stateChanged = false;

    // Fare part of the sheet.
    protected View sheetRequirementLayout;
    protected View estimateRequirementLayout;
    protected TextView estimateRequirementText;
    protected View calculateLoadingLayout;
    protected View requirementLoadingLayout;
    protected View sheetFareLayout;
    protected View estimateFareLayout;
    protected TextView estimateFareText;
    protected GhostButton bottomFareLeftButton;
    protected GhostButton bottomFareRightButton;
    protected View fareBottomLayout;
    protected GhostButton tunnelOptionView;
    protected View fareLoadingView;
    protected View fareEmptyView;
    protected View meterPriceLayout;
    protected CompoundButton meterPriceSwitch;
    protected View searchButtonLayout;
    protected View searchOptionLayout;
    protected View sheetContentView;
    protected GhostButton fareTabButton;
    protected View fareSummaryView;
    protected View fareActionView;
    protected View estimateProgressView;
    protected View collapsedHeaderView;
    protected View expandedHeaderView;
    protected View sheetTitleView;
    protected View sheetSubtitleView;
    protected View fareInfoView;
    protected View carTypeView;
    protected View confirmLayout;
    protected View paymentLayout;
    protected TextView remainPriceText;
    protected View fareLoadingLayout;

    // Option list.
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected RecyclerView optionRecyclerView;
    protected List<Object> displayItems = new ArrayList<>();
    protected List<Object> displayItemList = new ArrayList<>();
    protected List<String> optionTitles = new ArrayList<>();
    protected List<String> tunnelNameList;
    protected boolean ignoreCallbacks = false;
    protected boolean carTypeChanged = false;
    protected boolean isSwitchUpdating = false;
    protected boolean isUpdateAddress = false;
    protected boolean isEstimatingFare = false;
    protected boolean emptyRouteWarned = false;
    protected boolean forceReload = false;

    // Main panel with the address inputs, and the order confirm panel.
    protected View mainPanel;
    protected View mainPanelStatusBar;
    protected View keyboardLayout;
    protected RecyclerView keywordRecyclerView;
    protected View keyboardWhatsAppLayout;
    protected View whatsAppLayout;
    protected TextView whatsAppSupportTitle;
    protected TextView whatsAppSupportDescription;
    protected View mainLocationLayout;
    protected View inputLocationPanelMainLayout;
    protected View locationPanel;
    protected View pickUpLocationLayout;
    protected View dropOffLocationLayout;
    protected View pickUpMaskLayout;
    protected View dropOffMaskLayout;
    protected View pickUpSelectView;
    protected View dropOffSelectView;
    protected View pickupAddressView;
    protected View dropoffAddressView;
    protected EditText pickupAddressInput;
    protected EditText dropoffAddressInput;
    protected ImageView swapLocationImageView;
    protected ImageView voiceMicImageView;
    protected ImageView cancelAddressImageView;
    protected ProgressBar addressLoadingProgress;
    protected ImageView startLocationImage;
    protected ImageView endLocationImage;
    protected TextView fromTextView;
    protected TextView toTextView;
    protected ImageView locationBackImageView;
    protected View locationDividerLayout;
    protected View hkPriceLayout;
    protected TextView userAppBannerText;
    protected View logoLayout;
    protected ImageView mainTopLogo;
    protected ImageView changeVersionImage;
    protected View orderConfirmPanel;
    protected TextView orderConfirmPickupText;
    protected TextView orderConfirmDropoffText;
    protected TextView orderConfirmBreakdownTitle;
    protected RecyclerView orderConfirmRecyclerView;
    protected View orderConfirmTotalCostLayout;
    protected TextView orderConfirmTotalCost;
    protected View orderConfirmLoadingLayout;
    protected TextView syraTroTextView;
    protected boolean syraTroTextShowing = false;
    protected boolean isMainPanelShown = true;
    protected boolean isBannerShowing = false;
    protected Runnable bannerTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (userAppBannerText != null) {
                userAppBannerText.setVisibility(View.GONE);
            }
            isBannerShowing = false;
        }
    };

    // Address search.
    public EditText pickupInput;
    public EditText dropOffInput;
    protected EditText startText;
    protected EditText endText;
    protected TextView pickupLabel;
    protected TextView dropOffLabel;
    protected TextView pickupMirror;
    protected TextView dropOffMirror;
    protected View searchBox;
    protected View searchPanel;
    protected View pickupHeader;
    protected View dropOffHeader;
    protected View searchHint;
    protected View searchHintRow;
    protected View editRow;
    public View voiceButton;
    protected View fareButton;
    protected View searchSheetView;
    protected View pickupTapArea;
    protected View dropOffTapArea;
    protected View pickupActionRow;
    protected View pickupRow;
    protected View addressRow;
    protected View dropOffMirrorRow;
    protected View loadingIndicator;
    protected SearchResultAdapter resultAdapter;
    protected SearchResultAdapter.SearchActionListener searchActionListener;
    protected SearchListType bookingState;
    public List<Object> searchResults = new ArrayList<>();
    protected List<Object> lastItems = new ArrayList<>();
    protected Runnable pendingSearch;
    protected int minSearchLength = 2;
    protected int minAddressLength = 2;
    protected boolean showSearchHint = true;
    protected boolean searchEnabled = true;
    protected boolean suppressTextEvents = true;
    protected boolean textChanged = false;
    protected boolean pickupEditing = false;
    protected boolean dropOffEditing = false;
    protected boolean isPickupSearching = false;
    protected boolean isDropoffSearching = false;
    protected boolean pendingSelection = false;
    protected boolean isInputListenerEnabled = true;

    // Route: the server's direction, Google and MapBox, tried in the order RouteBaseScreen picks.
    protected boolean isFirstRouteDone = false;
    protected boolean isSecondRouteDone = false;
    protected boolean isThirdRouteDone = false;
    protected boolean isRouteChecked = false;
    protected ReverseGeocodeTask reverseGeocodeTask;

    // Steps of the second half that its own pieces call by name.

    protected abstract void showNextDialog();

    protected abstract void showExtraFeeDialog();

    public abstract void showMainPanel(Boolean isUserMapReturn);

    public abstract void showOrderConfirm();

    public abstract void exitSearchMode();

    public abstract void collapse();

    protected abstract void expand();

    protected abstract void hide();

    protected abstract void scrollToMiscItem();

    protected abstract void resetCarOption(CarGroupItem carGroupItem, CarTypeItem carTypeItem);

    protected abstract void updateLocationButtons();

    protected abstract void onPlaceSelected(AddressType point, AutoCompleteItem autoItem);

    protected abstract void onAddressItemClicked(AddressType point, AddressItem item);

    protected abstract void hideOptionViews();

    public abstract void resetFareUi();

    public abstract void showRequirementUi();

    protected abstract void onRouteInputChanged();

    public abstract void onSearchInputsReady();

    protected abstract void restorePastLocation();

    protected abstract void requestCurrentLocation();

    protected abstract void loadFareOptions(boolean forceLoad);

    protected abstract void checkRouteInputs();

    protected abstract void updateSearchButtons();

    protected abstract void scheduleEndEstimateFare();

    protected abstract void handleLocationPermission();

    protected abstract void restoreSavedAddresses();

    // The steps CallTaxiScreen declares, run by the step that does the job.

    @Override
    protected void onAddressSelected(AddressType addressPoint, AddressItem addressItem) {
        onAddressItemClicked(addressPoint, addressItem);
    }

    @Override
    protected void onAutoCompleteSelected(AddressType addressPoint, AutoCompleteItem autoCompleteItem) {
        onPlaceSelected(addressPoint, autoCompleteItem);
    }

    @Override
    protected void showCarSelection(CarGroupItem carGroupItem, CarTypeItem carTypeItem) {
        resetCarOption(carGroupItem, carTypeItem);
    }

    @Override
    protected void closeOrderConfirm(Boolean animate) {
        showMainPanel(animate);
    }

    @Override
    protected void checkLocationToCallFareApi() {
        onSearchInputsReady();
    }

    /**
     * After the pay mode is chosen the order confirm panel opens and loads the bill.
     */
    @Override
    protected void proceedAfterPayMode() {
        showOrderConfirm();
    }

    /**
     * Car type 7 (blue taxi) first shows its extra fee, then the other confirmations.
     */
    @Override
    protected void requestFareCarType7() {
        showExtraFeeDialog();
    }

    @Override
    protected void requestFareCityOne() {
        showNextDialog();
    }

    @Override
    protected void fetchEstimate() {
        onRouteInputChanged();
    }

    @Override
    protected void resetFareView() {
        resetFareUi();
    }

    @Override
    protected void reloadCarTypes() {
        requestCurrentLocation();
    }

    @Override
    protected void hideCarGroups() {
        hideOptionViews();
    }

    @Override
    protected void refreshOptions() {
        showRequirementUi();
    }

    @Override
    protected void setSheetExpanded(boolean expand) {
        if (expand) {
            expand();
        } else {
            collapse();
        }
    }

    @Override
    protected void refreshMap() {
        drawRoute();
    }

    /**
     * Stops the location poll, the fare refresh and the address lookup still waiting.
     */
    @Override
    protected void cancelPendingRequests() {
        delayHandler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        if (reverseGeocodeTask != null) {
            reverseGeocodeTask.cancel(true);
        }
    }

    /**
     * Forgets the route of the earlier addresses, so the next fare check asks for a new one.
     */
    @Override
    protected void clearOrderState() {
        getOrder().setEstimatePointItemList(null);
        isRouteChecked = false;
        emptyRouteWarned = false;
    }

    /**
     * Starts a new empty order.
     */
    @Override
    protected void resetBooking() {
        AppSession.getInstance().setOrder(new OrderItem());
    }

    @Override
    protected void hideLoading() {
        loadingProgressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * A pickup more than 1000 m from the user asks for a confirmation before the order.
     */
    @Override
    protected void checkFarPickup() {
        LocationItem userLocationItem = AppSession.getInstance().getBookingData().getUserLocationItem();
        if (userLocationItem != null) {
            float distance = CameraBoundsHelper.getInstance().distanceBetween(Double.parseDouble(getOrder().getPickup_lat()),
                    Double.parseDouble(getOrder().getPickup_lon()), userLocationItem.getLatitude(), userLocationItem.getLongitude());
            farAwayPending = distance > 1000;
        }
    }

    @Override
    protected void moveCameraToUser() {
        LocationItem userLocationItem = AppSession.getInstance().getSession().getUserLocationItem();
        if (userLocationItem != null) {
            postCameraZoom(userLocationItem.getLatitude(), userLocationItem.getLongitude(), Integer.parseInt(city.getCity_zoom_level()));
        }
    }

    // The steps the second half calls under another name than the one that does the job.

    protected OrderItem getOrderItem() {
        return getOrder();
    }

    protected OrderItem getBookingItem() {
        return getOrder();
    }

    protected void callFareApi() {
        checkLocationToCallFareApi();
    }

    /**
     * The far-away notice was closed: the fare check goes on.
     */
    protected void onDialogDismissed() {
        checkLocationToCallFareApi();
    }

    /**
     * Every confirmation is accepted: the order confirm panel opens.
     */
    protected void continueOrder() {
        showOrderConfirm();
    }

    /**
     * The bill of the order confirm panel is the charge estimate.
     */
    protected void loadOrderConfirm() {
        requestFareDefault();
    }

    protected void handleLocationUnavailable() {
        updateLocationButtons();
    }

    protected void refreshLocationState() {
        restorePastLocation();
    }

    protected void removeFavourite(AddressItem addressItem) {
        showAddress(addressItem);
    }

    protected void requestFirstRoute() {
        onLocationChanged();
    }

    protected void requestSecondRoute() {
        showCarTypes();
    }

    protected void requestThirdRoute() {
        requestMapBoxRoute();
    }

    protected void refreshCarOptions() {
        refreshOptions();
    }

    protected void setupEstimateFare() {
        checkRouteInputs();
    }

    protected void refreshFareState() {
        updateSearchButtons();
    }

    protected void updateBottomSheet() {
        showRequirementUi();
    }

    protected void restoreOrderView() {
        restoreSavedAddresses();
    }

    protected void onPickupLocationSet() {
        refreshMap();
    }

    protected void checkLocationServices() {
        handleLocationPermission();
    }

    protected void showPromoContent() {
        initInfoMessage();
    }

    /**
     * The city and currency the screen works with, and the map.
     */
    protected void initBookingStatus() {
        loadCityAndCurrency();
        initMap();
    }

    /**
     * The map is ready before its settings and camera are applied.
     */
    @Override
    protected void onMapFragmentReady() {
        mapReady = true;
    }

    protected void showProgress() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        hideLoading();
    }

    protected void onFareListLoaded() {
        scheduleEndEstimateFare();
    }

    protected void resetOrderView() {
        unlockInput();
    }

    /**
     * The booking panel back to its editing state after a failed request.
     */
    protected void resetBookingView() {
        hideLoading();
        hide();
    }

    /**
     * The confirm panel shown again with its bill, to pay or retry.
     */
    protected void showConfirmView(Boolean animate) {
        loadingLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        fareLayout.setVisibility(View.VISIBLE);
        paymentLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * The fare of the chosen car type in the sheet.
     */
    protected void showFareDetail(JSONObject response, FareItem fareItem, CurrencyItem currencyItem) {
        estimateFareText.setText(currencyItem.getSymbol() + " " + GsonHolder.PRICE_FORMAT.format(fareItem.getAmount_fare()));
        estimateFareLayout.setVisibility(View.VISIBLE);
    }

    protected void resetSheetLayout() {
        collapsedHeaderView.setAlpha(1.0f);
        expandedHeaderView.setAlpha(0.0f);
    }

    @Override
    protected void resetRouteDisplay() {
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    /**
     * The drop-off row shows once a pickup is set.
     */
    protected void updateDropOffVisibility() {
        int visibility = android.text.TextUtils.isEmpty(getOrder().getPickup_address()) ? View.GONE : View.VISIBLE;
        dropOffLocationLayout.setVisibility(visibility);
        locationDividerLayout.setVisibility(visibility);
    }

    protected void resetSearchState() {
        bookingState = null;
        lastItems = new ArrayList<>();
    }

    public void clearSearchResults() {
        searchResults = new ArrayList<>();
        resultAdapter.updateData(null, searchResults);
    }

    protected void hideSearchViews() {
        searchHint.setVisibility(View.GONE);
        searchHintRow.setVisibility(View.GONE);
    }

    protected void showSearchHistory() {
        keyboardLayout.setVisibility(View.VISIBLE);
    }

    protected void hideSearchHistory() {
        keyboardLayout.setVisibility(View.GONE);
    }

    protected void refreshSearchUi() {
        hideSearchHistory();
    }
}
