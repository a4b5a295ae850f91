/*
 * Sends the two start-up requests through network services. A config update asks
 * CitySelectionService for an image, with one listener built from the version id passed as both
 * listener arguments. An address update goes to BookingService, and its return value is kept in
 * pendingRequest for the support message.
 */
package app.startup;

import com.syratro.syratro.model.AddressNameItem;

import app.booking.BookingService;
import app.network.CitySelectionService;

public abstract class StartupRequestActivity extends SplashRequestBase {
    @Override
    public void requestConfigUpdate(String id) {
        SplashRequestBase.ImageResponseListener imageListener = new SplashRequestBase.ImageResponseListener(id);
        CitySelectionService.getInstance().fetchImage(imageListener, imageListener);
    }

    @Override
    protected void requestAddressUpdate(final AddressNameItem request, String firstName, String lastName, String email) {
        RegisterResponseListener respListener = new RegisterResponseListener(request, firstName, lastName, email);
        pendingRequest = BookingService.getInstance().submitAddressName(firstName, lastName, email, request, respListener, respListener);
    }
}
