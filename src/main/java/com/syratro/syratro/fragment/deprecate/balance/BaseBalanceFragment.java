/*
 * Shared base for balance screens: it holds the list, header, loading and empty views. It builds a
 * vertical RecyclerView with swipe-to-refresh and a BalanceAdapter over the items list, and maps
 * the current city to a background drawable. Subclasses supply how balances load and what a tapped
 * item does. setupRecyclerView and setupAdapter expect the views to be bound already.
 */
package com.syratro.syratro.fragment.deprecate.balance;

import app.helper.DrawableResolver;

import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syratro.syratro.model.BalanceItem;

import app.adapter.BalanceAdapter;

import app.base2.BaseSheetFragment;

import session.AppSession;

import app.resources2.StringIds;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBalanceFragment extends BaseSheetFragment {

    protected LinearLayoutManager layoutManager;
    protected RecyclerView recyclerView;
    protected RelativeLayout headerLayout;
    protected LinearLayout loadingLayout;
    protected View emptyView;

    protected SwipeRefreshLayout refreshLayout;
    protected BalanceAdapter adapter;
    protected List items = new ArrayList<BalanceItem>();

    protected void setupAdapter() {
        adapter = new BalanceAdapter(getHostActivity(), itemClickListener, items);
        recyclerView.setAdapter(adapter);
        // Creating the adapter also starts the first balance load.
        loadBalances();
    }

    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations run with zero duration, so updated rows redraw without a fade.
        animator.setChangeDuration(0);

        refreshLayout.setColorSchemeResources(StringIds.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; any progress display is left to loadBalances.
                refreshLayout.setRefreshing(false);
                loadBalances();
            }
        });
    }

    protected void applyBackground(Configuration newConfig) {
        // The drawable name is built from the current city id: city id 12 gives image_bg_city_12.
        String imageName = "image_bg_city_" + AppSession.getInstance().getCurrentCity().getCityId();
        int resourceId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), imageName);
        loadBackground(backgroundLayout, newConfig, resourceId);
    }

    private BalanceAdapter.OnBalanceClickListener itemClickListener = new BalanceAdapter.OnBalanceClickListener() {
        @Override
        public void onBalanceItemClick(BalanceItem item) {
            onItemSelected(item.getCurrency_id());
        }
    };

    protected abstract void loadBalances();

    protected abstract void onItemSelected(String currencyId);
}
