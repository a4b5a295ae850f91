/*
 * Starts the transaction-list request for the stored currency id, showing progress and hiding the
 * list until TransactionListener handles the reply.
 */
package app.wallet;

import android.view.View;

import walletapi.WalletApi;

public abstract class WalletLoadingBase extends RecordTransactionLoader {

    @Override
    protected void loadTransactions() {
        progressLayout.setVisibility(View.VISIBLE);
        recordRecyclerView.setVisibility(View.GONE);
        TransactionListener transactionListener = new TransactionListener();
        WalletApi.getInstance().fetchTransactions(currencyId, transactionListener, transactionListener);
    }
}
