/*
 * Sends the order detail screen's server requests. Each abstract hook from the base fragment
 * creates a new listener for that request and passes it twice to a singleton API:
 * app.order.OrderApi, order.api.OrderApi, FareBuildApi, FareApi or MainDataRequester. The result
 * is then handled by that listener type. bindOrder, showRouteEstimate, requestMeetUp and
 * showOrderStatus ignore a null order, while cancelOrder and confirmOrder pass the order on
 * unchecked.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import com.syratro.syratro.model.FleetFareBuildItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.OrderItem;

import app.fare.FareBuildApi;
import maindata.MainDataRequester;
import order.api.OrderApi;
import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import network.FareApi;

public abstract class OrderDetailApiFragment extends OrderDetailListenerFragment {
    @Override
    protected void cancelOrder(OrderItem order, boolean force) {
        // The listener gets the same force flag that chooses the request: true goes to
        // updatePickupTime, false to modifyBooking.
        CancelOrderListener listener = new CancelOrderListener(force);
        // force is the re-order with a higher tip: the server's recreate, then the fleet fare.
        if (force) app.order.OrderApi.getInstance().updatePickupTime(order, listener, listener);
        else app.order.OrderApi.getInstance().modifyBooking(order, listener, listener);
    }

    @Override
    protected void bindOrder(OrderItem order) {
        // A null order is dropped here, so no listener is created and nothing is sent.
        if (order == null) {
            return;
        }
        OrderStatusListener listener = new OrderStatusListener();
        app.order.OrderApi.getInstance().confirmBooking(order, listener, listener);
    }

    @Override
    public void reloadDetail() {
        // This reloads the shared main data, not just this order. The retry button built in
        // showCancelDialog leads here.
        PaymentUrlListener listener = new PaymentUrlListener();
        MainDataRequester.getInstance().request(listener, listener);
    }

    @Override
    protected void showFleetFare(FleetFareBuildItem submitItem) {
        CreateOrderListener listener = new CreateOrderListener(submitItem);
        FareBuildApi.getInstance().submitFareBuild(submitItem, listener, listener);
    }

    @Override
    protected void showFleetOrder(FleetFareBuildItem submitItem, FleetOrderItem orderItem) {
        // Unlike showFleetFare, this uses the compact fare-build submit, and its listener keeps
        // the fleet order instead of the submit item.
        FleetFareListener listener = new FleetFareListener(orderItem);
        FareBuildApi.getInstance().submitFareBuildCompact(submitItem, listener, listener);
    }

    @Override
    protected void showRouteEstimate(final OrderItem order) {
        if (order == null) {
            return;
        }
        EstimateRouteListener listener = new EstimateRouteListener(order);
        // The estimate covers pickup to the first dropoff, using the order's getter values as they
        // are.
        FareApi.getInstance().requestEstimate(order.getPickup_lat(), order.getPickup_lon(), order.getDropoff1_lat(), order.getDropoff1_lon(), listener, listener);

    }


    @Override
    protected void requestMeetUp(OrderItem order) {
        if (order == null) {
            return;
        }

        MeetUpListener listener = new MeetUpListener(order);
        // This is order.api.OrderApi from the imports, a different class from the
        // app.order.OrderApi used by the other order calls.
        OrderApi.getInstance().requestOrder(order, listener, listener);
    }

    @Override
    protected void showOrderStatus(boolean preload, OrderItem orderItem) {

        if (orderItem == null) {
            return;
        }
        if (preload) {
            // Only with preload set is an updating banner shown before the request. The listener
            // also receives the flag.
            setStatusBanner(0, getResources().getString(StringIds.updating), 0, ColorIds.status_banner, DrawableIds.ic_dashboard_check, null, null);
        }
        OrderDetailListener listener = new OrderDetailListener(preload, orderItem);
        app.order.OrderApi.getInstance().fetchBookingDetail(orderItem, listener, listener);
    }


    @Override
    protected void confirmOrder(OrderItem order) {
        // The listener is built as for a non-forced cancelOrder, but the request itself goes to
        // cancelBooking.
        CancelOrderListener listener = new CancelOrderListener(false);
        app.order.OrderApi.getInstance().cancelBooking(order, listener, listener);
    }
}
