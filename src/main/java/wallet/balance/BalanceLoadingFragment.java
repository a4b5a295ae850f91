/*
 * Fetches balances by showing the loading view, hiding the list and calling WalletApi with one
 * BalanceResponseListener that handles both the response and the error.
 */
package wallet.balance;

import android.view.View;

import app.wallet.WalletApi;

public abstract class BalanceLoadingFragment extends BalanceDataFragment {

    @Override
    protected void fetchBalances() {
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        BalanceResponseListener balanceResponseListener = new BalanceResponseListener();
        WalletApi.getInstance().requestBalances(balanceResponseListener, balanceResponseListener);

    }

}
