/*
 * Starts the request for the stored currencyId, showing the spinner and hiding the list until
 * WalletListener handles the result.
 */
package com.syratro.syratro.fragment.deprecate.balanceTransaction;

import wallet.WalletApi;

import android.view.View;

public abstract class RecordTransactionLoaderFragment extends RecordTransactionListenerFragment {
    @Override
    protected void loadTransactions() {
        loadingLayout4.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // One instance serves as both the success and the error listener.
        RecordTransactionListenerFragment.WalletListener walletListener = new RecordTransactionListenerFragment.WalletListener();
        WalletApi.getInstance().getTransactionRecord(currencyId, walletListener, walletListener);
    }
}
