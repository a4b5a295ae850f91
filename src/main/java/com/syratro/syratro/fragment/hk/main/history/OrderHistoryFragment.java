/*
 * Concrete order-history screen: it inflates its layout, binds the views the base classes use, and
 * ties fetching and refreshing to the fragment lifecycle. Each resume reloads with refresh set and
 * re-arms the push guard; pause, destroy and opening a detail all clear the pending flag, drop
 * posted reloads and stop the redraw timer. openDetail starts OrderDetailActivity for a result,
 * adding a push message as extras when one is given.
 */
package com.syratro.syratro.fragment.hk.main.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.PushMessageItem;

import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;
import app.util.BundleFactory;

public class OrderHistoryFragment extends RefreshingHistoryFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.fragment_order_history, container, false);
    }

    @Override
    protected void initViews() {
        listContainer = rootView.findViewById(ResourceIdsPrimary.list_container);
        containerLayout = rootView.findViewById(ResourceIdsPrimary.container_layout);
        errorContainer = rootView.findViewById(ResourceIdsPrimary.error_container);
        // The retry button is looked up inside the error container, not in the root view.
        retryButton = (GhostButton) errorContainer.findViewById(ResourceIdsPrimary.retry_button);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResourceIdsPrimary.refresh_layout);
        recyclerView = rootView.findViewById(ResourceIdsPrimary.recycler_view);
        emptyView = rootView.findViewById(ResourceIdsPrimary.empty_view);
    }

    @Override
    protected void loadData() {
        setupViews();
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        pushHandled = false;

        // onPause resets hasPendingOrders, so after a pause the timer waits for the response to
        // the load below.
        if (hasPendingOrders) {
            startAutoRefresh(orders);
        }

        // A user-style load: the empty view shows until the response arrives, and network errors
        // produce a message.
        loadOrders(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing the flag makes any refreshRunnable that still runs skip its reload.
        hasPendingOrders = false;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        stopAutoRefresh();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        hasPendingOrders = false;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        stopAutoRefresh();
    }

    @Override
    public void openDetail(Activity activity, PushMessageItem pushMessageItem) {

        // All refreshing stops before leaving, so the list does not poll while the detail screen
        // is open.
        hasPendingOrders = false;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        stopAutoRefresh();

        Intent intent = new Intent(activity, OrderDetailActivity.class);
        if (pushMessageItem != null) {
            // The push item is marked for redirect and packed into extras; a null item opens the
            // detail without extras.
            pushMessageItem.setRedirectPage(true);
            Bundle bundle = BundleFactory.getInstance().toBundle(pushMessageItem);
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, 2000);
        ((MainActivity) activity).applyOpenTransition();
    }
}
