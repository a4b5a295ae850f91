/*
 * Concrete order-detail screen: it inflates the layout, binds every view into fields declared in
 * its base classes, then runs the screen setup and, when a session order exists, fetches it.
 * Lifecycle hooks tie the refresh cycle to visibility: onPause pauses it, and onResume restarts it
 * and re-arms autoRefresh. The marker animation consumes that flag on its next frame to request
 * one location update.
 */
package app.orderdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.teldevik.syratro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.layout.TopSheetBehavior;

import app.ui.attrs.AppSession;

public class OrderDetailFragment extends OrderActionsBase {


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned for the caller to attach instead
        // of being added to the container here.
        return inflater.inflate(R.layout.order_detail_v2_fragment_layout, container, false);
    }

    @Override
    protected void setupContent() {

        // Views are set up and filled before the map is initialised and the sheet shown. The
        // slide-in animation then plays on bottomSheetLayout, which bindViews must already have
        // assigned.
        setupViews();
        showOrderInfo();
        setupSheetCallback();
        initMap();
        showSheet();
        bottomSheetLayout.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_from_bottom));
        // No order fetch is made when the session has no current order; onResume closes the screen
        // in that case.
        if(AppSession.getInstance().getCurrentOrder() != null) {
            fetchOrder(true, AppSession.getInstance().getCurrentOrder());
        }
    }

    @Override
    protected void bindViews() {
        backIcon = rootView.findViewById(R.id.back_button_imageview);
        topSheetView = rootView.findViewById(R.id.top_sheet);
        // TopSheetBehavior is attached to the view found by id, so the layout must contain
        // top_sheet before this runs.
        topSheet = TopSheetBehavior.from(topSheetView);

        bottomSheetLayout = rootView.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view is a
        // CoordinatorLayout child that carries a BottomSheetBehavior.
        bottomSheet = BottomSheetBehavior.from(bottomSheetLayout);

        statusLayout = rootView.findViewById(R.id.order_status_layout);
        statusLeftImage = rootView.findViewById(R.id.order_status_left_image);
        statusTitle = rootView.findViewById(R.id.status_title);
        statusRightImage = rootView.findViewById(R.id.order_status_right_image);

        driverPanelLayout = rootView.findViewById(R.id.driver_panel_layout);
        driverNameLabel = rootView.findViewById(R.id.driver_name_text);
        driverStarCountLabel = rootView.findViewById(R.id.driver_star_count_text);
        carTypeButton = rootView.findViewById(R.id.driver_car_type_image);
        plateLabel = rootView.findViewById(R.id.license_plate_text);
        callLayout = rootView.findViewById(R.id.call_driver_layout);
        arrowLayout = rootView.findViewById(R.id.driver_panel_arrow_layout);
        arrowDivider = rootView.findViewById(R.id.driver_panel_arrow_divider);
        arrowImage = rootView.findViewById(R.id.driver_panel_arrow_image);
        priceLabel = rootView.findViewById(R.id.order_price_text);
        paymentGrid = rootView.findViewById(R.id.payment_option_grid_view);
        failLayout = rootView.findViewById(R.id.top_fail_message_layout);
        closeIcon = rootView.findViewById(R.id.error_status_close_button);
        failMessageLabel = rootView.findViewById(R.id.fail_message_text);
        failSpaceLayout = rootView.findViewById(R.id.fail_message_space_view);
        loadingIcon = rootView.findViewById(R.id.loading_bottom_layout);
        scrollView = rootView.findViewById(R.id.order_detail_scroll_view);
        orderIdLabel = rootView.findViewById(R.id.order_id_text);
        pickupLabel = rootView.findViewById(R.id.pick_up_location_textview);
        dropoffLabel = rootView.findViewById(R.id.drop_off_location_textview);
        timeLabel = rootView.findViewById(R.id.order_time_text);
        cancelButton = rootView.findViewById(com.facebook.login.R.id.cancel_button);
        cancelLayout = rootView.findViewById(R.id.cancel_button_layout);
        roundedView = rootView.findViewById(R.id.bottom_round_view);
        itemGrid = rootView.findViewById(R.id.order_option_grid_view);
        remarkLayout = rootView.findViewById(R.id.remark_layout);
        remarkLabel = rootView.findViewById(R.id.remark_text);
        completeArrowButton = rootView.findViewById(R.id.complete_ride_arrow_button);
        completeArrowIcon = rootView.findViewById(R.id.complete_ride_arrow_image);
        completeLayout = rootView.findViewById(R.id.complete_ride_layout);
        completeDescription = rootView.findViewById(R.id.complete_ride_description);
        completeButton = rootView.findViewById(R.id.complete_ride_button);
        mapOverlayIcon = rootView.findViewById(R.id.route_location_button);

        bottomButtonLayout = rootView.findViewById(R.id.bottom_button_layout);
        leftButton = rootView.findViewById(R.id.bottom_left_button);
        rightButton = rootView.findViewById(R.id.bottom_right_button);
        messageView = rootView.findViewById(R.id.bottom_message_view);
        sheetBackground = rootView.findViewById(R.id.bottom_sheet_background);
        sheetIcon = rootView.findViewById(R.id.bottom_sheet_left_icon);
        sheetTitle = rootView.findViewById(R.id.bottom_sheet_title_text);
        sheetDescription = rootView.findViewById(R.id.bottom_sheet_description_text);
        sheetButtonLayout = rootView.findViewById(R.id.bottom_sheet_button_view);
        sheetConfirmButton = rootView.findViewById(R.id.bottom_sheet_confirm_button);
        sheetCancelButton = rootView.findViewById(R.id.bottom_sheet_cancel_button);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refresh is paused after super.onPause, so refreshing stops while the screen is not in
        // the foreground.
        pauseRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(AppSession.getInstance().getCurrentOrder() != null){
            // Setting autoRefresh before resumeRefresh lets the first marker animation frame after
            // resume call updateLocation once.
            autoRefresh = true;
            resumeRefresh();
        }
        else if(getHostActivity() != null){
            getHostActivity().finish();
        }
    }

    @Override
    public void onStop() {
        // Adds nothing beyond the default stop handling.
        super.onStop();

    }

}
