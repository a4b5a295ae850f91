/*
 * Concrete wallet screen. It inflates the wallet layout and binds the views that the base classes
 * read. Content setup installs the list and then the adapter, which starts a fetch. Each resume
 * reapplies the city background and fetches balances again, and each stop recycles the background.
 * Tapping a balance opens RecordTransactionActivity for that currency.
 */
package wallet.balance;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.wallet.RecordTransactionActivity;

import app.bundles.BundleFactory;
import app.util2.DisplayHelper;

public class WalletFragment extends BalanceLoadingFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.user_wallet_fragment_layout, container, false);
    }

    @Override
    protected void setupContent() {
        // The list is set up first so the layout manager and refresh listener exist before
        // setupAdapter attaches the adapter and fetches.
        setupList();
        setupAdapter();
    }

    @Override
    protected void bindViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);
        backgroundLayout = rootView.findViewById(R.id.background_layout);
        noRecordLayout = rootView.findViewById(R.id.no_record_layout);
        swipeRefresh = rootView.findViewById(R.id.refresh_swipe);
        recyclerView = rootView.findViewById(R.id.wallet_list_recycle_layout);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is reloaded for the new configuration before the superclass handles the
        // change.
        applyBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyBackground(null);
        fetchBalances();
    }

    @Override
    public void onStop() {
        super.onStop();
        recycleBackground();
    }

    @Override
    public void openRecords(String currencyId) {
        Intent recordIntent = new Intent(activity, RecordTransactionActivity.class);
        recordIntent.putExtras(BundleFactory.getInstance().currencyBundle(currencyId));
        // The child activity is started from the host, then the host is told through a
        // MainActivity cast, so any other host type throws ClassCastException.
        getHostActivity().startActivity(recordIntent);
        ((MainActivity) activity).onOpenChildActivity();
    }

}
