/*
 * Holds the shared views and state of the pin-location screen and fills them from the launching
 * intent. setupInitialState reads the PinLocationItem from the host activity's extras, picks the
 * pick-up or drop-off title, texts and pin images from its input mode, and leaves the confirm
 * button disabled until an address is known. The confirm handler copies the resolved address into
 * the session's last search and into a result item handed back to the caller. Subclasses supply
 * the address lookup, camera animation and my-location movement through the three abstract
 * methods.
 */
package ui.pinlocation;

import app.base2.BottomSheetView;
import app.localdb.CityDao;
import app.resources2.DrawableIds;
import app.resources2.PickupType;
import app.resources2.ResourceIds;
import app.resources2.StringIds;

import bundle.BundleFactory;
import session.AppSession;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.syratro.syratro.asyncTask.LatLngToAddressAsyncTask;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.syratro.syratro.model.PinLocationItem;

public abstract class PinLocationBaseFragment extends BottomSheetView {
    protected RelativeLayout mapContainer;
    protected SupportMapFragment mapFragment;
    protected FontTextView titleText;

    protected GoogleMap googleMap;
    protected ImageView centerPinImage;
    protected ImageView secondaryPinImage;
    protected TextView addressLabel;
    protected TextView addressText;
    protected ImageView myLocationButton;
    protected ImageView backButton;
    protected GhostButton confirmButton2;

    protected PinLocationItem pinLocation;
    protected CityItem city;

    /**
     * Null when the extras carry no input mode; then neither mode's texts are applied and
     * confirming finishes without setting a result.
     */
    protected PickupType inputMode;
    /**
     * Filled by the map subclass once a lookup succeeds; the confirm handler reads it, so an empty
     * address name means nothing has been picked yet.
     */
    protected AddressItem address = new AddressItem();
    /**
     * The most recent lookup task, cancelled when the concrete fragment is destroyed.
     */
    protected LatLngToAddressAsyncTask addressTask;

    protected GoogleApiClient googleApiClient;
    /**
     * Read and set by the camera-idle listener so that the first idle event after the map opens
     * skips the address lookup.
     */
    protected boolean cameraReady = false;

    protected void setupInitialState() {
        // The map subclass later reads this city's centre and zoom level, so this must run before
        // setupMapFragment, as loadData orders it.
        city = CityDao.getInstance().getCityById(AppSession.getInstance().getUserItem().getCityId());
        if (getHostActivity().getIntent().getExtras() != null && getHostActivity().getIntent().getExtras().getParcelable("PIN_LOCATION_ITEM_VER2") != null) {
            pinLocation = getHostActivity().getIntent().getExtras().getParcelable("PIN_LOCATION_ITEM_VER2");
            if (pinLocation.getInputAddressMode() != null){
                // The mode is converted through its string form, so its name must match a
                // PickupType constant, or valueOf throws IllegalArgumentException.
                inputMode = PickupType.valueOf(pinLocation.getInputAddressMode().toString());
            }
        } else {
            // Without the item the screen backs out, but the statements below still run; inputMode
            // is then still null, so neither mode branch applies.
            getHostActivity().onBackPressed();
        }

        centerPinImage.setVisibility(View.VISIBLE);
        addressLabel.setVisibility(View.GONE);
        addressText.setVisibility(View.GONE);
        confirmButton2.setTitleColor(ContextCompat.getColor(getHostActivity(), StringIds.g));
        confirmButton2.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.n));
        // The map subclass enables the button once an address resolves.
        confirmButton2.setEnabled(false);
        if(inputMode == PickupType.PICK_UP){
            titleText.setText(getString(ResourceIds.l5));
            confirmButton2.setTitle(getString(ResourceIds.j5));
            addressLabel.setText(getString(ResourceIds.k5));
            centerPinImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.D0));
            secondaryPinImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.E0));
            addressLabel.setBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.B0));
            addressText.setBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.C0));
        }
        if(inputMode == PickupType.DROP_OFF){
            titleText.setText(getString(ResourceIds.n5));
            confirmButton2.setTitle(getString(ResourceIds.i5));
            addressLabel.setText(getString(ResourceIds.m5));
            centerPinImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.z0));
            secondaryPinImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.A0));
            addressLabel.setBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.x0));
            addressText.setBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.y0));

        }
    }

    protected void setupClickListeners() {
        applyWindowInsets(mapContainer, true, true, true, true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        });

        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToMyLocation();
            }
        });

        confirmButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address name returns without saving or finishing, even if the button
                // was enabled.
                if (TextUtils.isEmpty(address.getAddressName())) {
                    return;
                }
                // Stays null when inputMode is neither mode, so nothing is saved to the session in
                // that case.
                LastSearchLocationItem lastSearchLocationItem = null;
                PinLocationItem result = new PinLocationItem();
                if (inputMode == PickupType.PICK_UP) {
                    lastSearchLocationItem = AppSession.getInstance().getLastSearchLocation();
                    // The same address instance is stored both in the session's last search and in
                    // the result item.
                    lastSearchLocationItem.setPickupAddressItem(address);
                    result.setPickupAddressItem(address);

                }
               if (inputMode == PickupType.DROP_OFF) {
                    lastSearchLocationItem = AppSession.getInstance().getLastSearchLocation();
                    lastSearchLocationItem.setDropOff1AddressItem(address);
                   result.setDropOffAddressItem(address);

                }
                if (lastSearchLocationItem != null) {
                    AppSession.getInstance().saveLastSearch(lastSearchLocationItem);
                }
                // The bundle is always built, but it is only delivered with result code 4001 when
                // a mode is set; otherwise finish leaves the activity's default result.
                Intent returnIntent = new Intent();
                returnIntent.putExtras(BundleFactory.getInstance().createBundle(result));
                // 4001 is the result code the caller expects for a picked location
                if (inputMode != null) {
                    getHostActivity().setResult(4001, returnIntent);
                }
                getHostActivity().finish();
            }
        });
    }

    /**
     * Implemented by the map subclass, which resolves the coordinates asynchronously and then
     * updates the address views.
     */
    protected abstract void fetchAddress(double lat, double lng);

    protected abstract void animateToLocation(double lat, double lng, int zoomLevel);

    protected abstract void moveToMyLocation();
}
