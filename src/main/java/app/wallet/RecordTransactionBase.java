/*
 * Shared setup for the wallet transaction list screen. It reads the currency id from the host
 * intent, builds the list and the back button, and sets a city-based background. The views and the
 * adapter are held as fields that a subclass binds, and loadTransactions is left to subclasses.
 */
package app.wallet;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.activity.wallet.RecordTransactionActivity;
import com.syratro.syratro.model.WalletTranItem;

import app.adapter.WalletTransactionAdapter;
import app.ui.base.BottomPanelFragment;
import app.config2.AppPreferences;
import app.util2.DrawableResolver;

public abstract class RecordTransactionBase extends BottomPanelFragment {
    protected WalletTransactionAdapter adapter;
    protected RecyclerView recordRecyclerView;
    protected LinearLayout progressLayout;
    protected LinearLayout noRecordLayout;
    protected LinearLayout generalLayout;
    protected ImageView backButton;
    protected String currencyId;

    protected abstract void loadTransactions();

    /**
     * Without a CURRENCY_ID extra the host is asked to go back, and loadTransactions does not run.
     */
    protected void readCurrencyId() {
        if (getHostActivity().getIntent().getExtras() != null
                && getHostActivity().getIntent().getExtras().getString("CURRENCY_ID") != null) {
            this.currencyId = getHostActivity().getIntent().getExtras().getString("CURRENCY_ID");
        } else {
            getHostActivity().onBackPressed();
            return;
        }
        // Reached only once currencyId is set, so loaders can rely on it.
        loadTransactions();
    }

    protected void setupRecycler() {
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getHostActivity());
        recordRecyclerView.setLayoutManager(recyclerLayoutManager);
        // Selecting a transaction does nothing.
        adapter = new WalletTransactionAdapter(getHostActivity(), new WalletTransactionAdapter.TransactionListener() {
            @Override
            public void onTransactionSelected(WalletTranItem walletTranItem) {

            }
        });
        recordRecyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host to be a RecordTransactionActivity. The exit
                // transition runs after finish is requested.
                getHostActivity().finish();
                ((RecordTransactionActivity) getHostActivity()).applyExitTransition();
            }
        });
    }

    protected void updateBackground(Configuration configuration) {
        // The drawable name comes from the customer's city id; city id 3, for example, looks up
        // image_bg_city_3.
        String embeddedName = "image_bg_city_" + AppPreferences.getInstance().getCustomer().getCityId();
        int drawableId = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), embeddedName);
        // backgroundLayout is an inherited field and must be bound by the subclass before this
        // runs.
        loadBackground(this.backgroundLayout, configuration, drawableId);
    }
}
