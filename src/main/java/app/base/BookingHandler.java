/*
 * Implements the booking screen's request hooks by handing each call to a network singleton, with
 * one listener object that serves as both the success and the error callback.
 */
package app.base;

import app.booking.BookingService;
import app.network.NetworkRequester;

import com.syratro.syratro.model.AddressNameItem;

abstract public class BookingHandler extends SplashBase {
    @Override
    public void sendRequest(String requestId, String signature, String content){
        ByteResponseListener listener = new ByteResponseListener(requestId, content);
        NetworkRequester.getInstance().postRequest(signature, listener, listener);
    }
    @Override
    public void requestWithToken(String content){
        ConfigResponseListener listener = new ConfigResponseListener(content);
        NetworkRequester.getInstance().requestConfig(listener, listener);
    }
    @Override
    protected void requestAddressBooking(AddressNameItem addr_name, String key, String signature, String iv){
        SplashBase.RegisterListener listener = new SplashBase.RegisterListener(addr_name, key, signature, iv);
        // The string returned by submitAddressName is kept as extraErrorInfo, which the support
        // report appends when an API error code is set.
        extraErrorInfo = BookingService.getInstance().submitAddressName(key, signature, iv, addr_name, listener, listener);
    }
}
