/*
 * Looks up the screen's views by id and stores them in fields declared up the class hierarchy,
 * grouped into bottom sheet, fare, car group, main panel and logo sets. Most lookups search
 * rootView, but several search inside containers found earlier, so call order matters.
 * bindBottomSheetViews must run before bindCarGroupViews, and bindMainViews assigns mainPanel
 * before using it. No method here registers listeners.
 */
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

public abstract class BottomSheetViewBinder extends RouteMapActivity {

    protected void bindBottomSheetViews() {
        //init bottom sheet
        bottomSheetLayout = rootView.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view is a
        // CoordinatorLayout child carrying a BottomSheetBehavior, so the bottom_sheet view in the
        // layout must be set up that way.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        // bottomSheetPanel is the search root for the three more-option views below and for the
        // car group views bound later.
        bottomSheetPanel = rootView.findViewById(R.id.bottom_sheet_panel);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), bottomSheetPanel);
        moreOptionButton = bottomSheetPanel.findViewById(R.id.more_option_button);
        moreOptionText = bottomSheetPanel.findViewById(R.id.more_option_text);
        moreOptionIndicator = bottomSheetPanel.findViewById(R.id.more_option_indicator);

        panelView = rootView.findViewById(R.id.bottom_message_view);
        contentLayout = rootView.findViewById(R.id.bottom_sheet_background);
        iconView = rootView.findViewById(R.id.bottom_sheet_left_icon);
        titleView = rootView.findViewById(R.id.bottom_sheet_title_text);
        descriptionView = rootView.findViewById(R.id.bottom_sheet_description_text);
        footerLayout = rootView.findViewById(R.id.bottom_sheet_button_view);
        // The explicit casts fail with ClassCastException if the layout uses a different view type
        // for these ids.
        primaryButton = (GhostButton) rootView.findViewById(R.id.bottom_sheet_confirm_button);
        secondaryButton = (GhostButton) rootView.findViewById(R.id.bottom_sheet_cancel_button);
    }

    protected void bindFareViews() {
        //init sheet
        fareBottomLayout = rootView.findViewById(R.id.fare_bottom_layout);
        selectCarButton = (GhostButton) rootView.findViewById(R.id.confirm_button);
    }

    protected void bindCarGroupViews() {
        //init car group layout
        calculateLoadingLayout = bottomSheetPanel.findViewById(R.id.calculate_loading_layout);
        carGroupLayout = bottomSheetPanel.findViewById(R.id.car_group_layout);
        carGroupRecyclerView = bottomSheetPanel.findViewById(R.id.car_group_recyclerview);
    }

    protected void bindMainViews() {
        //init main content
        mainPanel = rootView.findViewById(R.id.main_panel);
        mainPanelStatusBar = rootView.findViewById(R.id.main_panel_status_bar);
        // Reuses the spacer's inflated layout params and changes only the height to the status bar
        // height from DisplayHelper; setLayoutParams then applies the change.
        ViewGroup.LayoutParams layoutParams = mainPanelStatusBar.getLayoutParams();
        layoutParams.height = DisplayHelper.getInstance().getStatusBarHeight(getHostActivity());
        mainPanelStatusBar.setLayoutParams(layoutParams);

        searchResultLayout = rootView.findViewById(R.id.keyboard_layout);
        searchResultRecyclerView = rootView.findViewById(R.id.keyword_recycleview);

        supportLayout = rootView.findViewById(R.id.keyboard_whats_app_layout);
        whatsAppSupportLayout = rootView.findViewById(R.id.whats_app_layout);
        supportTitleText = rootView.findViewById(R.id.whats_app_support_title);
        supportDescriptionText = rootView.findViewById(R.id.whats_app_support_description);

        // These lookups are scoped to mainPanel, so ids outside it would come back null;
        // headerLayout and userAppBannerText are searched from rootView instead.
        mainLocationLayout = mainPanel.findViewById(R.id.main_location_layout);
        addressInputLayout = mainPanel.findViewById(R.id.input_location_panel_main_layout);
        headerLayout = rootView.findViewById(R.id.location_panel);

        startInput = mainPanel.findViewById(R.id.pick_up_edittext);
        endInput = mainPanel.findViewById(R.id.drop_off_edittext);

        startInputRow = mainPanel.findViewById(R.id.pick_up_location_layout);
        endInputRow = mainPanel.findViewById(R.id.drop_off_location_layout);

        startInputCover = mainPanel.findViewById(R.id.pick_up_mask_layout);
        endInputCover = mainPanel.findViewById(R.id.drop_off_mask_layout);
        swapImage = mainPanel.findViewById(R.id.swap_location_imageview);
        clearButton = mainPanel.findViewById(R.id.cancel_address_imageview);
        progressBar = mainPanel.findViewById(R.id.address_loading_progress);

        pickupIcon = mainPanel.findViewById(R.id.start_location_image);
        dropoffIcon = mainPanel.findViewById(R.id.end_location_image);

        startTitle = mainPanel.findViewById(R.id.from_text_view);
        endTitle = mainPanel.findViewById(R.id.to_text_view);

        backButton = mainPanel.findViewById(R.id.location_back_imageview);

        searchOptionsLayout = mainPanel.findViewById(R.id.location_divider_layout);

        userAppBannerText = rootView.findViewById(R.id.user_app_banner_text);
    }

    protected void bindLogoViews() {
        //init top logo
        logoLayout = rootView.findViewById(R.id.logo_layout);
        logoImage = rootView.findViewById(R.id.main_top_logo);
        versionImage = rootView.findViewById(R.id.change_version_image);
    }
}
