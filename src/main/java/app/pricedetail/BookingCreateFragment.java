/*
 * Sends the fragment's current order through the API singleton when booking is requested; one
 * listener object receives the reply.
 */
package app.pricedetail;

import net.synorio.DortaliaApi;

public abstract class BookingCreateFragment extends BookingRequestFragment {
    @Override
    protected void createBooking() {
        CreateBookingListener createBookingListener = new CreateBookingListener();
        // The same CreateBookingListener is passed twice because it implements both Volley
        // callbacks, the success one and the error one.
        DortaliaApi.getInstance().createOrder(getOrderItem(), createBookingListener, createBookingListener);
    }
}
