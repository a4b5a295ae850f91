package app.meetup;

import com.syratro.syratro.model.OrderItem;

import booking.BookingApi;
import network.FareApi;
import order.api.OrderApi;

/**
 * Links each request to its callback, which acts as both success and error listener.
 */
public abstract class MeetUpDataLoader extends MeetUpResponseHandlers {

    @Override
    protected void requestRoute(OrderItem order) {

        // The callback keeps the order so its error path can still show pickup and dropoff.
        RouteResponseCallback callback = new RouteResponseCallback(order);
        FareApi.getInstance().requestEstimate(order.getPickup_lat(), order.getPickup_lon(), order.getDropoff1_lat(), order.getDropoff1_lon(), callback, callback);
    }

    @Override
    protected void loadDriverLocation(OrderItem order) {

        DriverLocationCallback callback = new DriverLocationCallback(order);

        OrderApi.getInstance().requestOrder(order, callback, callback);
    }

    @Override
    protected void requestBookDetail(OrderItem order) {

        BookDetailCallback callback = new BookDetailCallback();

        // BookDetailCallback handles the response: it replaces the current order, then requests
        // the route or the driver location.
        BookingApi.getInstance().cancelBooking(order, callback, callback);
    }

}
