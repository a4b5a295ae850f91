/*
 * Abstract base fragment for the taxi booking screen, holding the view references and booking
 * flags that its subclasses fill and read, with abstract hooks for fares, addresses, routes and
 * the map. Order data is never cached here: every getOrder() call fetches the current order from
 * the AppSession singleton. Option toggles write the same selection into two places, the order's
 * car option input list and the optionItems list shown by optionAdapter, and then hand optionItems
 * back to the adapter. The fare-now click runs a chain of guards, collects pending flags from the
 * selected options, and then either asks one of three fare hooks for a price or settles a pay mode
 * first. Subclasses must assign the view fields and carTypeClickListener before setupViews runs,
 * because it dereferences all of them and builds the car type adapter with that listener.
 */
package app.booking2;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.layout.LockBottomSheetBehavior;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.BillDetailItem;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.FareItem;
import com.syratro.syratro.model.InfoMessageItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.OrderItem;

import app.adapter.BillDetailAdapter;
import app.caroption.InputOptionAdapter;
import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.dao.CarTypeDao;
import app.dao.CityDao;
import app.dao.ConfigKeyValueDao;
import app.dao.CurrencyDao;
import app.dialog.AlertDialogFragment;
import app.dialog.BusyTrafficDialogFragment;
import app.dialog.PayModeDialogFragment;
import app.fare.calc.WhatsAppHelper;
import app.resources2.AddressType;
import app.ui.attrs.AppSession;
import app.ui.attrs.BookingDataStore;
import app.location.task.ReverseGeocodeTask;
import app.ui.base.BottomPanelFragment;
import app.ui.base.TouchMapFragment;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;
import app.util2.DateHelper;
import app.util2.DeviceHelper;
import app.util2.Logger;
import search.result.SearchResultAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subclasses supply every hook declared below; the concrete methods here only toggle views, edit
 * the order's option lists and call those hooks in a fixed order.
 */
public abstract class CallTaxiScreen extends BottomPanelFragment {

    protected RelativeLayout mapLayout;
    protected ImageView myLocationButton;
    protected LinearLayout sheetLayout;
    protected LinearLayout pickupSheetLayout;

    protected BookingDataStore bookingStore;
    /**
     * Mixed list fed to optionAdapter; the listeners here inspect only its InputTypeItem entries
     * and skip every other element.
     */
    protected List<Object> optionItems = new ArrayList<Object>();
    protected List<BillDetailItem> billDetails = new ArrayList<BillDetailItem>();
    protected List<Object> otherItems = new ArrayList<Object>();
    protected List<String> textItems = new ArrayList<String>();
    protected SearchResultAdapter carTypeAdapter;
    protected SearchResultAdapter.SearchActionListener carTypeClickListener;

    protected InputOptionAdapter optionAdapter;
    protected AlertDialogFragment alertDialog;
    protected BusyTrafficDialogFragment busyTrafficDialog;
    protected BillDetailAdapter fenriNor;
    protected List<FareItem> fareItems = new ArrayList<FareItem>();

    protected TextView statusTextView;
    protected LinearLayout detailLayout;
    protected LinearLayout bottomLayout;
    protected FontTextView pickupTextView, dropoffTextView;
    protected LinearLayout fareLayout;
    protected RecyclerView fareRecycler;
    protected LinearLayoutManager optionLayoutManager;
    protected RecyclerView optionRecycler;
    protected TextView carTypeTextView, priceTextView, footerTextView, whatsAppTitleTextView, whatsAppDescriptionTextView;
    protected LinearLayout emptyLayout;
    protected RelativeLayout noCarLayout;
    protected RelativeLayout progressLayout;
    protected RelativeLayout carTypeLayout;
    protected ImageView backButton;
    protected ImageView orderConfirmBackButton;
    protected RecyclerView carTypeRecycler;
    protected LinearLayoutManager carTypeLayoutManager;
    protected ImageView versionImage;

    protected CheckBox hkPriceCheckBox;
    protected LinearLayout helpLayout;
    protected LinearLayout octopusLayout;
    protected LinearLayout whatsAppSupportLayout;
    protected LinearLayout supportLayout;
    protected LinearLayout paymeLayout;

    protected ImageView octopusCheckImage;

    protected ImageView paymeCheckImage;

    protected View emptyView;

