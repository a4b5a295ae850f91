package app.map;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.pinLocation.PinLocationActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetFareItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.PinLocationItem;
import com.syratro.syratro.model.UserNearByDriverItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.bundles.BundleFactory;
import app.fenrinor.FareRowAdapter;
import app.helper.DrawableResolver;
import app.helper.Logger;
import app.place.AddressAdapter;
import app.resources2.AddressType;
import app.resources2.DateFormats;
import app.resources2.PickupType;
import app.resources2.PreviewMode;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.session.AppSession;
import app.ui.LocationPermissionBase;

/**
 * Link of the fleet booking screen between the location prompts and the route map. It binds the
 * screen's views, moves between its panels (address entry, search, fare, preview, order
 * confirmation) and answers the address list and fare rows.
 */
public abstract class MapBase extends LocationPermissionBase {

    protected GhostButton fareToolbar;
    protected TextView headerText;
    protected View optionButton;
    protected View optionsPanel;
    protected View loadingView;

    protected TextView bannerView;
    protected boolean bannerShown = false;
    protected Handler bannerHandler = new Handler();
    protected Runnable hideBannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerView != null) {
                bannerView.setVisibility(View.GONE);
            }
        }
    };

    protected View whatsAppContainer;
    protected View whatsAppSupportLayout;
    protected TextView whatsAppTitle;
    protected TextView whatsAppSubtitle;

    protected ImageView taxiTypeImage;
    protected View carOptionsRow;
    protected View bottomPanel;
    protected View mainPanelView;
    protected View mainBar;
    protected TextView pickupTimeLabel;
    protected TextView remarkLabel;
    protected boolean mainPanelVisible = true;
    protected GhostButton orderConfirmButton;
    protected View tipsLayout;
    protected View reserveLayout;

    protected double redMinPrice;
    protected double greenMinPrice;

    /**
     * Set while the fare panel waits for a route; the fare is requested once the route has its
     * direction id, which is when the map gets locked on it.
     */
    protected boolean routeFarePending = false;
    protected boolean mapLocked = false;

    protected abstract void drawRoute();

    protected abstract void postRotatedMarker(int resourceId, double lat, double lng, float angle);

    public abstract void setupFareScreen();

    protected abstract void removeExcludedOptions(int option);

    public abstract void prepareRouteRequest();

    protected abstract void setLoadingVisible(boolean visible);

    protected abstract void setupScreen();

    protected abstract void setMainPanelVisible(boolean visible);

    protected abstract void setOrderPanelVisible(boolean visible);

    protected abstract void initBooking();

    public abstract void showPreviewPanel();

    protected abstract void hidePreviewPanel();

    public abstract void confirmOrderChanges();

    protected abstract void onStartOrderCheck();

    protected abstract void onPageHidden();

    protected FleetOrderItem getBooking() {
        return getOrder();
    }

    protected FleetOrderItem getCurrentOrder() {
        return getOrder();
    }

    @Override
    protected void initViews() {
        initViews2();
        setupListeners();
        initMap();
    }

    /**
     * The page starts a new order, then the booking form restores the last search and the map.
     */
    @Override
    protected void loadData() {
        onStartOrderCheck();
        if (getOrder() != null) {
            initBooking();
        }
    }

    @Override
    protected void initViews2() {
        View view = rootView;

        sheetView = view.findViewById(ResourceIdsPrimary.fleet_sheet_view);
        contentLayout = view.findViewById(ResourceIdsPrimary.fleet_sheet_content_layout);
        emptyLayout = view.findViewById(ResourceIdsPrimary.fleet_sheet_empty_layout);
        loadingLayout = view.findViewById(ResourceIdsPrimary.fleet_sheet_loading_layout);
        offlineLayout = view.findViewById(ResourceIdsPrimary.fleet_sheet_offline_layout);
        iconView = view.findViewById(ResourceIdsPrimary.fleet_sheet_icon_view);
        titleView = view.findViewById(ResourceIdsPrimary.fleet_sheet_title_view);
        messageView = view.findViewById(ResourceIdsPrimary.fleet_sheet_message_view);
        primaryButton = view.findViewById(ResourceIdsPrimary.fleet_sheet_primary_button);
        secondaryButton = view.findViewById(ResourceIdsPrimary.fleet_sheet_secondary_button);
        tipsLayout = view.findViewById(ResourceIdsPrimary.fleet_tips_layout);
        tips_picker = view.findViewById(ResourceIdsPrimary.fleet_tips_picker);
        confirmBtn = view.findViewById(ResourceIdsPrimary.fleet_tips_confirm_button);
        cancelBtn = view.findViewById(ResourceIdsPrimary.fleet_tips_cancel_button);
        dismissBtn = view.findViewById(ResourceIdsPrimary.fleet_sheet_dismiss_button);
        reserveLayout = view.findViewById(ResourceIdsPrimary.fleet_reserve_layout);
        text_msg = view.findViewById(ResourceIdsPrimary.fleet_reserve_message_text);
        bookTimePickerDayNumber = view.findViewById(ResourceIdsPrimary.fleet_reserve_day_picker);
        bookTimePickerHourNumber = view.findViewById(ResourceIdsPrimary.fleet_reserve_hour_picker);
        bookTimePickerMinutesNumber = view.findViewById(ResourceIdsPrimary.fleet_reserve_minutes_picker);
        reserveConfirmButton = view.findViewById(ResourceIdsPrimary.fleet_reserve_confirm_button);
        reserveCancelButton = view.findViewById(ResourceIdsPrimary.fleet_reserve_cancel_button);

        mapContainer = view.findViewById(ResourceIdsPrimary.mapContainer);
        bannerView = view.findViewById(ResourceIdsPrimary.fleet_banner_view);
        whatsAppContainer = view.findViewById(ResourceIdsPrimary.fleet_whatsapp_container);
        whatsAppSupportLayout = view.findViewById(ResourceIdsPrimary.fleet_whatsapp_support_layout);
        whatsAppTitle = view.findViewById(ResourceIdsPrimary.fleet_whatsapp_title);
        whatsAppSubtitle = view.findViewById(ResourceIdsPrimary.fleet_whatsapp_subtitle);
        errorLayout = view.findViewById(ResourceIdsPrimary.fleet_error_layout);
        messageText = view.findViewById(ResourceIdsPrimary.fleet_message_text);
        trafficPanel = view.findViewById(ResourceIdsPrimary.fleet_traffic_panel);

        bottomSheetLayout = view.findViewById(ResourceIdsPrimary.fleet_bottom_sheet_layout);
        mainPanelView = view.findViewById(ResourceIdsPrimary.fleet_main_panel_view);
        bottomPanel = view.findViewById(ResourceIdsPrimary.fleet_bottom_panel);
        mainBar = view.findViewById(ResourceIdsPrimary.fleet_main_bar);
        pickupButton = view.findViewById(ResourceIdsPrimary.fleet_pickup_button);
        pickupLabel = view.findViewById(ResourceIdsPrimary.fleet_pickup_label);
        pickupAddressInput = view.findViewById(ResourceIdsPrimary.fleet_pickup_address_input);
        pickupClearButton = view.findViewById(ResourceIdsPrimary.fleet_pickup_clear_button);
        pickupDetailView = view.findViewById(ResourceIdsPrimary.fleet_pickup_detail_view);
        pickupStatusView = view.findViewById(ResourceIdsPrimary.fleet_pickup_status_view);
        dropoffButton = view.findViewById(ResourceIdsPrimary.fleet_dropoff_button);
        dropoffLabel = view.findViewById(ResourceIdsPrimary.fleet_dropoff_label);
        dropoffAddressInput = view.findViewById(ResourceIdsPrimary.fleet_dropoff_address_input);
        dropoffClearButton = view.findViewById(ResourceIdsPrimary.fleet_dropoff_clear_button);
        swapButton = view.findViewById(ResourceIdsPrimary.fleet_swap_button);
        taxiTypeImage = view.findViewById(ResourceIdsPrimary.fleet_taxi_type_image);
        carOptionsRow = view.findViewById(ResourceIdsPrimary.fleet_car_options_row);
        pickupTimeLabel = view.findViewById(ResourceIdsPrimary.fleet_pickup_time_label);
        remarkLabel = view.findViewById(ResourceIdsPrimary.fleet_remark_label);
        loadingView = view.findViewById(ResourceIdsPrimary.fleet_loading_view);

        orderBar = view.findViewById(ResourceIdsPrimary.fleet_order_bar);
        extraOptionPanel = view.findViewById(ResourceIdsPrimary.fleet_extra_option_panel);
        priceText = view.findViewById(ResourceIdsPrimary.fleet_price_text);
        distanceText = view.findViewById(ResourceIdsPrimary.fleet_distance_text);
        durationText = view.findViewById(ResourceIdsPrimary.fleet_duration_text);
        fareText = view.findViewById(ResourceIdsPrimary.fleet_fare_text);
        confirmButton3 = view.findViewById(ResourceIdsPrimary.fleet_next_button);

        searchLayout = view.findViewById(ResourceIdsPrimary.fleet_search_layout);
        headerView = view.findViewById(ResourceIdsPrimary.fleet_search_header_view);
        hintLabel = view.findViewById(ResourceIdsPrimary.fleet_search_hint_label);
        searchEditText = view.findViewById(ResourceIdsPrimary.fleet_search_edit_text);
        searchIcon = view.findViewById(ResourceIdsPrimary.fleet_search_icon);
        clearButton = view.findViewById(ResourceIdsPrimary.fleet_search_clear_button);
        doneButton = view.findViewById(ResourceIdsPrimary.fleet_search_done_button);
        suggestionList = view.findViewById(ResourceIdsPrimary.fleet_suggestion_list);

        previewPanel = view.findViewById(ResourceIdsPrimary.fleet_preview_panel);
        fareToolbar = view.findViewById(ResourceIdsPrimary.fleet_fare_toolbar);
        headerText = view.findViewById(ResourceIdsPrimary.fleet_preview_header_text);
        optionsPanel = view.findViewById(ResourceIdsPrimary.fleet_options_panel);
        optionButton = view.findViewById(ResourceIdsPrimary.fleet_option_button);
        paymeIcon = view.findViewById(ResourceIdsPrimary.fleet_payme_icon);
        octopusIcon = view.findViewById(ResourceIdsPrimary.fleet_octopus_icon);
        alipayIcon = view.findViewById(ResourceIdsPrimary.fleet_alipay_icon);
        wechatIcon = view.findViewById(ResourceIdsPrimary.fleet_wechat_icon);
        carRecyclerView = view.findViewById(ResourceIdsPrimary.fleet_fare_recycler_view);
        payButton = view.findViewById(ResourceIdsPrimary.fleet_book_button);

        confirmPanel = view.findViewById(ResourceIdsPrimary.fleet_confirm_panel);
        cancelButton2 = view.findViewById(ResourceIdsPrimary.fleet_confirm_cancel_button);
        orderConfirmButton = view.findViewById(ResourceIdsPrimary.fleet_confirm_order_button);
    }

    @Override
    protected void setupListeners() {
        fareRowAdapter = new FareRowAdapter(getHostActivity(), fareActionListener);
        carRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        carRecyclerView.setAdapter(fareRowAdapter);

        if (bottomSheetLayout != null && bottomSheetLayout.getLayoutParams() instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
            sheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        confirmButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOrder().getFleetFareItem() != null) {
                    hidePreviewPanel();
                }
            }
        });
        fareToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePreview();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startOrder();
            }
        });
        View.OnClickListener paymentListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCarOptionDialog();
            }
        };
        paymeIcon.setOnClickListener(paymentListener);
        octopusIcon.setOnClickListener(paymentListener);
        alipayIcon.setOnClickListener(paymentListener);
        wechatIcon.setOnClickListener(paymentListener);
        orderConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareOrderCheck();
            }
        });
        cancelButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissConfirmPanel();
                showFleetOptions();
            }
        });
    }

    /**
     * The map itself is created by setupMap; before that the location permission and service are
     * checked, so the my-location layer can be turned on.
     */
    @Override
    protected void initMap() {
        if (googleMap != null) {
            googleMap.clear();
        }
        checkLocationPermission();
    }

    /**
     * Address fields open the search for their end; the search panel's own buttons are wired by
     * setupClickListeners.
     */
    protected void setupInputs() {
        setupClickListeners();
        pickupAddressInput.setFocusable(false);
        dropoffAddressInput.setFocusable(false);
        pickupAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickupButton.performClick();
            }
        });
        dropoffAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropoffButton.performClick();
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && pickupType != null && isEditable()) {
                    setEditingMode(true);
                }
            }
        });
    }

    protected void setupAutocomplete() {
        listAdapter = new AddressAdapter(getHostActivity(), addressListener);
        suggestionList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        suggestionList.setAdapter(listAdapter);
    }

    protected void setupDrawer() {
        if (getHostActivity() instanceof MainActivity) {
            ((MainActivity) getHostActivity()).setDrawerEnabled(true);
            ((MainActivity) getHostActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    protected void setupBookingDefaults() {
        pickupType = PickupType.PICK_UP;
        viewMode = PreviewMode.PREVIEW;
        traffic = null;
        routeFarePending = false;
        searchEditText.setHint(getString(app.resources2.StringIds.enter_your_pickup_location));
        refreshAddressFields();
    }

    @Override
    protected void setLoading(boolean isLoading) {
        setLoadingVisible(isLoading);
    }

    protected void setControlsEnabled(boolean enabled) {
        isInputLocked = !enabled;
        pickupButton.setEnabled(enabled);
        dropoffButton.setEnabled(enabled);
        swapButton.setEnabled(enabled);
        confirmButton3.setEnabled(enabled);
        payButton.setEnabled(enabled);
    }

    @Override
    protected void setMapLocked(boolean isLocked) {
        mapLocked = isLocked;
        if (isLocked && routeFarePending) {
            routeFarePending = false;
            prepareRouteRequest();
        }
    }

    protected void setRouteAvailable(boolean available) {
        if (!available) {
            routeFarePending = false;
            getOrder().setEstimatePointItemList(null);
            if (extraOptionPanel != null) {
                extraOptionPanel.setVisibility(View.GONE);
            }
            setOrderPanelVisible(false);
            setMainPanelVisible(false);
            drawRoute();
        }
    }

    protected void setEditingMode(boolean editing) {
        if (searchLayout != null) {
            searchLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
        }
        if (!editing) {
            hideKeyboard();
        }
    }

    protected void setErrorVisible(boolean visible) {
        if (errorLayout != null) {
            errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The bar under the addresses shows the fare as loading; the fare is requested once the route
     * is known.
     */
    protected void showFareLoading(boolean loading) {
        routeFarePending = loading;
        if (loading) {
            setMainPanelVisible(true);
            setOrderPanelVisible(false);
        }
        setLoading(loading);
    }

    @Override
    protected void setRouteLoading(boolean isLoading) {
        if (!isLoading) {
            routeFarePending = false;
        }
        setLoading(isLoading);
        setControlsEnabled(!isLoading);
    }

    @Override
    protected void setMarkersVisible(boolean isVisible) {
        if (isVisible) {
            drawRoute();
        } else if (googleMap != null) {
            googleMap.clear();
        }
    }

    @Override
    protected void setTrafficVisible(boolean isVisible) {
        if (trafficPanel != null) {
            trafficPanel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean isOrderPending() {
        return confirmPanel != null && confirmPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    protected boolean isFareShown() {
        return extraOptionPanel != null && extraOptionPanel.getVisibility() == View.VISIBLE
                && orderBar != null && orderBar.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void refreshRoute(boolean requestRoute) {
        if (requestRoute) {
            checkLocationAndRoute();
        } else {
            setRouteAvailable(false);
        }
    }

    @Override
    protected void refreshMap() {
        drawRoute();
    }

    /**
     * Drops the pending banner, search and timer work while the page is hidden.
     */
    protected void stopMapUpdates() {
        bannerHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the time slot section of the sheet with the order's saved slot, keeping the order in
     * step with the three pickers.
     */
    @Override
    protected void refreshReserveTime() {
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                storeReserveTime();
            }
        };
        bookTimePickerDayNumber.setOnValueChangedListener(listener);
        bookTimePickerHourNumber.setOnValueChangedListener(listener);
        bookTimePickerMinutesNumber.setOnValueChangedListener(listener);
        storeReserveTime();

        reserveLayout.setVisibility(View.VISIBLE);
        showSheet();
    }

    private void storeReserveTime() {
        getOrder().setDayPickerNumber(bookTimePickerDayNumber.getValue());
        getOrder().setHourPickerNumber(bookTimePickerHourNumber.getValue());
        getOrder().setMinutesPickerNumber(bookTimePickerMinutesNumber.getValue());
    }

    /**
     * The sheet shows one section at a time: the prompt, the time slots, or else the tips picker.
     */
    @Override
    protected void showSheet() {
        boolean promptShown = contentLayout != null && contentLayout.getVisibility() == View.VISIBLE;
        boolean reserveShown = reserveLayout != null && reserveLayout.getVisibility() == View.VISIBLE;
        if (tipsLayout != null) {
            tipsLayout.setVisibility(!promptShown && !reserveShown ? View.VISIBLE : View.GONE);
        }
        super.showSheet();
    }

    @Override
    protected void hideSheet() {
        super.hideSheet();
        if (reserveLayout != null) {
            reserveLayout.setVisibility(View.GONE);
        }
        if (tipsLayout != null) {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the bottom sheet after the saved places changed, and shows them in the open list.
     */
    @Override
    protected void hideFareSheet() {
        hideSheet();
        if (isSearchShown() && pickupType != null) {
            refreshListByState();
        }
    }

    @Override
    protected void showFareDetail() {
        updateFareUi();
        if (isPreviewShown() || isMoreOptionShown()) {
            refreshView();
        }
    }

    /**
     * Fills the fare panel: price range of the selected services (of all when none is selected),
     * trip distance and duration, and how many services are offered.
     */
    protected void updateFareUi() {
        FleetFareItem fareItem = getOrder().getFleetFareItem();
        if (fareItem == null || fareItem.getServices() == null) {
            return;
        }
        double min = 0;
        double max = 0;
        int selectedCount = 0;
        for (FleetFareServiceItem service : fareItem.getServices()) {
            if (service.isSelected()) {
                selectedCount++;
            }
        }
        for (FleetFareServiceItem service : fareItem.getServices()) {
            if (selectedCount > 0 && !service.isSelected()) {
                continue;
            }
            if (min == 0 || service.getAmount_total() < min) {
                min = service.getAmount_total();
            }
            if (service.getAmount_total() > max) {
                max = service.getAmount_total();
            }
        }
        priceText.setText(min == max ? "$" + (int) max : "$" + (int) min + "-" + (int) max);
        distanceText.setText(getString(ResourceIds.fleet_distance_text).replace("@@km@@", DateFormats.DECIMAL_1_FORMAT.format(getOrder().getEstimateDistance() / 1000)));
        durationText.setText(getString(ResourceIds.fleet_duration_text).replace("@@min@@", String.valueOf((int) Math.ceil(getOrder().getEstimateDuration() / 60))));
        fareText.setText(getString(ResourceIds.fleet_service_count_text).replace("@@count@@", String.valueOf(fareItem.getServices().size())));
    }

    /**
     * The first fare of a route: the fare panel replaces the address bar, then the saved payment
     * options and the traffic are checked.
     */
    protected void showFareSheet() {
        setEditingMode(false);
        setMainPanelVisible(true);
        setOrderPanelVisible(true);
        extraOptionPanel.setVisibility(View.VISIBLE);
        checkFleetFareUpdate();
    }

    protected void resetPreview() {
        if (previewPanel.getVisibility() == View.VISIBLE) {
            showPreviewPanel();
        }
        dismissConfirmPanel();
        setLoading(false);
        setControlsEnabled(true);
    }

    /**
     * Shows the preview rows or the more-option rows. The order bar coming back while the
     * more-option rows are up (confirmOrderChanges returning to the order) ends the more-option
     * view; the bar stays hidden behind the preview.
     */
    protected void refreshView() {
        if (viewMode == PreviewMode.MORE_OPTION && orderBar.getVisibility() == View.VISIBLE
                && previewPanel.getVisibility() == View.VISIBLE) {
            viewMode = PreviewMode.PREVIEW;
            orderBar.setVisibility(View.GONE);
        }
        if (viewMode == PreviewMode.MORE_OPTION) {
            setupScreen();
        } else if (getOrder().getFleetFareItem() != null) {
            setupFareScreen();
        }
    }

    protected void onOptionButtonClick() {
        setViewMode(PreviewMode.MORE_OPTION);
    }

    /**
     * Entering the more-option view keeps a copy of the order, which confirmOrderChanges compares
     * the edits with and rolls back to.
     */
    @Override
    protected void setViewMode(PreviewMode mode) {
        if (mode == PreviewMode.MORE_OPTION) {
            fleetOrder = DateFormats.GSON.fromJson(DateFormats.GSON.toJson(getOrder()), FleetOrderItem.class);
        }
        viewMode = mode;
        refreshView();
    }

    @Override
    protected void setSheetDraggable(boolean isDraggable) {
        if (sheetBehavior != null) {
            sheetBehavior.setDraggable(isDraggable);
        }
    }

    /**
     * Empties the search and opens it again for the pickup, e.g. after the pickup turned out to be
     * far from the rider.
     */
    @Override
    protected void clearSearch() {
        pickupType = PickupType.PICK_UP;
        searchEditText.setText("");
        addressList = new ArrayList();
        refreshAddressList(false, addressList);
        clearSearchState();
        setLoading(false);
    }

    /**
     * The order goes to confirmation: the confirmation panel stays up while the checks before
     * sending run.
     */
    @Override
    protected void startOrder() {
        orderBar.setVisibility(View.GONE);
        confirmPanel.setVisibility(View.VISIBLE);
        updateFareUi();
        prepareOrderCheck();
    }

    @Override
    protected void updateCarOptions() {
        setupFareIcons();
        if (isPreviewShown() || isMoreOptionShown()) {
            refreshView();
        }
    }

    private void setupFareIcons() {
        boolean payme = false, octopus = false, alipay = false, wechat = false;
        for (FleetFareCarOptionItem item : getOrder().getCarOptionList()) {
            payme |= item.getId() == 66;
            octopus |= item.getId() == 53;
            alipay |= item.getId() == 64;
            wechat |= item.getId() == 65;
        }
        paymeIcon.setSelected(payme);
        octopusIcon.setSelected(octopus);
        alipayIcon.setSelected(alipay);
        wechatIcon.setSelected(wechat);
    }

    /**
     * Option 37 is kept on the order but never sent.
     */
    @Override
    protected List filterCarOptions(List list) {
        List result = new ArrayList();
        for (FleetFareCarOptionItem item : (List<FleetFareCarOptionItem>) list) {
            if (item.getId() != 37) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Keeps the first row for each address text.
     */
    @Override
    protected List filterSuggestions(List list) {
        List names = new ArrayList();
        List result = new ArrayList();
        for (Object item : list) {
            String name = item instanceof AddressItem ? ((AddressItem) item).getAddressName()
                    : item instanceof AutoCompleteItem ? ((AutoCompleteItem) item).getDescription() : null;
            if (name == null || !names.contains(name)) {
                names.add(name);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Selects or clears the service at position among the fare's services.
     */
    @Override
    protected void onCarTypeSelected(int position) {
        FleetFareItem fareItem = getOrder().getFleetFareItem();
        if (fareItem == null || position < 0 || position >= fareItem.getServices().size()) {
            return;
        }
        FleetFareServiceItem service = fareItem.getServices().get(position);
        service.setSelected(!service.isSelected());
        showFareDetail();
    }

    /**
     * Puts the drivers on the map by car type, after the route when showRoute is set.
     */
    @Override
    protected void updateDrivers(boolean showRoute, List list) {
        if (showRoute) {
            drawRoute();
        }
        for (UserNearByDriverItem item : (List<UserNearByDriverItem>) list) {
            int driverPinId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), "car_marker_" + item.getCt());
            if (driverPinId != 0) {
                postRotatedMarker(driverPinId, Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()), Float.parseFloat(item.getDirection()));
            }
        }
    }

    /**
     * Resolves the place's coordinates with Places, then takes it as the current end.
     */
    @Override
    protected void onAutoCompleteSelected(final AutoCompleteItem item) {
        Places.initialize(getHostActivity(), "YOUR_PLACES_API_KEY");
        PlacesClient placesClient = Places.createClient(getHostActivity());
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        FetchPlaceRequest request = FetchPlaceRequest.builder(item.getPlace_id(), placeFields).build();
        final PickupType type = pickupType;
        setLoading(true);
        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                setLoading(false);
                LatLng latLng = fetchPlaceResponse.getPlace().getLatLng();
                AddressItem addressItem = new AddressItem();
                addressItem.setAddressName(item.getDescription());
                addressItem.setLatitude(latLng.latitude);
                addressItem.setLongitude(latLng.longitude);
                selectAddress(type, addressItem);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                setLoading(false);
                Logger.getInstance().log("fetchPlace failed " + e);
                refreshListByState();
            }
        });
    }

    /**
     * Takes the address as the pickup or drop-off of the booking, records it as a recent place,
     * and goes on with the other end or with the route.
     */
    protected void selectAddress(PickupType type, AddressItem address) {
        Double lat = address.getLatitude() != null ? address.getLatitude() : address.getLat();
        Double lng = address.getLongitude() != null ? address.getLongitude() : address.getLng();
        if (type == PickupType.DROP_OFF) {
            getOrder().setDropoff1Address(address.getAddressName());
            getOrder().setDropoff1Lat(String.valueOf(lat));
            getOrder().setDropoff1Lon(String.valueOf(lng));
        } else {
            getOrder().setPickupAddress(address.getAddressName());
            getOrder().setPickupLat(String.valueOf(lat));
            getOrder().setPickupLon(String.valueOf(lng));
        }
        getOrder().setEstimatePointItemList(null);
        getOrder().setDirectionId(null);
        getOrder().setFleetFareItem(null);

        saveDraft();
        if (TextUtils.isEmpty(address.getAddressTag())) {
            AddressItem historyItem = new AddressItem();
            historyItem.setAddress_name(address.getAddressName());
            historyItem.setAddressName(address.getAddressName());
            historyItem.setAddress_category("2");
            historyItem.setAddress_type(type == PickupType.PICK_UP ? "1" : "2");
            historyItem.setLat(lat);
            historyItem.setLng(lng);
            historyItem.setLatitude(lat);
            historyItem.setLongitude(lng);
            addAddressHistory(historyItem);
        }

        refreshAddressFields();
        if (type == PickupType.PICK_UP && TextUtils.isEmpty(getOrder().getDropoff1Address())) {
            dropoffButton.performClick();
        } else if (type == PickupType.DROP_OFF && TextUtils.isEmpty(getOrder().getPickupAddress())) {
            pickupButton.performClick();
        } else {
            finishAndReturn();
        }
    }

    /**
     * Saves the address as a favourite, or removes it when it already is one.
     */
    protected void toggleFavourite(AddressItem address) {
        if (!TextUtils.isEmpty(address.getAddressTag()) && address.getId() > 0) {
            List<AddressItem> favourites = AppSession.getInstance().getSessionData().getAddressFavouriteList();
            if (favourites != null) {
                for (Iterator<AddressItem> iterator = favourites.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().getId() == address.getId()) {
                        iterator.remove();
                    }
                }
                AppSession.getInstance().setFavouriteAddresses(favourites);
            }
            validateAddress(address);
            refreshListByState();
        } else {
            AddressItem favourite = new AddressItem();
            favourite.setAddress_name(address.getAddressName());
            favourite.setAddressName(address.getAddressName());
            favourite.setAddress_tag(getString(ResourceIds.fleet_favourite_tag));
            favourite.setAddress_category("1");
            favourite.setAddress_type(pickupType == PickupType.DROP_OFF ? "2" : "1");
            Double lat = address.getLatitude() != null ? address.getLatitude() : address.getLat();
            Double lng = address.getLongitude() != null ? address.getLongitude() : address.getLng();
            favourite.setLat(lat);
            favourite.setLng(lng);
            favourite.setLatitude(lat);
            favourite.setLongitude(lng);
            addAddressHistory(favourite);
        }
    }

    /**
     * Gives every saved place both the server fields and the display fields the lists read.
     */
    protected List<AddressItem> prepareFavouriteList(List<AddressItem> list) {
        for (AddressItem item : list) {
            if (TextUtils.isEmpty(item.getAddress_name())) {
                item.setAddress_name(item.getAddressName());
            }
            item.setAddressName(item.getAddress_name());
            if (item.getLatitude() != null) {
                item.setLat(item.getLatitude());
            }
            if (item.getLongitude() != null) {
                item.setLng(item.getLongitude());
            }
        }
        return list;
    }

    /**
     * Pin on the map for the given end; MainActivity takes the pinned place on result 4001.
     */
    protected void openPinLocation(PickupType type) {
        PinLocationItem pinLocationItem = new PinLocationItem();
        pinLocationItem.setInputAddressMode(type);
        Intent intent = new Intent(getHostActivity(), PinLocationActivity.class);
        intent.putExtras(BundleFactory.getInstance().pinLocationBundle(pinLocationItem));
        getHostActivity().startActivityForResult(intent, 3002);
    }

    @Override
    public void closeSearch() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        setEditingMode(false);
    }

    public void closePreview() {
        if (isMoreOptionShown()) {
            confirmOrderChanges();
        } else if (isPreviewShown()) {
            showPreviewPanel();
        }
    }

    public void dismissConfirmPanel() {
        if (confirmPanel != null) {
            confirmPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Back to the fare of the current route, or a new route when the addresses changed.
     */
    public void showFleetOptions() {
        if (getOrder().getFleetFareItem() != null && getOrder().getEstimatePointItemList() != null) {
            showFareSheet();
        } else if (!TextUtils.isEmpty(getOrder().getPickupAddress()) && !TextUtils.isEmpty(getOrder().getDropoff1Address())) {
            checkLocationAndRoute();
        } else {
            setOrderPanelVisible(false);
        }
    }

    public void closeOptionPanel() {
        extraOptionPanel.setVisibility(View.GONE);
        setOrderPanelVisible(false);
    }

    public void refreshAddresses() {
        refreshAddressFields();
        drawRoute();
    }

    /**
     * The screen for a new order: address entry only, nothing open above the map.
     */
    protected void showOrderScreen() {
        viewMode = PreviewMode.PREVIEW;
        dismissConfirmPanel();
        if (previewPanel != null) {
            previewPanel.setVisibility(View.GONE);
        }
        if (extraOptionPanel != null) {
            extraOptionPanel.setVisibility(View.GONE);
        }
        setOrderPanelVisible(false);
        setMainPanelVisible(false);
        closeSearch();
    }

    protected void hideKeyboard() {
        if (getHostActivity() == null || searchEditText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
        searchEditText.clearFocus();
    }

    private void changeOption(int id, int value, boolean add) {
        for (Iterator<FleetFareCarOptionItem> iterator = getOrder().getCarOptionList().iterator(); iterator.hasNext(); ) {
            if (iterator.next().getId() == id) {
                iterator.remove();
            }
        }
        if (add) {
            getOrder().getCarOptionList().add(new FleetFareCarOptionItem(id, value));
        }
    }

    private boolean hasOption(int id) {
        for (FleetFareCarOptionItem item : getOrder().getCarOptionList()) {
            if (item.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Option changes in the preview ask for a new fare; in the more-option view they stay on the
     * order until the view is left.
     */
    private void applyOptionChange(PreviewMode mode) {
        if (mode == PreviewMode.PREVIEW) {
            setSheetDraggable(true);
            fetchFareSelection();
        } else {
            updateCarOptions();
        }
    }

    protected final FareRowAdapter.FareActionListener fareActionListener = new FareRowAdapter.FareActionListener() {
        @Override
        public void onRemarkChanged(String text) {
            getOrder().setRemark(text);
        }

        @Override
        public void onNoteOptionClicked() {
            getOrder().setPickupTimeText(null);
            changeOption(39, 1, false);
            changeOption(38, 1, true);
            updateCarOptions();
        }

        @Override
        public void onCarOptionClicked(int carOptionId, PreviewMode mode) {
            if (hasOption(carOptionId)) {
                changeOption(carOptionId, 1, false);
            } else {
                removeExcludedOptions(carOptionId);
                changeOption(carOptionId, 1, true);
            }
            applyOptionChange(mode);
        }

        @Override
        public void onReadOnlyApplyOption(int readOnly) {
            showOrderStatusDialog(readOnly);
        }

        @Override
        public void onPickupTimeClicked() {
            showReserveTimeSheet();
        }

        @Override
        public void onReadOnlyTypeSix() {
            showOrderStatusDialog(6);
        }

        @Override
        public void onReadOnlyTypeSeven() {
            showOrderStatusDialog(7);
        }

        @Override
        public void onApplyOptionClicked(PreviewMode mode) {
            boolean applied = false;
            for (FleetFareCarOptionItem item : getOrder().getCarOptionList()) {
                applied |= item.getId() == 40 && item.getValue1() > 0;
            }
            if (applied) {
                changeOption(40, 1, false);
                changeOption(41, 0, false);
            } else {
                changeOption(40, 1, true);
            }
            applyOptionChange(mode);
        }

        @Override
        public void onApplyOptionMissing() {
            showMoreOptionDialog();
        }

        @Override
        public void onRateOptionRequested() {
            removeExcludedOptions(46);
            changeOption(46, 1, true);
            applyOptionChange(PreviewMode.PREVIEW);
        }

        @Override
        public void onServiceSelectionChanged() {
            showFareDetail();
        }

        @Override
        public void onBottomHeaderClicked() {
            showFareTypeDialog();
        }

        @Override
        public void onMoreOptionClicked() {
            setViewMode(PreviewMode.MORE_OPTION);
        }

        @Override
        public void onTipsClicked(boolean updateFare) {
            showTipsPickerSheet(updateFare);
        }

        @Override
        public void onRateOptionChanged(boolean select) {
            changeOption(46, 1, select);
            applyOptionChange(PreviewMode.PREVIEW);
        }

        @Override
        public void onTopClicked() {
            showFareOptionDialog();
        }
    };

    private PickupType toPickupType(AddressType point) {
        return point == AddressType.END ? PickupType.DROP_OFF : PickupType.PICK_UP;
    }

    protected final AddressAdapter.Listener addressListener = new AddressAdapter.Listener() {
        @Override
        public void onTripAddressEdit(PickupType tripType, AddressItem address) {
            toggleFavourite(address);
        }

        @Override
        public void onAutoCompleteSelected(PickupType tripType, AutoCompleteItem location) {
            pickupType = tripType;
            MapBase.this.onAutoCompleteSelected(location);
        }

        @Override
        public void onAddressSelected(PickupType tripType, AddressItem address) {
            selectAddress(tripType, address);
        }

        @Override
        public void onTripTypeLocationClick(PickupType tripType) {
            openPinLocation(tripType);
        }

        @Override
        public void onTripTypeCleared(PickupType tripType) {
            checkLocationPermission();
        }

        @Override
        public void onTitleActionClick(PickupType tripType) {
            loadFavoriteAddresses();
        }

        @Override
        public void onShowMoreClick(int position) {
            maxNearbyCount = Integer.MAX_VALUE;
            refreshListByState();
        }

        @Override
        public void onPointAutoCompleteSelected(AddressType point, AutoCompleteItem location) {
            onAutoCompleteSelected(toPickupType(point), location);
        }

        @Override
        public void onPointAddressSelected(AddressType point, AddressItem address) {
            selectAddress(toPickupType(point), address);
        }

        @Override
        public void onPointAddressEdit(AddressType point, AddressItem address) {
            toggleFavourite(address);
        }

        @Override
        public void onPointLocationClick(AddressType point) {
            openPinLocation(toPickupType(point));
        }

        @Override
        public void onPointClear(AddressType point) {
            checkLocationPermission();
        }

        @Override
        public void onPointTitleClick(AddressType point) {
            loadFavoriteAddresses();
        }
    };
}
