/*
 * Base bottom-sheet screen that lists wallet transactions for one currency. Subclasses bind the
 * shared view fields in initViews. setupViews then attaches a vertical list with its adapter and
 * the back action. readCurrencyAndLoad takes the currency id from the host activity's intent
 * before calling the subclass's loadTransactions. The adapter and currencyId set here are read
 * later when the response is handled, so setupViews must run before any load.
 */
package com.syratro.syratro.fragment.deprecate.balanceTransaction;

import app.adapter.WalletTranAdapter;
import app.base2.BottomSheetView;
import app.helper.DrawableResolver;
import session.AppSession;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.activity.wallet.RecordTransactionActivity;
import com.syratro.syratro.model.WalletTranItem;

public abstract class RecordTransactionBaseFragment extends BottomSheetView {
    protected WalletTranAdapter walletAdapter;
    protected String currencyId;

    protected LinearLayout adLayout;
    protected ImageView backButton;
    protected RecyclerView recyclerView;
    protected LinearLayout loadingLayout4;
    protected LinearLayout emptyLayout2;

    protected void setupViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(manager);
        walletAdapter = new WalletTranAdapter(getHostActivity(), new WalletTranAdapter.WalletTranClickListener() {
            @Override
            public void onItemClick(WalletTranItem item) {

            }
        });
        recyclerView.setAdapter(walletAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes first, then plays the exit transition; the host must be a
                // RecordTransactionActivity or the cast throws ClassCastException.
                getHostActivity().finish();
                ((RecordTransactionActivity) getHostActivity()).playExitTransition();
            }
        });
    }

    protected void applyCityBackground(Configuration newConfig) {
        // The drawable name comes from the session city, so city id 3 yields image_bg_city_3.
        String imageName = "image_bg_city_" + AppSession.getInstance().getCity().getCityId();
        int drawableId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), imageName);
        // newConfig may be null, as onResume passes it.
        loadBackground(backgroundLayout, newConfig, drawableId);
    }

    protected abstract void loadTransactions();

    protected void readCurrencyAndLoad() {
        // Without a CURRENCY_ID extra, the screen backs out and loadTransactions does not run.
        if (getHostActivity().getIntent().getExtras() != null && getHostActivity().getIntent().getExtras().getString("CURRENCY_ID") != null) {
            currencyId = getHostActivity().getIntent().getExtras().getString("CURRENCY_ID");
        } else {
            getHostActivity().onBackPressed();
            return;
        }
        loadTransactions();
    }
}