    protected boolean ignoreMeterPriceChange = false;
    /**
     * octopusSelected and paymeSelected mirror their check images and the select flag of the
     * hkg_taxi_pay_method_octopus and hkg_taxi_pay_method_payme options; a location swap resets
     * both to false.
     */
    protected boolean octopusSelected = false;
    protected boolean paymeSelected = false;
    protected boolean cardAllowed = false;
    protected boolean cashAllowed = false;
    /**
     * fareNowButton ignores clicks while this is true.
     */
    protected boolean requestPending = false;

    protected BillDetailAdapter billDetailAdapter;

    protected LinearLayout contentLayout;

    protected LinearLayout optionLayout;

    /**
     * Set by lockInput and by an orderNowButton click, cleared by unlockInput; fareNowButton and
     * orderNowButton both return early while it is true, so a second orderNowButton tap cannot
     * call prepareOrderNow twice.
     */
    protected boolean locked = false;
    /**
     * The swap listener sets this false before rewriting the order and calling
     * checkLocationToCallFareApi, then true again once that call returns.
     */
    protected boolean fareRefreshEnabled = true;
    protected boolean routeVisible = false;
    protected boolean mapReady = false;
    /**
     * A Handler built with no argument binds to the Looper of the thread that constructs the
     * fragment, so posts to it run on that thread.
     */
    protected Handler mainHandler = new Handler();

    protected LinearLayout routeLayout;
    protected LinearLayout orderingLayout;
    protected ImageView swapLocationButton;
    protected GhostButton confirmButton, payButton, cancelButton, closeButton, fareNowButton, orderNowButton;

    protected EditText pickupEditText, dropoffEditText;
    protected LinearLayout pickupLayout;
    protected LinearLayout dropoffLayout;
    protected LinearLayout sheetHeaderLayout;
    protected ImageView pickupIcon;
    protected ImageView dropoffIcon;
    protected ImageView logoImage;
    protected FontTextView orderNowTitle, orderNowSubtitle;
    protected FontTextView infoMessageText;
    protected ImageView arrowImage;
    protected LinearLayout lockedLayout, unlockedLayout, couponLayout, scheduleLayout, infoMessageLayout, reserveTimeLayout;

    protected TouchMapFragment mapFragment;
    /**
     * When swapEnabled is false both the swap button and fareNowButton ignore clicks; pickupEdited
     * and dropoffEdited decide which address fills the support message template.
     */
    protected boolean swapEnabled = true, pickupEdited = false, dropoffEdited = false, autoUpdateEnabled = true;

    protected boolean hasFareCache = false;
    protected boolean isFareLoaded = false;
    protected boolean cashPayment = false;
    protected GoogleMap googleMap;
    protected ReverseGeocodeTask markerHelper;
    protected GoogleApiClient googleApiClient;
    public AutocompleteSessionToken sessionToken;
    protected CityItem city;
    protected CurrencyItem currency;
    protected ProgressBar loadingProgressBar;
    protected RelativeLayout loadingLayout;
    protected BottomSheetBehavior bottomSheetBehavior;
    protected Handler delayHandler = new Handler();
    protected Handler retryHandler = new Handler();
    protected Handler timeoutHandler = new Handler();
    protected Runnable pendingTask;

    /**
     * fareNowButton only ever sets these to true, so once set they stay true across later clicks
     * as far as this class's code goes.
     */
    protected boolean octopusPending = false, wheelchairPending = false, hybridPending = false, bigTaxiPending = false, farAwayPending = false;

    public ImageView clearButton;
    protected LinearLayout carGroupLayout;
    protected RelativeLayout headerLayout;
    protected View rootView2;

    protected PayModeDialogFragment payModeDialog;

    protected int defaultCarGroup = 2;

    protected boolean cityRequest = false ;
    /**
     * Filled only when the customer's city id is "1"; for any other city they keep the default
     * 0.0.
     */
    protected double redTaxiMinPrice;
    protected double greenTaxiMinPrice;


    protected abstract void clearOrderState();

    /**
     * Called by lockInput before any control is disabled.
     */
    protected abstract void cancelPendingRequests();

    /**
     * Called by orderNowButton after locked is set and the ordering layout has been shown.
     */
    protected abstract void prepareOrderNow();

    protected abstract void reloadCarTypes();

    protected abstract void resetFareView();

    protected abstract void resetBooking();

    protected abstract void hideLoading();

    protected abstract void showAddress(AddressItem addressItem);

    protected abstract void selectAddress(AddressItem addressItem, AddressType addressPoint);

    protected abstract void hideCarGroups();

    protected abstract void onAddressPicked(AddressType addressPoint);

    protected abstract void checkFarPickup();

    /**
     * Reached once the order holds a pay mode: directly for a car type with a single mode, or from
     * the pay-mode dialog callback.
     */
    protected abstract void proceedAfterPayMode();

