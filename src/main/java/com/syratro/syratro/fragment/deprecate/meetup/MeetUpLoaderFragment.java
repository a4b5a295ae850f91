// Meet-up requests: the polled booking detail, then the route estimate, then the driver's position, each answered by a listener of MeetUpListenerFragment.
package com.syratro.syratro.fragment.deprecate.meetup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.syratro.syratro.model.OrderItem;

import app.resources2.ResourceIdsQuaternary;

import network.FareApi;
import order.api.OrderApi;

/**
 * Each request passes one listener twice, as its response and its error listener.
 */
public abstract class MeetUpLoaderFragment extends MeetUpListenerFragment {

    /**
     * Polled by LocationPollingFragment: reloads the booking detail. The reply goes to the route
     * estimate when the order has no route points yet, or straight to the driver position.
     */
    @Override
    protected void showOrder(OrderItem order) {
        OrderDetailListener listener = new OrderDetailListener();
        app.order.OrderApi.getInstance().fetchBookingDetail(order, listener, listener);
    }

    @Override
    protected void onOrderDetailLoaded(OrderItem order) {
        EstimateRouteListener listener = new EstimateRouteListener(order);
        FareApi.getInstance().requestEstimate(order.getPickup_lat(), order.getPickup_lon(), order.getDropoff1_lat(), order.getDropoff1_lon(), listener, listener);
    }

    @Override
    protected void onRouteEstimated(OrderItem order) {
        MeetUpListener listener = new MeetUpListener(order);
        OrderApi.getInstance().requestOrder(order, listener, listener);
    }

    /**
     * Called once the map is ready: the app's map style, and the camera on the city loaded by
     * loadConfigs until the first order drawing moves it.
     */
    @Override
    protected void setUpMapOptions(GoogleMap map) {
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getHostActivity(), ResourceIdsQuaternary.mapStyle));
        if (city != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(city.getCity_center_lat()), Double.parseDouble(city.getCity_center_long())), Integer.parseInt(city.getCity_zoom_level())));
        }
    }
}
