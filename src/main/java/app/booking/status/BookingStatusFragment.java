/*
 * The concrete booking status screen. It inflates its layout and assigns every view field the base
 * classes rely on. Once the booking is ready, it sets up the views, the sheet callback and the
 * map, collapses the sheet, and loads the order status. Status is loaded again on every resume,
 * and polling runs between resume and pause. If the host has no booking id, the host activity is
 * finished instead.
 */
package app.booking.status;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.teldevik.syratro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.imageview.ShapeableImageView;
import com.syratro.syratro.activity.dortalia.bookStatus.BookingStatusActivity;

public class BookingStatusFragment extends BookingStatusRequestFragment {
    @Override
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // Passing false keeps the inflated view unattached; the caller adds it to the container.
        View view = inflater.inflate(R.layout.booking_status_fragment_layout, container, false);
        return view;
    }


    @Override
    protected void onBookingReady() {
        // Initial the views
        setupViews();
        showCreditCardTitle();
        setupBottomSheetCallback();
        initMap();
        collapseBottomSheet();

        // Start the animation
        bottomSheetLayout.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_from_bottom));

        // TextUtils.isEmpty treats null as empty, so both a null and an empty booking id lead to
        // finish.
        if (!TextUtils.isEmpty(((BookingStatusActivity) getHostActivity()).getBookingId())) {
            // Passing true shows the loading status before the request for this booking id is
            // sent.
            fetchOrderStatus(true, ((BookingStatusActivity) getHostActivity()).getBookingId());
        } else if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    @Override
    protected void bindViews() {
        backButton = rootView.findViewById(R.id.back_button_imageview);

        // Bottom sheet
        bottomSheetLayout = rootView.findViewById(R.id.bottom_sheet);
        // The same sheet view is looked up again to get its behavior. BottomSheetBehavior.from
        // throws unless the view's layout params belong to a CoordinatorLayout that carries a
        // BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from((LinearLayout) rootView.findViewById(R.id.bottom_sheet));

        routeLocationButton = rootView.findViewById(R.id.route_location_button);

        failMessageLayout = rootView.findViewById(R.id.top_fail_message_layout);
        errorCloseButton = rootView.findViewById(R.id.error_status_close_button);
        failMessageText = rootView.findViewById(R.id.fail_message_text);
        failMessageSpaceView = rootView.findViewById(R.id.fail_message_space_view);

        orderStatusLayout = rootView.findViewById(R.id.order_status_layout);
        orderStatusLeftImage = rootView.findViewById(R.id.order_status_left_image);
        statusTitle = rootView.findViewById(R.id.status_title);
        orderStatusRightImage = rootView.findViewById(R.id.order_status_right_image);

        scrollView = rootView.findViewById(R.id.booking_status_scroll_view);

        driverLayout = rootView.findViewById(R.id.order_driver_layout);
        driverCarGroupTitle = rootView.findViewById(R.id.driver_car_group_title);
        driverCarLicensePlateTitle = rootView.findViewById(R.id.driver_car_license_plate_title);
        driverCarColorTitle = rootView.findViewById(R.id.driver_car_color_title);
        driverCarModelTitle = rootView.findViewById(R.id.driver_car_model_title);
        arrivalTimeTitle = rootView.findViewById(R.id.arrival_time_title);
        carOptionRecyclerView = rootView.findViewById(R.id.car_option_recyclerview);
        driverFirstNameTitle = rootView.findViewById(R.id.driver_first_name_title);
        driverIcon = (ShapeableImageView) rootView.findViewById(R.id.driver_icon);
        driverRateTitle = rootView.findViewById(R.id.driver_rate_title);
        driverPhoneButton = rootView.findViewById(R.id.driver_phone_button);
        driverWhatsAppButton = rootView.findViewById(R.id.driver_whats_app_button);

        orderIdText = rootView.findViewById(R.id.order_id_text);
        bookingIdText = rootView.findViewById(R.id.booking_id_text);
        bookingDateText = rootView.findViewById(R.id.booking_date_text);
        bookingTimeText = rootView.findViewById(R.id.booking_time_text);
        bookingTimezoneText = rootView.findViewById(R.id.booking_timezone_text);

        creditCardLayout = rootView.findViewById(R.id.credit_card_layout);
        creditCardMessage = rootView.findViewById(R.id.credit_card_message);

        pickUpLocationText = rootView.findViewById(R.id.pick_up_location_textview);
        dropOffLocationText = rootView.findViewById(R.id.drop_off_location_textview);

        estimatedFarePrice = rootView.findViewById(R.id.estimated_fare_price);
        lowerFarePrice = rootView.findViewById(R.id.lower_fare_price);
        upperFarePrice = rootView.findViewById(R.id.upper_fare_price);

        cancelPoliciesLayout = rootView.findViewById(R.id.cancel_policies_layout);
        cancelFeePrice = rootView.findViewById(R.id.cancel_fee_price);

        bottomRoundView = rootView.findViewById(R.id.bottom_round_view);

        bottomButtonLayout = rootView.findViewById(R.id.bottom_button_layout);
        bottomLeftButton = rootView.findViewById(R.id.bottom_left_button);
        bottomRightButton = rootView.findViewById(R.id.bottom_right_button);

        loadingBottomLayout = rootView.findViewById(R.id.loading_bottom_layout);

        // Bottom message panel
        panelView = rootView.findViewById(R.id.bottom_message_view);
        contentLayout = rootView.findViewById(R.id.bottom_sheet_background);
        iconView = rootView.findViewById(R.id.bottom_sheet_left_icon);
        titleView = rootView.findViewById(R.id.bottom_sheet_title_text);
        descriptionView = rootView.findViewById(R.id.bottom_sheet_description_text);
        footerLayout = rootView.findViewById(R.id.bottom_sheet_button_view);
        primaryButton = rootView.findViewById(R.id.bottom_sheet_confirm_button);
        secondaryButton = rootView.findViewById(R.id.bottom_sheet_cancel_button);
    }


    @Override
    public void onPause() {
        super.onPause();

        // This pairs with startPolling in onResume, so polling stops whenever the screen leaves
        // the foreground.
        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume sends one immediate status request and then starts polling. onBookingReady
        // sends its own request too, so both paths can issue a request for the same booking.
        if (!TextUtils.isEmpty(((BookingStatusActivity) getHostActivity()).getBookingId())) {
            fetchOrderStatus(true, ((BookingStatusActivity) getHostActivity()).getBookingId());

            startPolling();
        } else if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    @Override
    public void onStop() {
        // Only delegates to the superclass; this class adds no cleanup on stop.
        super.onStop();
    }
}
