/*
 * Holds the shared state and page setup for a taxi booking screen built on a bottom panel
 * fragment: the current order, the bound views, and the flags that gate swapping and quoting.
 * showCarGroupPage resets the panel, picks the logo images by customer language, and wires the
 * WhatsApp support, version, select car and swap handlers. requestRouteIfReady is the single entry
 * into the route and quote work, and it runs only once the order has both addresses and all four
 * coordinates. Subclasses supply the abstract route, search and quote steps.
 */
package app.location;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.syratro.syratro.activity.dortalia.priceDetail.DortaliaPriceDetailActivity;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AutoCompleteItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.DortaliaOrderItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CarGroupAdapter;
import app.ui.base.BottomPanelFragment;
import app.ui.base.TouchMapFragment;
import app.bundles.BundleFactory;
import app.config2.AppPreferences;
import app.fare.calc.WhatsAppHelper;
import app.resources2.AddressType;
import app.ui.attrs.AppSession;
import app.resources2.SearchListType;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;
import app.util2.ResultListener;
import search.result.SearchResultAdapter2;

public abstract class CallTaxiBase extends BottomPanelFragment {
    
    /**
     * Returns the field as is. It stays null until a subclass creates the order, and
     * updateOrderButton, the select car handler and the swap handler dereference it directly.
     */
    public DortaliaOrderItem getOrder() { return order; }

    protected GoogleApiClient googleApiClient;
    protected GoogleMap googleMap;
    protected TouchMapFragment mapFragment;

    protected List<Object> items = new ArrayList<>();

    /**
     * When false, taps on the swap button are ignored. A true quoteInProgress has the same effect.
     */
    protected boolean swapEnabled = true;
    protected boolean locationChanged = false;
    protected boolean quoteInProgress = false;
    /**
     * Starts true so the first quote response after setup is accepted. requestRouteIfReady sets it
     * again before each new request, and the quote listener clears it on the response it handles.
     */
    protected boolean quotePending = true;
    protected boolean cancelled = false;

    /**
     * When set, the WhatsApp support message is filled with the pickup address; dropoffEdited does
     * the same for the drop-off.
     */
    protected boolean pickupEdited = false;
    protected boolean dropoffEdited = false;
    /**
     * False only while the swap handler is exchanging the two addresses.
     */
    protected boolean swapAllowed = true;

    protected Runnable pendingTask;

    protected SearchListType bookingState;

    protected DortaliaOrderItem order;

    protected int callType = 2;

    protected RelativeLayout loadingLayout;
    protected View mainPanel;
    protected LinearLayout headerLayout;
    protected RelativeLayout logoLayout;
    protected ImageView logoImage;
    protected ImageView versionImage;
    protected LinearLayout listLayout;
    protected LinearLayout bottomSheetLayout;
    protected RecyclerView searchResultRecyclerView;
    protected RelativeLayout searchResultLayout;
    protected LinearLayout whatsAppSupportLayout;
    protected LinearLayout supportLayout;
    protected TextView supportTitleText;
    protected TextView supportDescriptionText;
    protected ImageView pickupIcon;
    protected ImageView dropoffIcon;
    protected TextView pickupTitleText;
    protected TextView dropoffTitleText;
    protected LinearLayout addressInputLayout;
    public EditText startInput;
    public EditText endInput;
    protected RelativeLayout carSelectLayout;
    protected RelativeLayout confirmLayout;
    protected LinearLayout middleLayout;
    protected LinearLayout bottomLayout;
    protected ImageView pinImage;
    protected LinearLayout bookingLayout;
    protected ImageView swapImage;
    public ImageView clearButton;
    protected ProgressBar progressBar;
    protected TextView statusText;
    /**
     * Recreated on every loadUserAddress call, so each page setup starts a new autocomplete
     * session.
     */
    public AutocompleteSessionToken sessionToken;
    protected SearchResultAdapter2 searchResultAdapter;
    protected RecyclerView carGroupRecyclerView;
    protected LinearLayout fareBottomLayout;
    protected GhostButton selectCarButton;

    protected LinearLayout moreOptionButton;
    protected RelativeLayout bottomSheetPanel;
    protected BottomSheetBehavior bottomSheetBehavior;
    protected LinearLayout sheetTitleLayout;
    protected TextView moreOptionText;
    protected ImageView moreOptionIndicator;
    protected LinearLayout sheetBodyLayout;
    protected CarGroupAdapter carGroupAdapter;
    protected LinearLayoutManager linearLayoutManager;
    protected LinearLayout carGroupLayout;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    protected Handler handler = new Handler();

