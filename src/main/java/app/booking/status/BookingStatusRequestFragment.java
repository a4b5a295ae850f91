/*
 * Fills in the network hooks: the order fetch, the Google directions request, the MapBox route
 * estimate and the status update. Each call passes a single listener object as both its success
 * and its error callback. The directions and route requests both run from stop 0 to stop 1 of the
 * booking's estimate, so the booking must hold at least two stops with coordinates.
 */
package app.booking.status;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.DortaliaStopsItem;

import network.DirectionsApi;
import network.MapBoxRouteApi;
import net.synorio.DortaliaApi;

public abstract class BookingStatusRequestFragment extends BaseRouteFragment {

    @Override
    protected void fetchOrderStatus(final boolean isSetMap, final String booking_id) {
        if (isSetMap) {
            // When isSetMap is true, a grey loading status is shown before the request. When it is
            // false, the request is sent without changing the status display.
            showStatus(0, getResources().getString(R.string.order_status_loading), 0, R.color.grey_d7, R.drawable.gray_radius_status_background, null);
        }
        // The same listener is passed twice because it handles both the response and the error for
        // this booking id.
        BookingListener listener = new BookingListener(isSetMap, booking_id);
        DortaliaApi.getInstance().getOrder(booking_id, listener, listener);
    }

    @Override
    protected void fetchDirections() {
        BaseRouteFragment.GoogleDirectionListener listener = new BaseRouteFragment.GoogleDirectionListener();

        // The coordinates are objects converted with toString for the request. A null latitude or
        // longitude throws here, before any request is sent.
        DortaliaStopsItem stop0 = booking.getEstimate().getSpec().getStops().get(0);
        DortaliaStopsItem stop1 = booking.getEstimate().getSpec().getStops().get(1);

        DirectionsApi.getInstance().requestDirections(getHostActivity(), stop0.getLatitude().toString(), stop0.getLongitude().toString(), stop1.getLatitude().toString(), stop1.getLongitude().toString(), null, listener, listener);
    }

    @Override
    protected void fetchEstimatedRoute() {
        MapBoxDirectionListener estimateListener = new BaseRouteFragment.MapBoxDirectionListener();

        DortaliaStopsItem stop0 = booking.getEstimate().getSpec().getStops().get(0);
        DortaliaStopsItem stop1 = booking.getEstimate().getSpec().getStops().get(1);

        MapBoxRouteApi.getInstance().requestRoute(getHostActivity(), stop0.getLatitude().toString(), stop0.getLongitude().toString(), stop1.getLatitude().toString(), stop1.getLongitude().toString(), null, estimateListener, estimateListener);
    }

    @Override
    protected void sendBookingStatus(String orderId, String status) {
        ReloadBookingListener listener = new ReloadBookingListener();
        // A single listener object receives both the result and the error of the status update.
        DortaliaApi.getInstance().updateOrderStatus(orderId, status, listener, listener);
    }

}