    /**
     * One of three fare hooks chosen by fareNowButton: requestFareCarType7 for city "1" with car
     * type "7", requestFareCityOne for other car types in city "1", and this one for every other
     * city.
     */
    protected abstract void requestFareDefault();

    protected abstract void refreshMap();

    protected abstract void requestFareCarType7();

    protected abstract void requestFareCityOne();

    protected abstract void moveCameraToUser();

    protected abstract void refreshOptions();

    protected abstract void saveDirection(String source, float distance, float duration, String points);

    /**
     * setupViews ends by calling this with two nulls, so implementations must accept a null group
     * and a null type.
     */
    protected abstract void showCarSelection(CarGroupItem carGroupItem, CarTypeItem carTypeItem);

    protected abstract void setSheetExpanded(boolean expand);

    /**
     * Called by fareNowButton when the order has no estimate point list yet; that click then
     * returns without requesting a fare.
     */
    protected abstract void fetchEstimate();

    protected abstract void onLocationResolved(Location location, String labels);

    /**
     * The back button on the order confirm view calls this with true.
     */
    protected abstract void closeOrderConfirm(Boolean animate);

    protected abstract void showCarTypes();

    /**
     * Called by the swap listener after pickup and first dropoff have been exchanged in the order,
     * while fareRefreshEnabled is false.
     */
    protected abstract void checkLocationToCallFareApi();

    protected abstract void onAddressSelected(AddressType addressPoint, AddressItem addressItem);

    protected abstract void onAutoCompleteSelected(AddressType addressPoint, AutoCompleteItem autoCompleteItem);

    protected abstract void onLocationChanged();

    protected abstract void requestMapBoxRoute();

    protected abstract void requestNearbyAddresses();

    /**
     * Reverses lockInput view by view: the swap button becomes visible again, having been hidden
     * through hideSwapButton, and couponLayout returns from INVISIBLE to VISIBLE.
     */
    protected void unlockInput() {
        locked = false;
        pickupLayout.setClickable(true);
        dropoffLayout.setClickable(true);
        pickupEditText.setEnabled(true);
        dropoffEditText.setEnabled(true);
        reserveTimeLayout.setClickable(true);
        swapLocationButton.setVisibility(View.VISIBLE);
        lockedLayout.setVisibility(View.GONE);

        unlockedLayout.setVisibility(View.VISIBLE);
        scheduleLayout.setVisibility(View.VISIBLE);
        couponLayout.setVisibility(View.VISIBLE);
        arrowImage.setVisibility(View.VISIBLE);

        // instanceof is false for a plain BottomSheetBehavior and for null, so the lock call is
        // skipped in both cases instead of failing on the cast.
        if (bottomSheetBehavior instanceof LockBottomSheetBehavior) {
            ((LockBottomSheetBehavior) bottomSheetBehavior).setLocked(false);
        }
    }

    /**
     * locked is already true and cancelPendingRequests has run before any view changes;
     * couponLayout is made INVISIBLE rather than GONE, so it keeps its space while the other
     * layouts collapse.
     */
    protected void lockInput() {
        locked = true;
        cancelPendingRequests();
        pickupLayout.setClickable(false);
        dropoffLayout.setClickable(false);
        pickupEditText.setEnabled(false);
        dropoffEditText.setEnabled(false);
        reserveTimeLayout.setClickable(false);
        hideSwapButton();
        lockedLayout.setVisibility(View.VISIBLE);

        unlockedLayout.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.INVISIBLE);
        arrowImage.setVisibility(View.GONE);

