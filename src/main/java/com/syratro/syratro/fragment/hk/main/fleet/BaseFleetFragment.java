/*
 * Provides the shared base for the fleet booking screen, which is a bottom sheet over a Google
 * map. It holds the views, dialogs, flags and handlers that its subclasses fill in and use, and it
 * declares the hooks they implement. The order being built is not stored in a field. It lives in
 * the AppState singleton, is read through getOrder and is replaced by resetOrderState. Because of
 * this, every subclass method and every callback sees the same current order, and a reset affects
 * all of them at once.
 */
package com.syratro.syratro.fragment.hk.main.fleet;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.fragment.dialog.BusyTrafficDialogFragment;
import com.syratro.syratro.fragment.dialog.FleetFareServiceDialogFragment;
import com.syratro.syratro.fragment.dialog.FleetPaymentDialogFragment;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetOrderCheckItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.FleetTrafficItem;

import app.base2.BottomSheetView;
import app.fenrinor.FareRowAdapter;
import app.place.AddressAdapter;
import app.resources2.AppState;
import app.resources2.PickupType;
import app.resources2.PreviewMode;
import app.resources2.RouteSource;
import app.resources2.SearchListType;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFleetFragment extends BottomSheetView {

    protected GoogleMap googleMap;
    protected SupportMapFragment mapFragment;

    protected FleetOrderItem fleetOrder;
    protected FleetTrafficItem traffic;
    protected FleetOrderCheckItem orderCheck;
    protected CityItem cityConfig;

    /**
     * Raw list with no element type, so any item type can be added and callers must cast what they
     * read back.
     */
    protected List autoCompleteList = new ArrayList();
    protected RouteSource routeSource;
    protected AutocompleteSessionToken sessionToken;
    protected AddressAdapter listAdapter;
    protected double centerLatitude;
    protected double centerLongitude;
    /**
     * Set back to false by messageHideTask in FleetCallbackFragment when the message text is
     * hidden; the two flags after it only get their initial false here.
     */
    protected Boolean isBusy = false;
    protected Boolean isFareLoaded = false;
    protected Boolean isRouteDrawn = false;
    protected SearchListType listState;
    protected PickupType pickupType;
    protected PreviewMode viewMode;
    /**
     * Each Handler uses the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment. Of the three, only timerHandler is emptied by
     * clearPendingCallbacks, which FleetFragment.onDestroy calls.
     */
    protected Handler uiHandler = new Handler();
    protected Handler timerHandler = new Handler();
    protected Handler delayHandler = new Handler();
    protected Runnable hideRunnable;
    protected int passengerCount = 2;
    protected int maxStops = 5;


    protected RelativeLayout bottomSheetLayout;
    protected BottomSheetBehavior sheetBehavior;
    protected View overlayView;

    protected LinearLayout fareLayout;
    protected RecyclerView carRecyclerView;
    protected FareRowAdapter fareRowAdapter;
    protected FontTextView priceText;
    protected TextView messageText;

    protected RelativeLayout searchLayout;
    protected LinearLayout bottomBar;
    protected LinearLayout pickupLayout;
    protected TextView pickupTimeText;
    protected TextView remarkText;
    protected RelativeLayout mapContainer;

    protected RelativeLayout addressLayout;
    protected RelativeLayout resultLayout;
    protected RelativeLayout footerLayout;
    protected AlertDialogFragment loadingDialog;
    protected BusyTrafficDialogFragment busyTrafficDialog;
    protected FleetPaymentDialogFragment paymentDialog;
    protected FleetFareServiceDialogFragment fareServiceDialog;
    protected AlertDialogFragment alertDialog;


    protected LinearLayout timerLayout;
    protected TextView searchHintText;
    protected LinearLayout promoPanel;
    protected EditText searchEditText;
    protected ImageView clearIcon;
    protected RelativeLayout previewPanel;
    protected LinearLayout confirmPanel;


    protected ImageView wechatIcon;
    protected LinearLayout trafficPanel;

    protected LinearLayout carOptionPanel;
    protected LinearLayout extraOptionPanel;
    protected ImageView dropoffIcon;
    protected ImageView arrowIcon;
    protected ImageView octopusIcon;
    protected ImageView callIcon;
    protected ImageView paymeIcon;
    protected ImageView favoriteIcon;
    protected ImageView myLocationIcon;
    protected ImageView alipayIcon;

    protected LinearLayout pickupPanel;
    protected LinearLayout destinationPanel;
    protected LinearLayout addressPanel;
    protected LinearLayout remarkPanel;
    protected ImageView pickupIcon;
    protected EditText pickupAddressInput;
    protected EditText dropoffAddressInput;
    protected RelativeLayout errorLayout;
    protected GhostButton payButton;
    protected GhostButton cancelButton2;
    protected GhostButton confirmButton3;
    protected RecyclerView suggestionList;
    protected TextView distanceText;
    protected TextView durationText;
    protected TextView etaText;
    protected TextView fareText;
    protected ImageView trafficIcon;
    protected AlertDialogFragment farawayDialog;
    protected View orderBar;
    protected NumberPicker tips_picker;
    protected View confirmBtn;
    protected View cancelBtn;
    protected View dismissBtn;
    protected TextView text_msg;
    protected NumberPicker bookTimePickerDayNumber;
    protected NumberPicker bookTimePickerHourNumber;
    protected NumberPicker bookTimePickerMinutesNumber;
    protected View reserveConfirmButton;
    protected View reserveCancelButton;
    protected int minAddressLength = 2;


    /**
     * These hooks are split between subclasses. FleetServiceFragment implements the network
     * requests (fare build, route, traffic, nearby drivers, favourites and trip record).
     * FleetFragment implements the panel visibility queries.
     */
    protected abstract void initViews2();
    protected abstract void setupListeners();
    protected abstract void initMap();
    protected abstract void updateCarOptions();
    protected abstract void setLoading(boolean isLoading);
    protected abstract void hideFareSheet();
    protected abstract void showFareDetail();
    protected abstract void submitFareRequest();
    protected abstract void fetchFareSelection();
    protected abstract void setMapLocked(boolean isLocked);
    protected abstract void fetchRouteEstimate();
    protected abstract void fetchFareByOrder();
    protected abstract void onAutoCompleteSelected(AutoCompleteItem item);
    protected abstract void fetchTrafficEstimate();

    /**
     * Reads the singleton on every call and keeps no cached copy. A resetOrderState between two
     * calls therefore changes the object that later calls return.
     */
    protected FleetOrderItem getOrder() {
        return AppState.getInstance().getFleetOrder();
    }
    protected abstract void fetchNearbyDrivers();
    /**
     * Each of the three queries below returns false when the host activity or the panel view is
     * null, so callers may use them before the view exists or after the fragment is detached.
     */
    public abstract boolean isOptionPanelShown();
    public abstract boolean isMoreOptionShown();
    public abstract boolean isPreviewShown();
    protected abstract void setSheetDraggable(boolean isDraggable);
    protected abstract boolean isFareShown();
    protected abstract void refreshReserveTime();
    protected abstract void updateDrivers(boolean showRoute, List list);
    protected abstract void onCarTypeSelected(int position);
    protected abstract void validateAddress(AddressItem item);
    protected abstract void loadFavoriteAddresses();
    protected abstract List filterCarOptions(List list);
    protected abstract void setViewMode(PreviewMode mode);
    protected abstract void clearSearch();


    /**
     * Starts a fresh order. The pending order in AppState is cleared first, then a new
     * FleetOrderItem is installed. The new order has car type and car group set to -1 and a car
     * option list holding exactly one entry, built from (38, 1).
     */
    protected void resetOrderState() {

        AppState.getInstance().setPendingOrder(null);
        List<FleetFareCarOptionItem> carOptionList = new ArrayList();
        // This option list is the one that submitFareRequest and fetchFareSelection later walk to
        // build the option text and the selected options.
        carOptionList.add(new FleetFareCarOptionItem(38, 1));

        FleetOrderItem orderItem = new FleetOrderItem();
        orderItem.setCarType(-1);
        orderItem.setCarGroup(-1);
        orderItem.setCarOptionList(carOptionList);

        AppState.getInstance().setFleetOrder(orderItem);
    }
    protected abstract void startOrder();
    protected abstract void setOptionIcon(ImageView icon, boolean isActive, int activeResId, int inactiveResId);

    protected abstract void fetchRoutePath(String directionId, float lat, float lon, String polylinePoints);
    protected abstract void refreshMap();
    protected abstract void addAddressHistory(AddressItem item);
    protected abstract List filterSuggestions(List list);
}
