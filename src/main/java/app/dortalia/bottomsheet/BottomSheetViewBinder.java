package app.dortalia.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.layout.GhostButton;

import app.booking.RouteMapActivity;
import app.util2.DisplayHelper;

/**
 * Binds views from rootView into inherited fields, so rootView must already be inflated. Each cast
 * throws ClassCastException if the layout uses a different view type.
 */
public abstract class BottomSheetViewBinder extends RouteMapActivity {

    protected void bindBottomSheetViews() {
        //init bottom sheet
        bottomSheetLayout = (LinearLayout) rootView.findViewById(R.id.bottom_sheet);
        // from() throws IllegalArgumentException unless the view is a CoordinatorLayout child with
        // a bottom sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetPanel = (RelativeLayout) rootView.findViewById(R.id.bottom_sheet_panel);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), bottomSheetPanel);
        // These lookups search inside bottomSheetPanel, so they must follow its assignment above.
        moreOptionButton = (LinearLayout) bottomSheetPanel.findViewById(R.id.more_option_button);
        moreOptionText = (TextView) bottomSheetPanel.findViewById(R.id.more_option_text);
        moreOptionIndicator = (ImageView) bottomSheetPanel.findViewById(R.id.more_option_indicator);

        // The message view and its buttons are looked up from rootView, not from the panel.
        bottomMessageView = (View) rootView.findViewById(R.id.bottom_message_view);
        bottomSheetBackground = (LinearLayout) rootView.findViewById(R.id.bottom_sheet_background);
        bottomSheetLeftIcon = (ImageView) rootView.findViewById(R.id.bottom_sheet_left_icon);
        bottomSheetTitleText = (TextView) rootView.findViewById(R.id.bottom_sheet_title_text);
        bottomSheetDescriptionText = (TextView) rootView.findViewById(R.id.bottom_sheet_description_text);
        bottomSheetButtonView = (LinearLayout) rootView.findViewById(R.id.bottom_sheet_button_view);
        bottomSheetConfirmButton = (GhostButton) rootView.findViewById(R.id.bottom_sheet_confirm_button);
        bottomSheetCancelButton = (GhostButton) rootView.findViewById(R.id.bottom_sheet_cancel_button);
    }

    /**
     * The fare views bound here are kept gone by setupListeners and hideSheet until shown
     * elsewhere.
     */
    protected void bindFareViews() {
        //init sheet
        fareBottomLayout = (LinearLayout) rootView.findViewById(R.id.fare_bottom_layout);
        confirmButton = (GhostButton) rootView.findViewById(R.id.confirm_button);
    }

    /**
     * Needs bindBottomSheetViews first, since a null bottomSheetPanel would throw
     * NullPointerException here.
     */
    protected void bindCarGroupViews() {
        //init car group layout
        calculateLoadingLayout = (LinearLayout) bottomSheetPanel.findViewById(R.id.calculate_loading_layout);
        carGroupLayout = (LinearLayout) bottomSheetPanel.findViewById(R.id.car_group_layout);
        carGroupRecyclerView = (RecyclerView) bottomSheetPanel.findViewById(R.id.car_group_recyclerview);
    }

    protected void bindMainViews() {
        //init main content
        mainPanel = (View) rootView.findViewById(R.id.main_panel);
        mainPanelStatusBar = (LinearLayout) rootView.findViewById(R.id.main_panel_status_bar);
        // Sets the height in pixels to the status bar height, which requires the inflated view to
        // already have layout params.
        ViewGroup.LayoutParams layoutParams = mainPanelStatusBar.getLayoutParams();
        layoutParams.height = DisplayHelper.getInstance().getStatusBarHeight(getHostActivity());
        mainPanelStatusBar.setLayoutParams(layoutParams);

        keyboardLayout = (RelativeLayout) rootView.findViewById(R.id.keyboard_layout);
        keywordRecyclerView = (RecyclerView) rootView.findViewById(R.id.keyword_recycleview);

        keyboardWhatsAppLayout = (LinearLayout) rootView.findViewById(R.id.keyboard_whats_app_layout);
        whatsAppLayout = (LinearLayout) rootView.findViewById(R.id.whats_app_layout);
        whatsAppSupportTitle = (TextView) rootView.findViewById(R.id.whats_app_support_title);
        whatsAppSupportDescription = (TextView) rootView.findViewById(R.id.whats_app_support_description);

        // Scoped to mainPanel, so mainPanel must be bound first. location_panel is looked up from
        // rootView instead.
        mainLocationLayout = (LinearLayout) mainPanel.findViewById(R.id.main_location_layout);
        inputLocationPanelMainLayout = (LinearLayout) mainPanel.findViewById(R.id.input_location_panel_main_layout);
        locationPanel = (LinearLayout) rootView.findViewById(R.id.location_panel);

        pickUpEditText = (EditText) mainPanel.findViewById(R.id.pick_up_edittext);
        dropOffEditText = (EditText) mainPanel.findViewById(R.id.drop_off_edittext);

        pickUpLocationLayout = (RelativeLayout) mainPanel.findViewById(R.id.pick_up_location_layout);
        dropOffLocationLayout = (RelativeLayout) mainPanel.findViewById(R.id.drop_off_location_layout);

        pickUpMaskLayout = (LinearLayout) mainPanel.findViewById(R.id.pick_up_mask_layout);
        dropOffMaskLayout = (LinearLayout) mainPanel.findViewById(R.id.drop_off_mask_layout);
        swapLocationImageView = (ImageView) mainPanel.findViewById(R.id.swap_location_imageview);
        cancelAddressImageView = (ImageView) mainPanel.findViewById(R.id.cancel_address_imageview);
        addressLoadingProgress = (ProgressBar) mainPanel.findViewById(R.id.address_loading_progress);

        startLocationImage = (ImageView) mainPanel.findViewById(R.id.start_location_image);
        endLocationImage = (ImageView) mainPanel.findViewById(R.id.end_location_image);

        fromTextView = (TextView) mainPanel.findViewById(R.id.from_text_view);
        toTextView = (TextView) mainPanel.findViewById(R.id.to_text_view);

        locationBackImageView = (ImageView) mainPanel.findViewById(R.id.location_back_imageview);

        locationDividerLayout = (LinearLayout) mainPanel.findViewById(R.id.location_divider_layout);

        // The slide updater fades this banner when the location has changed.
        userAppBannerText = (TextView) rootView.findViewById(R.id.user_app_banner_text);
    }

    protected void bindLogoViews() {
        //init top logo
        logoLayout = (RelativeLayout) rootView.findViewById(R.id.logo_layout);
        mainTopLogo = (ImageView) rootView.findViewById(R.id.main_top_logo);
        changeVersionImage = (ImageView) rootView.findViewById(R.id.change_version_image);
    }
}