        if (bottomSheetBehavior instanceof LockBottomSheetBehavior) {
            ((LockBottomSheetBehavior) bottomSheetBehavior).setLocked(true);
        }
    }

    /**
     * Looks the order up again on each call, so a listener sees whatever order AppSession holds at
     * click time, not one captured when setupViews ran.
     */
    protected OrderItem getOrder() {
        return AppSession.getInstance().getOrderItem();
    }

    protected void hideSwapButton() {
        swapLocationButton.setVisibility(View.GONE);
    }

    /**
     * Starts a fresh Places autocomplete session token, then resolves the city from the stored
     * customer and the currency from that city; the currency lookup reads city.getCurrency_id(),
     * so CityDao must return a city here.
     */
    protected void loadCityAndCurrency(){
        sessionToken = AutocompleteSessionToken.newInstance();
        city = CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId());

        currency = CurrencyDao.getInstance().findById(city.getCurrency_id());

        if (AppPreferences.getInstance().getCustomer().getCityId().equals("1")) {
            // Both lookups pass "-1" as the last two arguments and differ in the key and second
            // argument; Double.valueOf parses the stored text, so "20" becomes 20.0 and a
            // non-numeric value throws NumberFormatException.
            redTaxiMinPrice =  Double.valueOf(ConfigKeyValueDao.getInstance().findByKeyAndCity("red_taxi_min_company_price",
                            "1", "-1", "-1").getConfig_value());
            greenTaxiMinPrice =  Double.valueOf(ConfigKeyValueDao.getInstance().findByKeyAndCity("green_taxi_min_company_price",
                    "2", "-1", "-1").getConfig_value());

        }

    }

    /**
     * Shows the info bar only when a stored info message exists and its is_display is exactly "1";
     * a missing message, a null flag or any other value hides the layout.
     */
    protected void initInfoMessage(){
        Logger.getInstance().log("initInfoMessage " + AppPreferences.getInstance().getInfoMessage());

        if (AppPreferences.getInstance().getInfoMessage() !=null && AppPreferences.getInstance().getInfoMessage().getIs_display() != null && AppPreferences.getInstance().getInfoMessage().getIs_display().equals("1")) {

            InfoMessageItem infoMessageItem = AppPreferences.getInstance().getInfoMessage();

            // The title is parsed as HTML, and LinkMovementMethod on the next line makes links
            // inside it respond to taps.
            infoMessageText.setText(Html.fromHtml(infoMessageItem.getTitle()));
            infoMessageText.setMovementMethod(LinkMovementMethod.getInstance());

            infoMessageLayout.setVisibility(View.VISIBLE);


            if (infoMessageItem.getIs_button().equals("1")){
                infoMessageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }

        }else{
            infoMessageLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Puts the screen into its starting state, chooses language-specific artwork and attaches
     * every click and check listener, ending with the swap button hidden and no car selection
     * shown.
     */
    protected void setupViews() {


        versionImage.setVisibility(View.GONE);
        // A local manager is created for carTypeRecycler; the carTypeLayoutManager field is not
        // assigned by this method.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        carTypeRecycler.setLayoutManager(layoutManager);
        carTypeAdapter = new SearchResultAdapter(getHostActivity(), carTypeClickListener);
        carTypeRecycler.setAdapter(carTypeAdapter);
        carTypeLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // The empty view starts visible while rootView2, the car type list, progress and loading
        // layouts all start hidden.
        emptyView.setVisibility(View.VISIBLE);
        rootView2.setVisibility(View.GONE);


        myLocationButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        helpLayout.setVisibility(View.GONE);
        octopusLayout.setVisibility(View.GONE);
        paymeLayout.setVisibility(View.GONE);


        // Only the exact code "zh-HK" selects the Chinese logo and local version image; any other
        // language code gets the English artwork.
        if (AppPreferences.getInstance().getCustomer().getLanguageCode().equals("zh-HK")){
            logoImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.call_taxi_page_top_logo_cn));
            versionImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.call_taxi_page_top_version_local));
        }else{
            logoImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.call_taxi_page_top_logo));
            versionImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.call_taxi_page_top_version_local_en));
        }

        supportLayout.setVisibility(View.VISIBLE);
        whatsAppSupportLayout.setVisibility(View.VISIBLE);

        whatsAppTitleTextView.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.white));
        whatsAppDescriptionTextView.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.white));

        hkPriceCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The crash log line is written on every change, including changes made while
                // ignoreMeterPriceChange is true.
                AnalyticsTracker.getInstance().logCrashlyticsMessage("onClick hkPriceCheckBox");

                // While ignoreMeterPriceChange is true, a checked-state change leaves the car options
                // untouched and the checkbox only changes its look.
                if (ignoreMeterPriceChange) return;


                // select meter price option for all hkg_taxi_misc groups
                for (InputTypeItem inputTypeItem : getOrder().getCarOptionInputList()) {
                    // Every hkg_taxi_misc group is scanned, and picking the meter-price state
                    // always clears tips, setting select false and input number 0, whether the box
                    // was just checked or unchecked.
                    if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                        for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                            if (carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                                carOptionItem.setSelect(isChecked);
                            }
                            if (carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {
                                carOptionItem.setSelect(false);
                                carOptionItem.setInputNumber(0);
                            }
                        }
                    }
                }

                // The same edits are repeated on optionItems, which may hold its own InputTypeItem
                // objects apart from the order's list; if the two lists share objects, this pass
                // just writes the same values again.
                for (int i = 0; i< optionItems.size(); i++){
                    if (optionItems.get(i) instanceof InputTypeItem) {
                        InputTypeItem inputTypeItem = (InputTypeItem) optionItems.get(i);

                        if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                            for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                                if (carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                                    carOptionItem.setSelect(isChecked);
                                }
                                if (carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {
                                    carOptionItem.setSelect(false);
                                    carOptionItem.setInputNumber(0);
                                }
                            }
                        }

                    }
                }

                // Hands the edited list back to optionAdapter and then calls refreshOptions; the
                // octopus and payme toggles below do only the first of these two steps.
                optionAdapter.setItems(optionItems);
                refreshOptions();
            }
        });

        // Flips octopusSelected and its check image, then writes the new value into the
        // hkg_taxi_pay_method_octopus option in both the order list and optionItems, following the
        // same two-list pattern as the meter-price listener.
        octopusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.getInstance().logCrashlyticsMessage("onClick octopusLayout");

                if (octopusSelected) {
                    octopusSelected = false;
                    octopusCheckImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.checkbox_disable));

                } else {
                    octopusSelected = true;
                    octopusCheckImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.checkbox_enable));
                }

                for (InputTypeItem inputTypeItem : getOrder().getCarOptionInputList()) {
                    if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                        for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                            if (carOptionItem.getOption_name().equals("hkg_taxi_pay_method_octopus")) {
                                carOptionItem.setSelect(octopusSelected);
                            }
                        }
                    }
                }

                for (int i = 0; i< optionItems.size(); i++){
                    if (optionItems.get(i) instanceof InputTypeItem) {
                        InputTypeItem inputTypeItem = (InputTypeItem) optionItems.get(i);

                        if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                            for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                                if (carOptionItem.getOption_name().equals("hkg_taxi_pay_method_octopus")) {
                                    carOptionItem.setSelect(octopusSelected);
                                }
                            }
                        }

                    }
                }

                optionAdapter.setItems(optionItems);

            }
        });

        // Same toggle as octopusLayout, applied to paymeSelected and hkg_taxi_pay_method_payme;
        // the two flags are independent, so both can be selected at once.
        paymeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.getInstance().logCrashlyticsMessage("onClick paymeLayout");

                if (paymeSelected) {
                    paymeSelected = false;
                    paymeCheckImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.checkbox_disable));
                } else {
                    paymeSelected = true;
                    paymeCheckImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.checkbox_enable));
                }

                for (InputTypeItem inputTypeItem : getOrder().getCarOptionInputList()) {
                    if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                        for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                            if (carOptionItem.getOption_name().equals("hkg_taxi_pay_method_payme")) {
                                carOptionItem.setSelect(paymeSelected);
                            }
                        }
                    }
                }

                for (int i = 0; i< optionItems.size(); i++){
                    if (optionItems.get(i) instanceof InputTypeItem) {
                        InputTypeItem inputTypeItem = (InputTypeItem) optionItems.get(i);

                        if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                            for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                                if (carOptionItem.getOption_name().equals("hkg_taxi_pay_method_payme")) {
                                    carOptionItem.setSelect(paymeSelected);
                                }
                            }
                        }
                    }
                }
                optionAdapter.setItems(optionItems);

            }
        });

        // Exchanges pickup and first dropoff in the order, the edit fields and the summary text
        // views, clears both payment selections, and then asks the subclass to check whether a
        // fare can be requested.
        swapLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.getInstance().logCrashlyticsMessage("onClick swapLocationButton");


                // This guard runs before any state change, so a refused swap leaves
                // fareRefreshEnabled and the order untouched.
                if (!swapEnabled) return;

                fareRefreshEnabled = false;

                // All six values are read before any setter runs, otherwise the dropoff copy would
                // read the new pickup; for example, pickup A at (1,2) and dropoff B at (3,4)
                // become pickup B at (3,4) and dropoff A at (1,2).
                String pickupAddressName = getOrder().getPickup_address();
                String dropoffAddressName = getOrder().getDropoff1_address();
                String pickupLat = getOrder().getPickup_lat();
                String pickupLon = getOrder().getPickup_lon();

                String dropoffLat = getOrder().getDropoff1_lat();
                String dropoffLon = getOrder().getDropoff1_lon();

                //Swap operation.
                getOrder().setPickup_lat(dropoffLat);
                getOrder().setPickup_lon(dropoffLon);
                getOrder().setDropoff1_lat(pickupLat);
                getOrder().setDropoff1_lon(pickupLon);
                getOrder().setPickup_address(dropoffAddressName);
                getOrder().setDropoff1_address(pickupAddressName);

                // Addresses appear both in the edit texts and in the FontTextViews, so both pairs
                // are swapped to keep them in step with the order.
                pickupEditText.setText(dropoffAddressName);
                dropoffEditText.setText(pickupAddressName);

                pickupTextView.setText(dropoffAddressName);
                dropoffTextView.setText(pickupAddressName);

                // Every swap clears the octopus and payme selections in the flag, the check image
                // and both option lists.
                octopusSelected = false;
                octopusCheckImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.checkbox_disable));


                for (InputTypeItem inputTypeItem : getOrder().getCarOptionInputList()) {
                    if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                        for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                            if (carOptionItem.getOption_name().equals("hkg_taxi_pay_method_octopus")) {
                                carOptionItem.setSelect(false);
                            }
                        }
                    }
                }

                for (int i = 0; i< optionItems.size(); i++){
                    if (optionItems.get(i) instanceof InputTypeItem) {
                        InputTypeItem inputTypeItem = (InputTypeItem) optionItems.get(i);

                        if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                            for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                                if (carOptionItem.getOption_name().equals("hkg_taxi_pay_method_octopus")) {
                                    carOptionItem.setSelect(false);
                                }
                            }
                        }

                    }
                }

                paymeSelected = false;
                paymeCheckImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.checkbox_disable));

                for (InputTypeItem inputTypeItem : getOrder().getCarOptionInputList()) {
                    if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                        for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                            if (carOptionItem.getOption_name().equals("hkg_taxi_pay_method_payme")) {
                                carOptionItem.setSelect(false);
                            }
                        }
                    }
                }

                for (int i = 0; i< optionItems.size(); i++){
                    if (optionItems.get(i) instanceof InputTypeItem) {
                        InputTypeItem inputTypeItem = (InputTypeItem) optionItems.get(i);

                        if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                            for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                                if (carOptionItem.getOption_name().equals("hkg_taxi_pay_method_payme")) {
                                    carOptionItem.setSelect(false);
                                }
                            }
                        }

                    }
                }


                Logger.getInstance().log("checkLocationToCallFareApi #1");

                // The call runs synchronously with fareRefreshEnabled still false; anything it
                // posts for later will run after the flag has been set back to true.
                checkLocationToCallFareApi();

                fareRefreshEnabled = true;


            }
        });

        orderConfirmBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().logCrashlyticsMessage("onClick orderConfirmBackButton");

                closeOrderConfirm(true);

            }
        });

        // Checks in order that swapping is enabled, no request is pending, the screen is unlocked,
        // a car type is chosen, any reserved time has been reached and an estimate exists, then
        // either requests a fare or settles the pay mode.
        fareNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.getInstance().logCrashlyticsMessage("onClick fareNowButton");

                if (!swapEnabled) return;
                if (requestPending) return;
                if (locked) return;

                if (TextUtils.isEmpty(getOrder().getCar_type())) {
                    return;
                }



                // Reads the order through AppSession directly, the same object getOrder returns;
                // when a pickup time is set and isBefore(now, pickupTime) holds, the click ends
                // with the reserve-time message, and the cast requires the host to be a
                // MainActivity.
                if (AppSession.getInstance().getOrderItem().getPickupTime() != null){

                    Date pickupTime = DateHelper.getInstance().toDate(AppSession.getInstance().getOrderItem().getPickupTime());
                    Date now = DateHelper.getInstance().toDate(DateHelper.getInstance().getCurrentTime());

                    if (DateHelper.getInstance().isBefore(now,pickupTime)){
                        ((MainActivity) getHostActivity()).showMessage(getResources().getString(R.string.reserve_time_early_error_message));
                        return;
                    }
                }

                // With no estimate points the click only starts fetchEstimate and returns; nothing
                // here repeats the click once the estimate arrives, so the user must tap again.
                if (getOrder().getEstimatePointItemList() == null) {
                    fetchEstimate();
                    return;
                }

                // confirmOrderClickEvent is logged only after every guard has passed, while
                // confirmOrderActionEvent at the end is logged on both the fare and pay-mode
                // branches.
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.confirmOrderClickEvent, null);

                // getPay_mode() is compared by exact string, so a value such as "1,2" fails both
                // equals checks and goes to the split branch.
                CarTypeItem carTypeItem = CarTypeDao.getInstance().findById(getOrder().getCar_type());

                // A pay mode of exactly "1" or "2" is copied to the order, and the fare is
                // requested in this same click without a dialog.
                if (carTypeItem.getPay_mode().equals("1") || carTypeItem.getPay_mode().equals("2")) {
                    getOrder().setPayMode(carTypeItem.getPay_mode());

                    if (getOrder().getCarOptionInputList() != null) {

                        for (InputTypeItem inputTypeItem : getOrder().getCarOptionInputList()) {
                            if (inputTypeItem.getGroupName().equals("hkg_taxi_misc") && inputTypeItem.getCarOptionList() != null) {
                                for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                                    // A selected hkg_taxi_pay_method_octopus or
                                    // hkg_taxi_pay_method_payme option both set octopusPending;
                                    // there is no separate payme pending flag.
                                    if (carOptionItem.isSelect()){
                                        if (carOptionItem.getOption_name().equals("hkg_taxi_pay_method_octopus") || carOptionItem.getOption_name().equals("hkg_taxi_pay_method_payme")) {
                                            octopusPending = true;
                                        }
                                    }

                                }

                            }

                            // Each of the three car features sets its own pending flag when
                            // selected; the checks are independent, so one click can set several
                            // of them.
                            if (inputTypeItem.getGroupName().equals("hkg_taxi_car_feature") && inputTypeItem.getCarOptionList() != null) {
                                for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                                    if (carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_taxi_car_feature_wheelchair")) {
                                        wheelchairPending = true;
                                    }

                                    if (carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_taxi_car_feature_hybrid")) {
                                        hybridPending = true;
                                    }


                                    if (carOptionItem.isSelect() && carOptionItem.getOption_name().equals("hkg_taxi_car_feature_big_taxi")) {
                                        bigTaxiPending = true;
                                    }

                                }

                            }
                        }


                    }


                    // With no known user location this check is skipped; otherwise the pickup
                    // coordinates are parsed with Double.parseDouble, so a null or non-numeric
                    // string throws here.
                    if (AppSession.getInstance().getBookingData().getUserLocationItem() != null) {
                        LocationItem userLocationItem = AppSession.getInstance().getBookingData().getUserLocationItem();

                        float distance = CameraBoundsHelper.getInstance().distanceBetween(Double.parseDouble(getOrder().getPickup_lat()), Double.parseDouble(getOrder().getPickup_lon()), userLocationItem.getLatitude(), userLocationItem.getLongitude());
                        // The test is strictly greater, so a distance of exactly 1000 leaves
                        // farAwayPending unchanged while 1000.5 sets it.
                        if (distance > 1000) {
                            farAwayPending = true;
                        }

                    }

                    // The city is checked before the car type: car type "7" gets its own hook only
                    // in city "1", and in any other city it goes to requestFareDefault like every
                    // other type.
                    if (AppPreferences.getInstance().getCustomer().getCityId().equals("1") && getOrder().getCar_type().equals("7")) {

                        requestFareCarType7();
                    } else if (AppPreferences.getInstance().getCustomer().getCityId().equals("1")) {

                        requestFareCityOne();

                    } else {

                        requestFareDefault();
                    }

                } else {
                    // Any other pay mode is read as a comma list: "1,3" splits into two entries
                    // and opens the dialog, while "3" is stored as is; String.split drops trailing
                    // empty strings, so "3," also counts as one entry and the whole text "3," is
                    // stored.
                    String pay_modes = carTypeItem.getPay_mode();
                    String[] split_pay_mode = pay_modes.split(",");

                    if (split_pay_mode.length > 1) {
                        showPayModeDialog(split_pay_mode);
                    } else {
                        getOrder().setPayMode(carTypeItem.getPay_mode());
                        proceedAfterPayMode();
                    }
                }

                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.confirmOrderActionEvent, null);

            }
        });


        // Sets locked directly rather than through lockInput, so the inputs stay enabled and
        // cancelPendingRequests is not called; the flag alone blocks repeat taps here and on
        // fareNowButton.
        orderNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.getInstance().logCrashlyticsMessage("onClick orderNowButton");

                if (locked) return;

                locked = true;

                orderingLayout.setVisibility(View.VISIBLE);
                fareRecycler.setVisibility(View.GONE);
                orderNowTitle.setVisibility(View.GONE);
                fareLayout.setVisibility(View.GONE);
                orderNowButton.setVisibility(View.GONE);


                prepareOrderNow();

            }
        });

        whatsAppDescriptionTextView.setText(WhatsAppHelper.getInstance().getSupportDescription(getHostActivity()));

        // Fills @@uid@@ and the address placeholders of the complaint template, then opens a chat
        // with the support number through WhatsAppHelper.
        whatsAppSupportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.getInstance().logCrashlyticsMessage("onClick whatsAppSupportLayout");


                String template = getResources().getString(R.string.complain_whatsapp_client_bad_address_message);

                // String.replace changes every occurrence, so when pickupEdited and dropoffEdited
                // are both true, the pickup pass uses up the placeholders and the dropoff
                // replacements find nothing left to change.
                try {
                    template = template.replace("@@uid@@", AppPreferences.getInstance().getCustomer().getId());

                    if (pickupEdited) {
                        if (getOrder() != null) {
                            template = template.replace("@@address_name@@", getOrder().getPickup_address());
                            template = template.replace("@@lat@@", getOrder().getPickup_lat());
                            template = template.replace("@@lng@@", getOrder().getPickup_lon());
                        } else {
                            // Without an order only the address name comes from the edit text, and
                            // the @@lat@@ and @@lng@@ markers remain in the message.
                            template = template.replace("@@address_name@@", pickupEditText.getText());
                        }

                    }


                    if (dropoffEdited) {
                        if (getOrder() != null) {

                            template = template.replace("@@address_name@@", getOrder().getDropoff1_address());
                            template = template.replace("@@lat@@", getOrder().getDropoff1_lat());
                            template = template.replace("@@lng@@", getOrder().getDropoff1_lon());
                        } else {
                            template = template.replace("@@address_name@@", dropoffEditText.getText());
                        }


                    }

                } catch (Exception e) {
                    // Any exception while filling the template is recorded and printed, and the
                    // chat still opens with whatever replacements were made before it.
                    AnalyticsTracker.getInstance().recordException2(e);
                    e.printStackTrace();
                }

                String countryCode = WhatsAppHelper.getInstance().getCountryCode();
                WhatsAppHelper.getInstance().openChat(getHostActivity(), countryCode, WhatsAppHelper.getInstance().getTechTeamPhone(), template);

            }
        });

        // Taps are ignored when ServerConfig reports HTTP use.
        versionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open Dortalia Activity

                if (ServerConfig.getInstance().isUseHttp()) {
                    return;
                }

                // DortaliaActivity is opened only with location permission and a known user location.
                // Otherwise the error panel is shown: its primary button reopens the pending
                // search, and its secondary button just closes the panel.
                if (!DeviceHelper.getInstance().hasLocationPermission(getHostActivity()) || AppSession.getInstance().getBookingData().getUserLocationItem() == null) {
                    showLocationPermissionError();
                    // Each tap on versionImage reassigns both listeners, replacing earlier ones;
                    // the primary button hides the panel and has MainActivity request its location
                    // permissions, so the host must be a MainActivity.
                    primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hidePanel();
                            ((MainActivity) getHostActivity()).requestLocationPermission(((MainActivity) getHostActivity()).getLocationPermissions());
                        }
                    });
                    secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hidePanel();
                        }
                    });

                } else {

                    // Shows progress, starts DortaliaActivity, then saves the host's state and
                    // finishes MainActivity, so the booking screen closes behind the new activity.
                    progressLayout.setVisibility(View.VISIBLE);
                    Intent mapIntent = new Intent(getHostActivity(), DortaliaActivity.class);
                    getHostActivity().startActivity(mapIntent);

                    ((MainActivity) getHostActivity()).saveState();
                    ((MainActivity) getHostActivity()).finish();

                }
            }
        });


        hideSwapButton();

        // Starting with a null group and a null type shows the selection area with nothing chosen.
        showCarSelection(null, null);
    }

    /**
     * Configures the shared PayModeDialogFragment instance with the customer's city and the split
     * modes; picking a mode stores it on the order and continues through proceedAfterPayMode, the
     * same path a single-mode car type takes.
     */
    protected void showPayModeDialog(String[] payModes) {
        AnalyticsTracker.getInstance().logCrashlyticsMessage("showPayModeDialog");

        payModeDialog = PayModeDialogFragment.getInstance().configure(getHostActivity(), AppPreferences.getInstance().getCustomer().getCityId(), payModes, new PayModeDialogFragment.PayModeListener() {
            @Override
            public void onPayModeSelected(String payMode) {
                getOrder().setPayMode(payMode);
                // The callback dismisses through the payModeDialog field, which is assigned before
                // show is called, so it is set by the time a choice arrives.
                payModeDialog.dismiss();
                proceedAfterPayMode();
            }
        });
        payModeDialog.show(getFragmentManager(), PayModeDialogFragment.class.getSimpleName());
    }
}
