/*
 * Concrete order-detail screen at the bottom of the fragment chain. It inflates the layout, binds
 * each view to a field inherited from the base classes, and in loadData wires the sheets, posts
 * the map setup and slides the bottom sheet in. While the fragment is in the foreground it polls
 * for order updates; onPause stops polling and onResume restarts it. If AppState holds no order
 * when the fragment resumes, the hosting activity is closed.
 */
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

public class OrderDetailFragment extends OrderDetailApiFragment {

    /**
     * attachToRoot is false: the container only supplies layout params, and attaching the view is
     * left to the fragment framework.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.orderDetailLayout, container, false);
    }

    /**
     * rootView must already hold the inflated layout. Field names and id names do not always
     * match, e.g. statusIconImage is bound to shareIcon, statusAnimationView to closeIcon and
     * offlineLayout to detailsLayout, so when editing the layout follow the id, not the field
     * name.
     */
    @Override
    protected void initViews() {
        mapContainer = rootView.findViewById(ResourceIdsPrimary.mapContainer);
        backButton = rootView.findViewById(ResourceIdsPrimary.backButton);
        loadingLayout6 = rootView.findViewById(ResourceIdsPrimary.loadingLayout6);
        divider = rootView.findViewById(ResourceIdsPrimary.divider);
        topSheetBehavior = TopSheetBehavior.from(divider);
        bottomSheetLayout = rootView.findViewById(ResourceIdsPrimary.bottomSheetLayout);
        // BottomSheetBehavior.from throws IllegalArgumentException unless bottomSheetLayout's
        // layout params carry a BottomSheetBehavior, so the layout must declare one on that view.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bannerLayout = rootView.findViewById(ResourceIdsPrimary.bannerLayout);
        optionRecyclerView = rootView.findViewById(ResourceIdsPrimary.optionRecyclerView);
        statusBannerLayout = rootView.findViewById(ResourceIdsPrimary.expandLayout);
        statusIconImage = rootView.findViewById(ResourceIdsPrimary.shareIcon);
        statusText = rootView.findViewById(ResourceIdsPrimary.statusText);
        statusAnimationView = rootView.findViewById(ResourceIdsPrimary.closeIcon);
        detailLayout = rootView.findViewById(ResourceIdsPrimary.detailLayout);
        footerLayout = rootView.findViewById(ResourceIdsPrimary.footerLayout);
        contentLayout5 = rootView.findViewById(ResourceIdsPrimary.contentLayout5);
        titleText = rootView.findViewById(ResourceIdsPrimary.titleText);
        actionButton3 = rootView.findViewById(ResourceIdsPrimary.actionButton3);
        timeText = rootView.findViewById(ResourceIdsPrimary.timeText);
        priceText = rootView.findViewById(ResourceIdsPrimary.priceText);
        dateText = rootView.findViewById(ResourceIdsPrimary.dateText);
        dragHandle = rootView.findViewById(ResourceIdsPrimary.dragHandle);
        callIcon = rootView.findViewById(ResourceIdsPrimary.callIcon);
        driverNameText = rootView.findViewById(ResourceIdsPrimary.driverNameText);
        plateText = rootView.findViewById(ResourceIdsPrimary.plateText);
        tagRecyclerView = rootView.findViewById(ResourceIdsPrimary.tagRecyclerView);
        timeLayout = rootView.findViewById(ResourceIdsPrimary.timeLayout);
        etaLayout = rootView.findViewById(ResourceIdsPrimary.etaLayout);
        moreText = rootView.findViewById(ResourceIdsPrimary.moreText);
        tipPanel = rootView.findViewById(ResourceIdsPrimary.tipPanel);
        closeTipIcon = rootView.findViewById(ResourceIdsPrimary.closeTipIcon);
        remarkText = rootView.findViewById(ResourceIdsPrimary.remarkText);
        tipLayout = rootView.findViewById(ResourceIdsPrimary.tipLayout);
        loadingView = rootView.findViewById(ResourceIdsPrimary.loadingView);
        // The casts make the layout's view types a requirement: if scrollView, topRoundedView or
        // fareGridView is some other class, initViews fails with ClassCastException.
        scrollView = (LockNestedScrollView) rootView.findViewById(ResourceIdsPrimary.scrollView);
        headerText = rootView.findViewById(ResourceIdsPrimary.headerText);
        pickupAddressText = rootView.findViewById(ResourceIdsPrimary.pickupAddressText);
        dropoffAddressText = rootView.findViewById(ResourceIdsPrimary.dropoffAddressText);
        estimateText = rootView.findViewById(ResourceIdsPrimary.estimateText);
        historyLayout = rootView.findViewById(ResourceIdsPrimary.historyLayout);
        driverCountLayout = rootView.findViewById(ResourceIdsPrimary.driverCountLayout);
        topRoundedView = (TopRoundedView) rootView.findViewById(ResourceIdsPrimary.topRoundedView);
        paymentLayout = rootView.findViewById(ResourceIdsPrimary.paymentLayout);
        noteText = rootView.findViewById(ResourceIdsPrimary.noteText);
        optionListView = rootView.findViewById(ResourceIdsPrimary.fareRecyclerView);
        serviceGrid = (LockGridView) rootView.findViewById(ResourceIdsPrimary.fareGridView);
        actionLayout = rootView.findViewById(ResourceIdsPrimary.actionLayout);
        fareLayout = rootView.findViewById(ResourceIdsPrimary.fareLayout);
        fareText = rootView.findViewById(ResourceIdsPrimary.fareText);
        statusLayout = rootView.findViewById(ResourceIdsPrimary.statusLayout);
        expandToggle = rootView.findViewById(ResourceIdsPrimary.expandToggle);
        expandArrow = rootView.findViewById(ResourceIdsPrimary.expandArrow);
        expandContent = rootView.findViewById(ResourceIdsPrimary.expandContent);
        remainingText = rootView.findViewById(ResourceIdsPrimary.remainingText);
        contactButton = rootView.findViewById(ResourceIdsPrimary.contactButton);
        refreshButton = rootView.findViewById(ResourceIdsPrimary.refreshButton);
        routeLayout = rootView.findViewById(ResourceIdsPrimary.routeLayout);
        cancelButton3 = rootView.findViewById(ResourceIdsPrimary.cancelButton3);
        complainButton = rootView.findViewById(ResourceIdsPrimary.complainButton);
        sheetView = rootView.findViewById(ResourceIdsPrimary.closeArea);
        contentLayout = rootView.findViewById(ResourceIdsPrimary.infoLayout);
        iconView = rootView.findViewById(ResourceIdsPrimary.avatarView);
        titleView = rootView.findViewById(ResourceIdsPrimary.titleLabel);
        messageView = rootView.findViewById(ResourceIdsPrimary.subtitleText);
        offlineLayout = rootView.findViewById(ResourceIdsPrimary.detailsLayout);
        primaryButton = rootView.findViewById(ResourceIdsPrimary.primaryAction);
        secondaryButton = rootView.findViewById(ResourceIdsPrimary.secondaryAction);
        callButton = rootView.findViewById(ResourceIdsPrimary.callButton);
        remarkLayout = rootView.findViewById(ResourceIdsPrimary.remarkLayout);
        optionLayout = rootView.findViewById(ResourceIdsPrimary.optionLayout);
        noticeLayout = rootView.findViewById(ResourceIdsPrimary.noticeLayout);
        reminderLayout = rootView.findViewById(ResourceIdsPrimary.reminderLayout);
        reminderText = rootView.findViewById(ResourceIdsPrimary.reminderText);
        messageLayout = rootView.findViewById(ResourceIdsPrimary.messageLayout);
        messageText = rootView.findViewById(ResourceIdsPrimary.messageText);
    }

    @Override
    protected void loadData() {
        // Reads mapContainer and, further down, bottomSheetLayout, so initViews must have bound
        // the views before this runs.
        applyWindowInsets(mapContainer, true, true, true, true);

        initViews3();

        refreshOrderUi();

        addSheetStateCallback();

        bindSheetCallback();

        // This only posts the map setup. googleMap stays null until onMapReady, which then asks
        // for the order status, so the first answer's markers, route and car have a map.
        initMap();

        // The slide-in animation is the last step, after the other sheet setup calls have run.
        hideSheet2();

        bottomSheetLayout.startAnimation(AnimationUtils.loadAnimation(getHostActivity(), AttrIds.slideIn));
    }

    /***************** ___LIFECYCLE___ ****************/

    @Override
    public void onPause() {
        // Polling stops whenever the fragment leaves the foreground; onResume restarts it, so
        // returning to the screen fetches fresh status.
        super.onPause();
        pausePolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        // isCameraFollowing is set before polling starts. On the first frame of the next car
        // animation, RouteMapFragment clears it and fits the camera to the route once, so each
        // resume gets one fresh framing.
        if (AppState.getInstance().getDetailOrder() != null) {
            isCameraFollowing = true;
            startPolling();
        } else {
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
