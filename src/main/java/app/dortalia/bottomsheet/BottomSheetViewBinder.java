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
        panelView = (View) rootView.findViewById(R.id.bottom_message_view);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.bottom_sheet_background);
        iconView = (ImageView) rootView.findViewById(R.id.bottom_sheet_left_icon);
        titleView = (TextView) rootView.findViewById(R.id.bottom_sheet_title_text);
        descriptionView = (TextView) rootView.findViewById(R.id.bottom_sheet_description_text);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.bottom_sheet_button_view);
        primaryButton = (GhostButton) rootView.findViewById(R.id.bottom_sheet_confirm_button);
        secondaryButton = (GhostButton) rootView.findViewById(R.id.bottom_sheet_cancel_button);
    }

    /**
     * The fare views bound here are kept gone by setupListeners and hideSheet until shown
     * elsewhere.
     */
    protected void bindFareViews() {
        //init sheet
        fareBottomLayout = (LinearLayout) rootView.findViewById(R.id.fare_bottom_layout);
        selectCarButton = (GhostButton) rootView.findViewById(R.id.confirm_button);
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

        searchResultLayout = (RelativeLayout) rootView.findViewById(R.id.keyboard_layout);
        searchResultRecyclerView = (RecyclerView) rootView.findViewById(R.id.keyword_recycleview);

        supportLayout = (LinearLayout) rootView.findViewById(R.id.keyboard_whats_app_layout);
        whatsAppSupportLayout = (LinearLayout) rootView.findViewById(R.id.whats_app_layout);
        supportTitleText = (TextView) rootView.findViewById(R.id.whats_app_support_title);
        supportDescriptionText = (TextView) rootView.findViewById(R.id.whats_app_support_description);

        // Scoped to mainPanel, so mainPanel must be bound first. location_panel is looked up from
        // rootView instead.
        mainLocationLayout = (LinearLayout) mainPanel.findViewById(R.id.main_location_layout);
        addressInputLayout = (LinearLayout) mainPanel.findViewById(R.id.input_location_panel_main_layout);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.location_panel);

        startInput = (EditText) mainPanel.findViewById(R.id.pick_up_edittext);
        endInput = (EditText) mainPanel.findViewById(R.id.drop_off_edittext);

        startInputRow = (RelativeLayout) mainPanel.findViewById(R.id.pick_up_location_layout);
        endInputRow = (RelativeLayout) mainPanel.findViewById(R.id.drop_off_location_layout);

        startInputCover = (LinearLayout) mainPanel.findViewById(R.id.pick_up_mask_layout);
        endInputCover = (LinearLayout) mainPanel.findViewById(R.id.drop_off_mask_layout);
        swapImage = (ImageView) mainPanel.findViewById(R.id.swap_location_imageview);
        clearButton = (ImageView) mainPanel.findViewById(R.id.cancel_address_imageview);
        progressBar = (ProgressBar) mainPanel.findViewById(R.id.address_loading_progress);

        pickupIcon = (ImageView) mainPanel.findViewById(R.id.start_location_image);
        dropoffIcon = (ImageView) mainPanel.findViewById(R.id.end_location_image);

        startTitle = (TextView) mainPanel.findViewById(R.id.from_text_view);
        endTitle = (TextView) mainPanel.findViewById(R.id.to_text_view);

        backButton = (ImageView) mainPanel.findViewById(R.id.location_back_imageview);

        searchOptionsLayout = (LinearLayout) mainPanel.findViewById(R.id.location_divider_layout);

        // The slide updater fades this banner when the location has changed.
        userAppBannerText = (TextView) rootView.findViewById(R.id.user_app_banner_text);
    }

    protected void bindLogoViews() {
        //init top logo
        logoLayout = (RelativeLayout) rootView.findViewById(R.id.logo_layout);
        logoImage = (ImageView) rootView.findViewById(R.id.main_top_logo);
        versionImage = (ImageView) rootView.findViewById(R.id.change_version_image);
    }
}
