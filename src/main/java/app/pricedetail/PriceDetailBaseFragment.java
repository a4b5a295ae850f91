/*
 * Base for the ride price detail bottom panel. bindOrderDetails reads the order from the host
 * activity's intent and fills the fare range, cancellation fee, addresses, arrival time and a
 * wrapping list of car features. bindListeners sets the static texts and wires the back, confirm
 * and terms controls. updateConfirmButton styles the confirm button and the terms checkbox from
 * termsChecked and the chosen car group. Subclasses assign the view fields and supply
 * createBooking, which the confirm click calls once bookingInProgress is set.
 */
package app.pricedetail;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.DortaliaFeaturesItem;
import com.syratro.syratro.model.DortaliaOrderItem;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapter.CarOptionAdapter;
import app.ui.base.BottomPanelFragment;
import app.ui.attrs.GsonHolder;
import app.util2.DateHelper;

/**
 * All protected view fields must be assigned by a subclass before bindListeners or
 * bindOrderDetails run, because both dereference them without null checks.
 */
public abstract class PriceDetailBaseFragment extends BottomPanelFragment {

    protected FontTextView pickupText;
    protected FontTextView dropoffText;

    protected LinearLayout estimatedPriceLayout;


    protected FontTextView carGroupTitle;
    protected FontTextView arrivalTitle;
    protected FontTextView priceText;
    protected RecyclerView carOptionList;
    protected GhostButton confirmButton;
    /**
     * Null until bindOrderDetails reads the "WORLD_ORDER_ITEM" parcelable; updateConfirmButton
     * leaves the screen while it is null.
     */
    protected DortaliaOrderItem orderItem;
    protected ImageView backButton;


    protected FontTextView statusTitle;
    protected LinearLayout termsLayout;
    protected ImageView termsCheckBox;
    protected TextView termsText;
    protected FontTextView estimatedFareText;
    protected FontTextView lowerFareText;
    protected FontTextView upperFareText;
    protected LinearLayout cancelPoliciesLayout;
    protected FontTextView cancelFeeText;

    /**
     * Visible only between a confirm click and the booking listener's reply.
     */
    protected LinearLayout loadingLayout;
    /**
     * Starts true, so the button is enabled at first whenever a car group is present.
     */
    protected boolean termsChecked = true;
    /**
     * Set just before createBooking and cleared by the booking callbacks; while true, confirm taps
     * are ignored.
     */
    protected boolean bookingInProgress = false;
    public DortaliaOrderItem getOrderItem(){
        return orderItem;
    }

    /**
     * Called only from the confirm click, after bookingInProgress is set and the loading overlay
     * is shown.
     */
    abstract protected void createBooking();

