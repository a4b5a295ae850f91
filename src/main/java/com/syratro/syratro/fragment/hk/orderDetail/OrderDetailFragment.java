package com.syratro.syratro.fragment.hk.orderDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.layout.LockGridView;
import com.syratro.syratro.layout.LockNestedScrollView;
import com.syratro.syratro.layout.TopRoundedView;
import com.syratro.syratro.layout.TopSheetBehavior;

import app.resources2.AppState;
import app.resources2.AttrIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

/**
 * Inflates the order detail screen, binds its views, and links status polling to resume and pause.
 */
public class OrderDetailFragment extends OrderDetailApiFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(ResourceIdsSecondary.orderDetailLayout, container, false);
    }

    @Override
    protected void initViews() {
        // Each id must exist in orderDetailLayout with the cast type. A wrong type throws
        // ClassCastException, and a missing id leaves a null field.
        mapContainer = (RelativeLayout) rootView.findViewById(ResourceIdsPrimary.mapContainer);
        backButton = (ImageView) rootView.findViewById(ResourceIdsPrimary.backButton);
        loadingLayout6 = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.loadingLayout6);
        divider = rootView.findViewById(ResourceIdsPrimary.divider);
        // divider must be bound before this call. The same applies to bottomSheetLayout for
        // BottomSheetBehavior.from, which throws IllegalArgumentException unless the view is a
        // CoordinatorLayout child with that behavior.
        topSheetBehavior = TopSheetBehavior.from(divider);
        bottomSheetLayout = rootView.findViewById(ResourceIdsPrimary.bottomSheetLayout);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bannerLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.bannerLayout);
        optionRecyclerView = (RecyclerView) rootView.findViewById(ResourceIdsPrimary.optionRecyclerView);
        statusBannerLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.expandLayout);
        statusIconImage = (ImageView) rootView.findViewById(ResourceIdsPrimary.shareIcon);
        statusText = rootView.findViewById(ResourceIdsPrimary.statusText);
        statusAnimationView = (ImageView) rootView.findViewById(ResourceIdsPrimary.closeIcon);
        detailLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.detailLayout);
        footerLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.footerLayout);
        contentLayout5 = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.contentLayout5);
        titleText = rootView.findViewById(ResourceIdsPrimary.titleText);
        actionButton3 = rootView.findViewById(ResourceIdsPrimary.actionButton3);
        timeText = rootView.findViewById(ResourceIdsPrimary.timeText);
        priceText = rootView.findViewById(ResourceIdsPrimary.priceText);
        dateText = rootView.findViewById(ResourceIdsPrimary.dateText);
        dragHandle = rootView.findViewById(ResourceIdsPrimary.dragHandle);
        callIcon = (ImageView) rootView.findViewById(ResourceIdsPrimary.callIcon);
        driverNameText = rootView.findViewById(ResourceIdsPrimary.driverNameText);
        plateText = rootView.findViewById(ResourceIdsPrimary.plateText);
        tagRecyclerView = (RecyclerView) rootView.findViewById(ResourceIdsPrimary.tagRecyclerView);
        timeLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.timeLayout);
        etaLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.etaLayout);
        moreText = rootView.findViewById(ResourceIdsPrimary.moreText);
        tipPanel = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.tipPanel);
        closeTipIcon = (ImageView) rootView.findViewById(ResourceIdsPrimary.closeTipIcon);
        remarkText = rootView.findViewById(ResourceIdsPrimary.remarkText);
        tipLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.tipLayout);
        loadingView = (ImageView) rootView.findViewById(ResourceIdsPrimary.loadingView);
        scrollView = (LockNestedScrollView) rootView.findViewById(ResourceIdsPrimary.scrollView);
        headerText = rootView.findViewById(ResourceIdsPrimary.headerText);
        pickupAddressText = rootView.findViewById(ResourceIdsPrimary.pickupAddressText);
        dropoffAddressText = rootView.findViewById(ResourceIdsPrimary.dropoffAddressText);
        estimateText = rootView.findViewById(ResourceIdsPrimary.estimateText);
        historyLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.historyLayout);
        driverCountLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.driverCountLayout);
        topRoundedView = (TopRoundedView) rootView.findViewById(ResourceIdsPrimary.topRoundedView);
        paymentLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.paymentLayout);
        noteText = rootView.findViewById(ResourceIdsPrimary.noteText);
        optionListView = (RecyclerView) rootView.findViewById(ResourceIdsPrimary.fareRecyclerView);
        serviceGrid = (LockGridView) rootView.findViewById(ResourceIdsPrimary.fareGridView);
        actionLayout = rootView.findViewById(ResourceIdsPrimary.actionLayout);
        fareLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.fareLayout);
        fareText = rootView.findViewById(ResourceIdsPrimary.fareText);
        statusLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.statusLayout);
        expandToggle = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.expandToggle);
        expandArrow = (ImageView) rootView.findViewById(ResourceIdsPrimary.expandArrow);
        expandContent = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.expandContent);
        remainingText = rootView.findViewById(ResourceIdsPrimary.remainingText);
        contactButton = rootView.findViewById(ResourceIdsPrimary.contactButton);
        refreshButton = rootView.findViewById(ResourceIdsPrimary.refreshButton);
        routeLayout = rootView.findViewById(ResourceIdsPrimary.routeLayout);
        cancelButton3 = rootView.findViewById(ResourceIdsPrimary.cancelButton3);
        complainButton = rootView.findViewById(ResourceIdsPrimary.complainButton);
        sheetView = rootView.findViewById(ResourceIdsPrimary.closeArea);
        contentLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.infoLayout);
        iconView = (ImageView) rootView.findViewById(ResourceIdsPrimary.avatarView);
        titleView = rootView.findViewById(ResourceIdsPrimary.titleLabel);
        messageView = rootView.findViewById(ResourceIdsPrimary.subtitleText);
        offlineLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.detailsLayout);
        primaryButton = rootView.findViewById(ResourceIdsPrimary.primaryAction);
        secondaryButton = rootView.findViewById(ResourceIdsPrimary.secondaryAction);
        callButton = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.callButton);
        remarkLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.remarkLayout);
        optionLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.optionLayout);
        noticeLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.noticeLayout);
        reminderLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.reminderLayout);
        reminderText = rootView.findViewById(ResourceIdsPrimary.reminderText);
        messageLayout = (LinearLayout) rootView.findViewById(ResourceIdsPrimary.messageLayout);
        messageText = rootView.findViewById(ResourceIdsPrimary.messageText);
    }

    @Override
    protected void loadData() {
        applyWindowInsets(mapContainer, true, true, true, true);

        initViews3();

        refreshOrderUi();

        addSheetStateCallback();

        bindSheetCallback();

        // This only posts the map setup. googleMap stays null until onMapReady, which then asks
        // for the order status, so the first answer's markers, route and car have a map.
        initMap();

        hideSheet2();

        bottomSheetLayout.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), AttrIds.slideIn));
    }

    /***************** ___LIFECYCLE___ ****************/

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the fragment is not in the foreground and is restarted in onResume.
        pausePolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppState.getInstance().getDetailOrder() != null) {
            // Setting this makes the next car animation frame the route once after returning to
            // the screen.
            isCameraFollowing = true;
            startPolling();
        } else {
            // The host activity can be null if the fragment is detached, so it is checked before
            // finish.
            if (getHostActivity() != null) {
                getHostActivity().finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
