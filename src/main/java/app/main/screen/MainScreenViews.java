/*
 * Binds the screen's view fields from the inflated rootView, with one method for each area: bottom
 * sheet, car options, info message, main panel, order confirm, fare and logo. Most lookups search
 * rootView, but some search a container found earlier. Because of that, initBottomSheetViews must
 * run before initCarOptionViews and initFareViews, which search inside bottomSheetPanel.
 * initMainPanelViews and initOrderConfirmViews set their own containers before searching inside
 * them. Several methods also resize or offset views by the status bar height through
 * DisplayHelper, so panels drawn under the status bar do not overlap it.
 */
package app.main.screen;

import android.view.ViewGroup;

import com.teldevik.syratro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.address.BaseLocationSearchActivity;
import app.util2.DisplayHelper;

public abstract class MainScreenViews extends BaseLocationSearchActivity {

    protected void initBottomSheetViews() {
        bottomSheet = rootView.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's parent is a
        // CoordinatorLayout and the view carries a BottomSheetBehavior, so the layout must provide
        // both.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheetPanel = rootView.findViewById(R.id.bottom_sheet_panel);
        // Offsets the sheet panel's top margin by the status bar so its content sits below it.
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), bottomSheetPanel);
        moreOptionButton = bottomSheetPanel.findViewById(R.id.more_option_button);
        moreOptionText = bottomSheetPanel.findViewById(R.id.more_option_text);
        moreOptionIndicator = bottomSheetPanel.findViewById(R.id.more_option_indicator);

        // The message, background, icon, text and button views are searched from rootView, so they
        // need not be inside bottomSheetPanel.
        bottomMessageView = rootView.findViewById(R.id.bottom_message_view);

        bottomSheetBackground = rootView.findViewById(R.id.bottom_sheet_background);
        bottomSheetLeftIcon = rootView.findViewById(R.id.bottom_sheet_left_icon);
        bottomSheetTitleText = rootView.findViewById(R.id.bottom_sheet_title_text);

        bottomSheetDescriptionText = rootView.findViewById(R.id.bottom_sheet_description_text);

        bottomSheetButtonView = rootView.findViewById(R.id.bottom_sheet_button_view);
        bottomSheetConfirmButton = rootView.findViewById(R.id.bottom_sheet_confirm_button);
        bottomSheetCancelButton = rootView.findViewById(R.id.bottom_sheet_cancel_button);
    }

    protected void initCarOptionViews() {
        // Searches inside bottomSheetPanel, which is only set by initBottomSheetViews; if this
        // runs first, the call fails with a NullPointerException.
        carOptionLocationLayout = bottomSheetPanel.findViewById(R.id.car_option_location_layout);
        carOptionRecyclerView = bottomSheetPanel.findViewById(R.id.car_option_recyclerview);
    }

    protected void initInfoMessageViews() {
        infoMessageLayout = rootView.findViewById(R.id.info_message_layout);
        infoMessageText = rootView.findViewById(R.id.info_message_text);
    }

    protected void initMainPanelViews() {
        mainPanel = rootView.findViewById(R.id.main_panel);

        mainPanelStatusBar = rootView.findViewById(R.id.main_panel_status_bar);
        // The status bar spacer's height is set at runtime to the device's status bar height, so
        // whatever height the layout gives it is replaced.
        ViewGroup.LayoutParams statusBarLayout = mainPanelStatusBar.getLayoutParams();
        statusBarLayout.height = DisplayHelper.getInstance().getStatusBarHeight(getHostActivity());
        mainPanelStatusBar.setLayoutParams(statusBarLayout);

        keyboardLayout = rootView.findViewById(R.id.keyboard_layout);
        keywordRecyclerView = rootView.findViewById(R.id.keyword_recycleview);
        keyboardWhatsAppLayout = rootView.findViewById(R.id.keyboard_whats_app_layout);
        whatsAppLayout = rootView.findViewById(R.id.whats_app_layout);
        whatsAppSupportTitle = rootView.findViewById(R.id.whats_app_support_title);
        whatsAppSupportDescription = rootView.findViewById(R.id.whats_app_support_description);


        // From here on, most lookups are scoped to mainPanel, found above. The keyboard, WhatsApp
        // views and locationPanel are searched from rootView, so they need not sit inside
        // mainPanel.
        mainLocationLayout = mainPanel.findViewById(R.id.main_location_layout);
        inputLocationPanelMainLayout = mainPanel.findViewById(R.id.input_location_panel_main_layout);
        locationPanel = rootView.findViewById(R.id.location_panel);
        pickupEditText = mainPanel.findViewById(R.id.pick_up_edittext);
        dropoffEditText = mainPanel.findViewById(R.id.drop_off_edittext);
        pickUpLocationLayout = mainPanel.findViewById(R.id.pick_up_location_layout);
        dropOffLocationLayout = mainPanel.findViewById(R.id.drop_off_location_layout);
        pickUpMaskLayout = mainPanel.findViewById(R.id.pick_up_mask_layout);
        dropOffMaskLayout = mainPanel.findViewById(R.id.drop_off_mask_layout);
        swapLocationImageView = mainPanel.findViewById(R.id.swap_location_imageview);
        voiceMicImageView = mainPanel.findViewById(R.id.voice_mic_imageview);
        cancelAddressImageView = mainPanel.findViewById(R.id.cancel_address_imageview);
        addressLoadingProgress = mainPanel.findViewById(R.id.address_loading_progress);

        startLocationImage = mainPanel.findViewById(R.id.start_location_image);
        endLocationImage = mainPanel.findViewById(R.id.end_location_image);
        fromTextView = mainPanel.findViewById(R.id.from_text_view);
        toTextView = mainPanel.findViewById(R.id.to_text_view);
        locationBackImageView = mainPanel.findViewById(R.id.location_back_imageview);
        locationDividerLayout = mainPanel.findViewById(R.id.location_divider_layout);

        // Each of the three option rows below pairs a container layout with its check view. All
        // are searched from rootView.
        hkPriceLayout = rootView.findViewById(R.id.hk_price_layout);
        hkPriceCheckBox = rootView.findViewById(R.id.hk_price_check_box);

        octopusLayout = rootView.findViewById(R.id.octopus_layout);
        octopusCheckImage = rootView.findViewById(R.id.octopus_image_view);

        paymeLayout = rootView.findViewById(R.id.payme_layout);
        paymeCheckImage = rootView.findViewById(R.id.payme_image_view);

        userAppBannerText = rootView.findViewById(R.id.user_app_banner_text);
    }

    protected void initOrderConfirmViews() {
        orderConfirmPanel = rootView.findViewById(R.id.order_confirm_panel);
        // Gets the same status bar top margin as bottomSheetPanel. The child lookups that follow
        // are scoped to orderConfirmPanel.
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), orderConfirmPanel);
        orderConfirmBackButton = orderConfirmPanel.findViewById(R.id.order_confirm_back_button);
        orderConfirmPickupText = orderConfirmPanel.findViewById(R.id.order_confirm_pickup_text);
        orderConfirmDropoffText = orderConfirmPanel.findViewById(R.id.order_confirm_dropoff_text);
        // The breakdown title, recycler view, total cost layout, loading layout and order button
        // are the views that showOrderConfirm toggles to show its loading state.
        orderConfirmBreakdownTitle = orderConfirmPanel.findViewById(R.id.order_confirm_breakdown_title);
        orderConfirmRecyclerView = orderConfirmPanel.findViewById(R.id.order_confirm_recyclerview);
        orderConfirmTotalCostLayout = orderConfirmPanel.findViewById(R.id.order_confirm_total_cost_layout);
        orderConfirmTotalCost = orderConfirmPanel.findViewById(R.id.order_confirm_total_cost);
        orderConfirmLoadingLayout = orderConfirmPanel.findViewById(R.id.order_confirm_loading_layout);
        orderNowButton = orderConfirmPanel.findViewById(R.id.order_now_button);
    }

    protected void initFareViews() {
        // Scoped to bottomSheetPanel, so initBottomSheetViews must already have run.
        sheetRequirementLayout = bottomSheetPanel.findViewById(R.id.sheet_requirement_layout);
        estimateRequirementLayout = bottomSheetPanel.findViewById(R.id.estimate_requirement_layout);
        estimateRequirementText = bottomSheetPanel.findViewById(R.id.estimate_requirement_text);
        calculateLoadingLayout = bottomSheetPanel.findViewById(R.id.calculate_loading_layout);
        requirementLoadingLayout = bottomSheetPanel.findViewById(R.id.requirement_loading_layout);
        sheetFareLayout = bottomSheetPanel.findViewById(R.id.sheet_fare_layout);
        estimateFareLayout = bottomSheetPanel.findViewById(R.id.estimate_fare_layout);
        estimateFareText = bottomSheetPanel.findViewById(R.id.estimate_fare_text);
        // bottomFareLeftButton is the button whose title and top image applyCarType changes.
        bottomFareLeftButton = bottomSheetPanel.findViewById(R.id.bottom_fare_left_button);
        bottomFareRightButton = bottomSheetPanel.findViewById(R.id.bottom_fare_right_button);
    }

    protected void initLogoViews() {
        logoLayout = rootView.findViewById(R.id.logo_layout);
        mainTopLogo = rootView.findViewById(R.id.main_top_logo);
        changeVersionImage = rootView.findViewById(R.id.change_version_image);
        // fareBottomLayout is made visible again by showMainPanel.
        fareBottomLayout = rootView.findViewById(R.id.fare_bottom_layout);
        fareNowButton = rootView.findViewById(R.id.fare_now_button);
    }
}