    protected void bindOrderDetails() {
        // Missing extras or a missing order both leave the screen; the return stops the code below
        // from dereferencing a null order.
        if (getHostActivity().getIntent().getExtras() != null && getHostActivity().getIntent().getExtras().getParcelable("WORLD_ORDER_ITEM") != null)
            orderItem = getHostActivity().getIntent().getExtras().getParcelable("WORLD_ORDER_ITEM");
        else {
            getHostActivity().onBackPressed();
            return;
        }

        // fares are given in minor units, shown with two decimals
        BigInteger lower = BigInteger.valueOf(getOrderItem().getChooseCarGroupItem().getConsumer().getFare().getLower());
        BigInteger upper = BigInteger.valueOf(getOrderItem().getChooseCarGroupItem().getConsumer().getFare().getUpper());
        // Only the first cancellation policy's fixed fee is shown; the cancellation panel is
        // hidden when the list is null or empty.
        if(getOrderItem().getChooseCarGroupItem().getConsumer().getCancellation_policies()!=null && getOrderItem().getChooseCarGroupItem().getConsumer().getCancellation_policies().size()>0) {
            BigInteger cancelFee = BigInteger.valueOf(getOrderItem().getChooseCarGroupItem().getConsumer().getCancellation_policies().get(0).getFixed_fee());
            BigDecimal fixed_fee = new BigDecimal(cancelFee, 2);
            cancelPoliciesLayout.setVisibility(View.VISIBLE);
            // The currency code is joined to the amount with no space, so code "EUR" and fee 300
            // give "EUR3.00".
            cancelFeeText.setText(getOrderItem().getWorldCreateQuoteItem().getCurrency().getCode() + fixed_fee);
        }else{
            cancelPoliciesLayout.setVisibility(View.GONE);
        }

        // new BigDecimal(unscaled, 2) moves the decimal point two places with no rounding, so a
        // lower fare of 1250 prints as 12.50 and 5 prints as 0.05.
        BigDecimal lowerPrice = new BigDecimal(lower, 2);
        BigDecimal upperPrice = new BigDecimal(upper, 2);

        lowerFareText.setText(getOrderItem().getWorldCreateQuoteItem().getCurrency().getCode() + lowerPrice);
        upperFareText.setText(getOrderItem().getWorldCreateQuoteItem().getCurrency().getCode() + upperPrice);
        pickupText.setText(getOrderItem().getPickup_street_name());
        dropoffText.setText(getOrderItem().getDropoff_street_name());

        carGroupTitle.setText(getOrderItem().getChooseCarGroupItem().getTitle());

        // pickup_eta is passed as the minute count added to the current time, and the result is
        // formatted for the arrival line.
        Date pickupDate = DateHelper.getInstance().addMinutes(new Date(), getOrderItem().getChooseCarGroupItem().getPickup_eta());
        String arrivalText = GsonHolder.timeFormat.format(pickupDate) + " " + getString(R.string.world_arrival_message);
        arrivalTitle.setText(arrivalText);

        // Synthetic feature items let the adapter show the ETA and the rating the same way as the
        // car group's own features.
        DortaliaFeaturesItem pickupEta = new DortaliaFeaturesItem();
        pickupEta.setType("pickup_eta");
        pickupEta.setValue(String.valueOf(getOrderItem().getChooseCarGroupItem().getPickup_eta()));

        DortaliaFeaturesItem rating = new DortaliaFeaturesItem();
        rating.setType("rating");
        rating.setValue(String.valueOf(getOrderItem().getChooseCarGroupItem().getRating()));

        // One spacer instance is added for every gap, so the list holds the same object several
        // times.
        DortaliaFeaturesItem spacer = new DortaliaFeaturesItem();
        spacer.setType("spacer");

        // Resulting order: ETA, spacer, then each accepted feature followed by a spacer, and
        // rating last; features [wifi, music] give [ETA, spacer, wifi, spacer, rating].
        List<Object> optionItems = new ArrayList<>();
        optionItems.add(pickupEta);
        optionItems.add(spacer);
        // only supported features are shown, each followed by a spacer
        for (DortaliaFeaturesItem item : getOrderItem().getChooseCarGroupItem().getFeatures()){
            // "pickup_eta" is accepted here too, so a feature of that type from the car group
            // appears besides the synthetic ETA item.
            if(item.getType().equals("pickup_eta") || item.getType().equals("max-number-of-passengers") || item.getType().equals("max-suitcases")
                    || item.getType().equals("wheelchair-accessible") || item.getType().equals("wifi")){
                optionItems.add(item);
                optionItems.add(spacer);
            }

        }
        optionItems.add(rating);

        // A row direction with wrapping lays the options left to right and starts a new line when
        // a row fills.
        FlexboxLayoutManager carOptionManager = new FlexboxLayoutManager(getHostActivity());
        carOptionManager.setFlexDirection(FlexDirection.ROW);
        carOptionManager.setFlexWrap(FlexWrap.WRAP);
        carOptionList.setLayoutManager(carOptionManager);
        // The option click callback is empty, so taps on options do nothing.
        CarOptionAdapter carOptionAdapter = new CarOptionAdapter(getHostActivity(), optionItems, new CarOptionAdapter.OptionClickListener() {
            @Override
            public void onOptionClick() {
            }
        });

        carOptionList.setAdapter(carOptionAdapter);

        // Runs after orderItem is set, so the button styling reflects the loaded order rather than
        // leaving the screen.
        updateConfirmButton();
    }

    /**
     * Does not read orderItem itself, so it can run before bindOrderDetails; only the confirm
     * click reads it later.
     */
    protected void bindListeners() {

        loadingLayout.setVisibility(View.GONE);
        estimatedPriceLayout.setVisibility(View.GONE);
        statusTitle.setText(getString(R.string.price_detail_title));
        statusTitle.setTextColor(ContextCompat.getColor(getHostActivity(),R.color.white));
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        statusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_font_size));
        // The terms string holds HTML markup, which fromHtml renders as styled text.
        termsText.setText(Html.fromHtml(getString(R.string.world_agree_terms_message)));
        confirmButton.setTitle(getString(R.string.world_booking_now_message));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click checks the same conditions as the button styling plus the pending
                // flag, and sets the flag before createBooking so a second tap cannot send a
                // duplicate order before the reply arrives.
                if(!bookingInProgress && termsChecked && getOrderItem().getChooseCarGroupItem()!=null) {
                    bookingInProgress = true;
                    loadingLayout.setVisibility(View.VISIBLE);
                    createBooking();
                }
            }
        });

        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips termsChecked and restyles the button and the checkbox to match.
                if (!termsChecked) {
                    termsChecked = true;
                    updateConfirmButton();
                } else {
                    termsChecked = false;
                    updateConfirmButton();
                }
            }
        });
    }

    /**
     * The checkbox image follows the button's branch, so it shows the unchecked image when the car
     * group is missing even if termsChecked is true.
     */
    protected void updateConfirmButton() {
        if(getOrderItem()==null){
            getHostActivity().onBackPressed();
        }else if (termsChecked && getOrderItem().getChooseCarGroupItem()!=null) {
            confirmButton.setLeftImage(ContextCompat.getDrawable(getHostActivity(), R.drawable.dortalia_credit_card_enable));
            confirmButton.setEnabled(true);
            confirmButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.black));
            confirmButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.gray_radius_gold_background));
            termsCheckBox.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.checkbox_enable_black_background));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setLeftImage(ContextCompat.getDrawable(getHostActivity(), R.drawable.dortalia_credit_card_disable));
            confirmButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.disabled_button_text_color));
            confirmButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.disabled_button_background));
            termsCheckBox.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.checkbox_disable_black_background));

        }
    }


}
