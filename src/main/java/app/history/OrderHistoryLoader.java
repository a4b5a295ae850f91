/*
 * Fetches ongoing bookings after clearing the active-order flag and any pending timed reload. A
 * single OrderRequestCallback serves as both success and error listener.
 */
package app.history;

import app.order.OrderApi;

public abstract class OrderHistoryLoader extends OrderHistoryUpdater {

    @Override
    protected void loadOrders(final boolean showLoader) {
        hasActiveOrders = false;
        if (showLoader) showLoading();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        final OrderRequestCallback callback = new OrderRequestCallback(showLoader);
        OrderApi.getInstance().fetchOngoingBooking(callback, callback);
    }
}