    protected void hideSwapButton() {
        swapImage.setVisibility(View.GONE);
    }

    /**
     * Starts a new autocomplete session and reverse geocodes the user's location, but only when
     * the session already knows it. The callback writes country code, country name and locality
     * into the order, so the order must still exist when the lookup answers.
     */
    protected void loadUserAddress() {
        sessionToken = AutocompleteSessionToken.newInstance();

        if (AppSession.getInstance().getLocationState().getUserLocationItem() != null) {
            LocationItem currentAddress = AppSession.getInstance().getLocationState().getUserLocationItem();
            CameraBoundsHelper.getInstance().reverseGeocode(getHostActivity(), currentAddress.getLatitude(), currentAddress.getLongitude(), new ResultListener<AddressItem>() {
                @Override
                public void onResult(AddressItem item) {
                    getOrder().setCountryCode(item.getCountryCode());
                    getOrder().setCountry(item.getCountryName());
                    getOrder().setCity(item.getLocality());
                }
            });
        }
    }

    /**
     * Resets the panel to its starting look: search results, loading, clear button, progress, fare
     * area and car group list hidden, main panel shown. The button refresh comes first and needs
     * the order.
     */
    protected void showCarGroupPage() {
        updateOrderButton();
        searchResultLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        mainPanel.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        fareBottomLayout.setVisibility(View.GONE);
        carGroupLayout.setVisibility(View.GONE);
        selectCarButton.setTitle(getString(R.string.world_car_group_select_title));
        // A customer language of zh-HK gets the _cn logo with the plain version image. Any other
        // language gets the plain logo with the _en version image.
        if (AppPreferences.getInstance().getCustomer().getLanguageCode().equals("zh-HK")) {
            logoImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.call_taxi_page_top_logo_travel_cn));
            versionImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.call_taxi_page_top_version_travel));
        } else {
            logoImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.call_taxi_page_top_logo_travel));
            versionImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.call_taxi_page_top_version_travel_en));
        }

        supportLayout.setVisibility(View.VISIBLE);

        whatsAppSupportLayout.setVisibility(View.VISIBLE);
        supportTitleText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.white));
        supportDescriptionText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.white));
        supportDescriptionText.setText(WhatsAppHelper.getInstance().getSupportDescription(getHostActivity()));

        // Fills a template's @@uid@@, @@address_name@@, @@lat@@ and @@lng@@ placeholders and opens
        // a WhatsApp chat to the tech team number.
        whatsAppSupportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logCrashlyticsMessage("onClick whatsAppSupportLayout");

                String message = getResources().getString(R.string.complain_whatsapp_client_bad_address_message);

                try {
                    message = message.replace("@@uid@@", AppPreferences.getInstance().getCustomer().getId());
                    // String.replace swaps every occurrence. When both addresses were edited, the
                    // pickup values fill the placeholders first and the drop-off block finds
                    // nothing left, so drop-off data only appears when the pickup was not edited.
                    // Without an order, only the typed text is used and the coordinate
                    // placeholders stay.
                    if (pickupEdited) {
                        if (getOrder() != null) {
                            message = message.replace("@@address_name@@", getOrder().getPickup_street_name());
                            message = message.replace("@@lat@@", getOrder().getPickup_latitude());
                            message = message.replace("@@lng@@", getOrder().getPickup_longitude());
                        } else {
                            message = message.replace("@@address_name@@", startInput.getText());
                        }
                    }
                    if (dropoffEdited) {
                        if (getOrder() != null) {
                            message = message.replace("@@address_name@@", getOrder().getDropoff_street_name());
                            message = message.replace("@@lat@@", getOrder().getDropoff_latitude());
                            message = message.replace("@@lng@@", getOrder().getDropoff_longitude());
                        } else {
                            message = message.replace("@@address_name@@", endInput.getText());
                        }
                    }
                } catch (Exception e) {
                    AnalyticsTracker.getInstance().recordException2(e);
                    e.printStackTrace();
                }

                WhatsAppHelper.getInstance().openChat(getHostActivity(), WhatsAppHelper.getInstance().getCountryCode(), WhatsAppHelper.getInstance().getTechTeamPhone(), message);
            }
        });

        versionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading overlay covers the page while MainActivity starts. The casts below
                // need the host to be a DortaliaActivity or they throw ClassCastException.
                loadingLayout.setVisibility(View.VISIBLE);

                Intent intent = new Intent(getHostActivity(), MainActivity.class);
                getHostActivity().startActivity(intent);
                ((DortaliaActivity) getHostActivity()).animateForward();
                ((DortaliaActivity) getHostActivity()).finish();
            }
        });

        selectCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a car group is chosen. Otherwise it opens the price detail
                // screen for a result with request code 404, passing the whole order as a bundle.
                if (getOrder().getChooseCarGroupItem() != null) {
                    Intent intent = new Intent(activity, DortaliaPriceDetailActivity.class);
                    intent.putExtras(BundleFactory.getInstance().worldOrderBundle(getOrder()));
                    activity.startActivityForResult(intent, 404);
                    ((DortaliaActivity) activity).animateForward();
                }
            }
        });

        swapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps are ignored while disabled or while a quote is in progress, so the
                // addresses are not exchanged during a running quote request.
                if (!swapEnabled || quoteInProgress) {
                    // ignore
                } else {
                    swapAllowed = false;

                    // Swap pickup and drop-off
                    String layerOnePlaceName = getOrder().getPickup_street_name();
                    String layerTwoPlaceName = getOrder().getDropoff_street_name();
                    String layerOnePlaceLatitude = getOrder().getPickup_latitude();
                    String layerOnePlaceLongitude = getOrder().getPickup_longitude();
                    String layerTwoPlaceLatitude = getOrder().getDropoff_latitude();
                    String layerTwoPlaceLongitude = getOrder().getDropoff_longitude();
                    getOrder().setPickup_latitude(layerTwoPlaceLatitude);
                    getOrder().setPickup_longitude(layerTwoPlaceLongitude);
                    getOrder().setDropoff_latitude(layerOnePlaceLatitude);
                    getOrder().setDropoff_longitude(layerOnePlaceLongitude);

                    getOrder().setPickup_street_name(layerTwoPlaceName);
                    getOrder().setDropoff_street_name(layerOnePlaceName);

                    startInput.setText(layerTwoPlaceName);
                    endInput.setText(layerOnePlaceName);

                    // The map is redrawn right away, then a new route and quote are requested. The
                    // request returns early if either address is incomplete.
                    refreshRouteView();
                    requestRouteIfReady();

                    swapAllowed = true;
                }
            }
        });

        // The swap button ends up hidden on this page even though its handler was just set.
        hideSwapButton();
    }

    /**
     * Enables the button with a gold background only when the order has a chosen car group;
     * otherwise it disables it with the disabled colors. The quote listener calls this again after
     * each quote so the button follows the selection.
     */
    protected void updateOrderButton() {

        if (getOrder().getChooseCarGroupItem() != null) {
            selectCarButton.setEnabled(true);
            selectCarButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.black));
            selectCarButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(),R.drawable.gray_radius_gold_background));
        } else {
            selectCarButton.setEnabled(false);
            selectCarButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.disabled_button_text_color));
            selectCarButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(),R.drawable.disabled_button_background));
        }
    }

    /**
     * Returns quietly when there is no host, or when the order lacks either street name or any of
     * the four coordinate strings; TextUtils.isEmpty treats null and "" alike. Otherwise it marks
     * a quote pending and runs route preparation, route drawing and the provider lookup, which
     * starts the route and quote requests.
     */
    public void requestRouteIfReady() {
        if (getHostActivity() == null) {
            return;
        }

        if (getOrder() == null || TextUtils.isEmpty(getOrder().getPickup_street_name()) || TextUtils.isEmpty(getOrder().getDropoff_street_name()) || TextUtils.isEmpty(getOrder().getPickup_latitude()) ||
                TextUtils.isEmpty(getOrder().getPickup_longitude()) || TextUtils.isEmpty(getOrder().getDropoff_latitude()) || TextUtils.isEmpty(getOrder().getDropoff_longitude())) {
            return;
        }
            quotePending = true;
            prepareRoute();
            drawRoute();
            requestProviders();

    }

    /**
     * The request steps below are implemented in CallTaxiController, and their answers are handled
     * by the listeners in CallTaxiRequestBase.
     */
    protected abstract void requestMapBoxRoute();

    protected abstract void prepareRoute();

    protected abstract void applyRouteResult(String source, float distance, float duration, String polyline);

    protected abstract void refreshRouteView();

    protected abstract void onAddressSelected(AddressType place, AddressItem item);

    protected abstract void resetSearch();

    protected abstract void drawRoute();

    protected abstract void requestProviders();

    protected abstract void requestQuote();

    protected abstract void requestCallTaxiRoute();

    protected abstract void requestGoogleRoute();

    protected abstract void onPlaceSelected(AddressType place, AutoCompleteItem item);
}
