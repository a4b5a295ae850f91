/*
 * Concrete balance screen: it binds the layout's views, wires the list and adapter when data
 * loading starts, and reapplies the city background and reloads wallet balances on every resume.
 * Tapping a balance opens RecordTransactionActivity for that currency, followed by the host's open
 * transition. Loading and response handling come from the parent classes, which this class
 * completes with its layout, view binding and navigation.
 */
package com.syratro.syratro.fragment.deprecate.balance;

import app.helper.LayoutHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.wallet.RecordTransactionActivity;

import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

import extras.BundleFactory;

public class BalanceFragment extends BalanceLoadFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.fragment_balance, container, false);
    }

    @Override
    protected void loadData() {
        // Recycler setup must come first: setupAdapter attaches to the configured recycler view
        // and itself starts a balance load.
        setupRecyclerView();
        setupAdapter();
    }

    @Override
    protected void initViews() {
        headerLayout = rootView.findViewById(ResourceIdsPrimary.header_layout);

        LayoutHelper.getInstance().setStatusBarTopMargin(getHostActivity(), headerLayout);

        backgroundLayout = rootView.findViewById(ResourceIdsPrimary.background_layout);
        emptyView = rootView.findViewById(ResourceIdsPrimary.empty_view);
        refreshLayout  = (SwipeRefreshLayout) rootView.findViewById(ResourceIdsPrimary.swipe_refresh_layout);
        recyclerView = rootView.findViewById(ResourceIdsPrimary.recycler_view);
        loadingLayout = rootView.findViewById(ResourceIdsPrimary.loading_layout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is reapplied with the new configuration before the superclass handles the
        // change.
        applyBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyBackground(null);
        loadBalances();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the background image while the fragment is not visible; onResume applies it
        // again.
        recycleBackground();
    }

    @Override
    public void onItemSelected(String currencyId) {
        Intent intent = new Intent(activity, RecordTransactionActivity.class);
        Bundle bundle = BundleFactory.getInstance().createCurrencyBundle(currencyId);
        intent.putExtras(bundle);
        getHostActivity().startActivity(intent);
        ((MainActivity)activity).applyOpenTransition();

    }
}
