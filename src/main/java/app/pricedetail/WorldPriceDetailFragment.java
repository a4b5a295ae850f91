/*
 * Concrete price detail panel. It inflates its own layout, assigns every view field of the base
 * fragment from rootView in bindViews, and on setupContent wires the listeners before loading the
 * order details from the host's intent. Sending the booking is inherited from
 * BookingCreateFragment. Fields the base fragment uses must be assigned here, or its binding
 * methods throw on first use.
 */
package app.pricedetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.syratro.R;

public class WorldPriceDetailFragment extends BookingCreateFragment {
    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        // attachToRoot is false, so the container supplies only layout parameters and the inflated
        // view is returned unattached.
        return inflater.inflate(R.layout.world_price_detail_fragment_layout, container, false);
    }

    @Override
    protected void setupContent() {
        // Listeners and static texts are set first, so they are already in place if
        // bindOrderDetails leaves the screen early because the order is missing.
        bindListeners();
        bindOrderDetails();
    }

    @Override
    protected void bindViews() {
        // findViewById returns null when the layout lacks an id, and a null field here surfaces
        // later as a NullPointerException in the base fragment's binding code.
        statusTitle = rootView.findViewById(R.id.status_title);
        backButton = rootView.findViewById(R.id.back_button_imageview);
        estimatedFareText = rootView.findViewById(R.id.estimated_fare_price);
        lowerFareText = rootView.findViewById(R.id.lower_fare_price);
        upperFareText = rootView.findViewById(R.id.upper_fare_price);
        cancelPoliciesLayout = rootView.findViewById(R.id.cancel_policies_layout);
        cancelFeeText = rootView.findViewById(R.id.cancel_fee_price);

        termsLayout = rootView.findViewById(R.id.dortalia_terms_layout);
        termsCheckBox = rootView.findViewById(R.id.terms_check_box_image);
        termsText = rootView.findViewById(R.id.dortalia_terms_text);
        confirmButton = rootView.findViewById(R.id.confirm_button);

        pickupText = rootView.findViewById(R.id.pick_up_location_textview);
        dropoffText = rootView.findViewById(R.id.drop_off_location_textview);
        estimatedPriceLayout = rootView.findViewById(R.id.estimated_price_layout);

        carGroupTitle = rootView.findViewById(R.id.car_group_title);
        arrivalTitle = rootView.findViewById(R.id.arrival_title);
        priceText = rootView.findViewById(R.id.price_text);
        carOptionList = rootView.findViewById(R.id.car_option_recyclerview);
        loadingLayout = rootView.findViewById(R.id.loading_layout);

    }
}
