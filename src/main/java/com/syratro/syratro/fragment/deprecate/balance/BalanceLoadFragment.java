/*
 * Implements loading: it shows the loading layout, hides the list and requests the user's wallet
 * with one UserWalletListener acting as both the success and the error callback.
 */
package com.syratro.syratro.fragment.deprecate.balance;

import android.view.View;

import wallet.WalletApi;

public abstract class BalanceLoadFragment extends BalanceListenerFragment {

    @Override
    protected void loadBalances() {
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        BalanceListenerFragment.UserWalletListener listener = new UserWalletListener();
        WalletApi.getInstance().requestUserWallet(listener, listener);
    }
}
