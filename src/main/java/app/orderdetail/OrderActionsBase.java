/*
 * Implements the order screen's network actions on top of OrderApi, FareApi and DriverGpsApi. Each
 * method builds one listener object and passes it as both the success and the error callback, so
 * that object handles both outcomes.
 */
package app.orderdetail;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.OrderItem;

import app.order.OrderApi;
import app.order.api.DriverGpsApi;
import network.FareApi;

public abstract class OrderActionsBase extends BaseOrderFragment {
    @Override
    protected void fetchOrder(final boolean showRetry, OrderItem order) {
        if (order == null) {
            return;
        }
        // With showRetry, a grey loading banner appears before the request is sent.
        if (showRetry) {
            String message = getResources().getString(R.string.order_status_loading);
            setStatusBanner(0, message, 0,
                    R.color.grey_d7, R.drawable.gray_radius_status_background, null);
        }

        OrderDetailListener listener = new OrderDetailListener(showRetry, order);
        OrderApi.getInstance().fetchBookingDetail(order, listener, listener);
    }

    @Override
    protected void startTrip(OrderItem order) {
        if (order == null) {
            return;
        }
        // isLoading is set before the pickup-time request is sent; nothing in this class clears
        // it.
        isLoading = true;
        AcceptOrderListener listener = new AcceptOrderListener();
        OrderApi.getInstance().updatePickupTime(order, listener, listener);
    }

    @Override
    protected void cancelOrder(OrderItem order) {
        // Both cancel paths use DriverArrivedListener: this one calls cancelBooking, while
        // confirmCancel calls modifyBooking.
        DriverArrivedListener listener = new DriverArrivedListener();
        OrderApi.getInstance().cancelBooking(order, listener, listener);
    }

    @Override
    protected void requestPayment(OrderItem order) {
        if (order == null) {
            return;
        }
        // Payment confirmation goes through confirmBooking and is handled by CancelOrderListener.
        CancelOrderListener listener = new CancelOrderListener();
        OrderApi.getInstance().confirmBooking(order, listener, listener);
    }

    @Override
    protected void confirmCancel(OrderItem order) {
        DriverArrivedListener listener = new DriverArrivedListener();
        OrderApi.getInstance().modifyBooking(order, listener, listener);
    }

    @Override
    protected void fetchRoute(OrderItem order) {
        if (order == null) {
            return;
        }
        RouteEstimateListener listener = new RouteEstimateListener(order);
        // The estimate is requested between the pickup and the first dropoff, passing the order's
        // coordinate values unchanged.
        FareApi.getInstance().requestEstimate(order.getPickup_lat(), order.getPickup_lon(), order.getDropoff1_lat(), order.getDropoff1_lon(), listener, listener);
    }

    @Override
    protected void fetchEstimate(OrderItem order) {
        if (order == null) {
            return;
        }
        DriverGpsListener listener = new DriverGpsListener(order);
        DriverGpsApi.getInstance().requestOrder(order, listener, listener);
    }
}
