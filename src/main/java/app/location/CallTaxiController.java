/*
 * Implements the request steps by calling the network APIs with the order's pickup and drop-off
 * coordinates, each time with a new listener that takes both the success and the error callback.
 * The listeners chain the calls: providers lead to the Google route and the quote, a failed Google
 * route leads to MapBox, and a failed MapBox route leads to the FareApi estimate.
 */
package app.location;

import network.DirectionsApi;
import network.FareApi;
import network.MapBoxRouteApi;
import net.synorio.DortaliaApi;

public abstract class CallTaxiController extends CallTaxiRequestBase {
    
    @Override
    protected void requestMapBoxRoute() {
        MapBoxDirectionListener mapBoxDirectionListener = new MapBoxDirectionListener();
        MapBoxRouteApi.getInstance().requestRoute(getHostActivity(), getOrder().getPickup_latitude(), getOrder().getPickup_longitude(), getOrder().getDropoff_latitude(), getOrder().getDropoff_longitude(), null, mapBoxDirectionListener, mapBoxDirectionListener);
    }

    @Override
    protected void applyRouteResult(String source, float distance, float duration, String polyline) {
        // Reports a decoded route with its source tag, distance, duration and encoded polyline.
        // The reply is only checked for a valid token.
        StatusResponseListener statusResponseListener = new StatusResponseListener();
        FareApi.getInstance().submitTripRecord(getOrder().getPickup_latitude(), getOrder().getPickup_longitude(), getOrder().getDropoff_latitude(), getOrder().getDropoff_longitude(), source, distance, duration, polyline, statusResponseListener, statusResponseListener);
    }

    @Override
    protected void requestProviders() {
        SplytechProviderListener listener = new SplytechProviderListener();
        DortaliaApi.getInstance().getAvailableCars(getOrder(), listener, listener);
    }

    @Override
    protected void requestQuote() {
        SplytechCreateQuoteListener splytechCreateQuoteListener = new SplytechCreateQuoteListener();
        // The whole order is sent, including the provider id that the provider listener stored
        // just before calling this.
        DortaliaApi.getInstance().createQuote(getOrder(), splytechCreateQuoteListener, splytechCreateQuoteListener);
    }

    @Override
    protected void requestCallTaxiRoute() {
        CallTaxiDirectionListener callTaxiDirectionListener = new CallTaxiDirectionListener();
        FareApi.getInstance().requestEstimate(getOrder().getPickup_latitude(), getOrder().getPickup_longitude(), getOrder().getDropoff_latitude(), getOrder().getDropoff_longitude(), callTaxiDirectionListener, callTaxiDirectionListener);
    }

    @Override
    protected void requestGoogleRoute() {
        GoogleDirectionListener googleDirectionListener = new GoogleDirectionListener();
        DirectionsApi.getInstance().requestDirections(getHostActivity(),getOrder().getPickup_latitude(), getOrder().getPickup_longitude(), getOrder().getDropoff_latitude(), getOrder().getDropoff_longitude(), null, googleDirectionListener, googleDirectionListener);
    }

}
