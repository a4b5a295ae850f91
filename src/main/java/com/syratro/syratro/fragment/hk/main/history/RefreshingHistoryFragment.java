/*
 * Implements loadOrders by requesting ongoing bookings through OrderApi, with one listener taking
 * both success and error.
 */
package com.syratro.syratro.fragment.hk.main.history;

import app.order.OrderApi;

public abstract class RefreshingHistoryFragment extends HistoryListenerFragment {

    @Override
    protected void loadOrders(final boolean refresh) {

        // Cleared before each request so only the new response can set it again; removing the
        // handler callbacks drops any reload already queued.
        hasPendingOrders = false;

        if (refresh) {
            showEmpty();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        HistoryListenerFragment.OrderHistoryListener listener = new HistoryListenerFragment.OrderHistoryListener(refresh);
        OrderApi.getInstance().fetchOngoingBooking(listener, listener);
    }
}
