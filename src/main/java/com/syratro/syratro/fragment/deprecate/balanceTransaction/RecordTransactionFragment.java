/*
 * Concrete transaction screen: it inflates its layout, binds the inherited view fields, and on
 * loadData wires the list before reading the currency and starting the request. The city
 * background is loaded on each resume and released on stop.
 */
package com.syratro.syratro.fragment.deprecate.balanceTransaction;

import app.helper.LayoutHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class RecordTransactionFragment extends RecordTransactionLoaderFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceIdsSecondary.fragment_record_transaction, container, false);
    }

    @Override
    protected void loadData() {
        // setupViews must come before the load so walletAdapter exists when the response handler
        // calls setItems.
        setupViews();
        readCurrencyAndLoad();
    }

    @Override
    protected void initViews() {
        adLayout = rootView.findViewById(ResourceIdsPrimary.top_bar_layout);
        // Pushes the top bar below the status bar.
        LayoutHelper.getInstance().setStatusBarTopMargin(getHostActivity(), adLayout);

        backgroundLayout = rootView.findViewById(ResourceIdsPrimary.background_layout);
        backButton = rootView.findViewById(ResourceIdsPrimary.back_button);
        recyclerView = rootView.findViewById(ResourceIdsPrimary.transaction_recycler_view);
        loadingLayout4 = rootView.findViewById(ResourceIdsPrimary.transaction_loading_layout);
        emptyLayout2 = rootView.findViewById(ResourceIdsPrimary.transaction_empty_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyCityBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with applyCityBackground in onResume, so the background is loaded again after each
        // stop.
        recycleBackground();
    }
}
