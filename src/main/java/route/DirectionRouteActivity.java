/*
 * Decides whether a route can be requested and prepares the booking for a fare lookup.
 * checkLocationAndRoute validates the pickup and first drop-off. It then either shows a
 * same-location message, starts fare loading and route drawing through showFareLoadingAndRoute, or
 * marks the route unavailable. prepareRouteRequest encodes the estimate points into a polyline,
 * rebuilds the car-option list from the session's payment options, resets car type and group, and
 * calls fetchFareSelection last.
 */
package route;

import app.helper.Logger;
import app.helper.MapHelper;
import app.resources2.RouteSource;
import resources.StringIds;
import fare.FleetFareBaseActivity;

import session.AppSession;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;

import java.util.ArrayList;
import java.util.List;

public abstract class DirectionRouteActivity extends FleetFareBaseActivity {

    @Override
    public void checkLocationAndRoute(){

        Logger.getInstance().log("checkLocationToCallDirectionApi");
        // Both addresses must be non-empty and at least minAddressLength characters long, and all
        // four coordinate strings must be non-empty; otherwise the else branch leaves the route
        // unavailable.
        if(!TextUtils.isEmpty(getBooking().getPickupAddress()) && getBooking().getPickupAddress().length() >= minAddressLength && !TextUtils.isEmpty(getBooking().getDropoff1Address()) && getBooking().getDropoff1Address().length() >= minAddressLength && !TextUtils.isEmpty(getBooking().getPickupLat()) && !TextUtils.isEmpty(getBooking().getPickupLon()) && !TextUtils.isEmpty(getBooking().getDropoff1Lat()) && !TextUtils.isEmpty(getBooking().getDropoff1Lon())){

            // Coordinates are compared as text, so the message appears only when both the latitude
            // and the longitude strings match exactly.
            if(getBooking().getPickupLat().equals(getBooking().getDropoff1Lat())&&getBooking().getPickupLon().equals(getBooking().getDropoff1Lon())){
                ((MainActivity)getHostActivity()).showMessage(getString(StringIds.samePickupDropoffMessage));
                setRouteAvailable(false);
            } else {

                setEditingMode(false);
                setErrorVisible(false);
                setRouteAvailable(true);

                showFareLoadingAndRoute();
            }
        } else {

            setEditingMode(false);
            setErrorVisible(false);
            setRouteAvailable(false);
        }

    }

    public void showFareLoadingAndRoute(){

        Logger.getInstance().log("callFareLoadingUI");

        showFareLoading(true);

        // routeSource is assigned before drawPassengerRoute runs, so that call sees API_ROUTE.
        routeSource = RouteSource.API_ROUTE;
        drawPassengerRoute();
    }

    @Override
    public void prepareRouteRequest(){

        // Stays empty when the booking has no estimate point list.
        String polyline = "";
        if(getBooking().getEstimatePointItemList() != null){
            List<EstimateRouteItem> estimateRouteItemList = getBooking().getEstimatePointItemList();
            List<LatLng> latLngList = new ArrayList<>();

            // Example: 1200 points give step 2 and selectionStep 3, so indices 0, 3, 6 and on to
            // 1197, plus the last index 1199, are kept, 401 points in all. 499 points give step 0,
            // so every point is kept. 500 points keep the even indices plus index 499.
            int step = estimateRouteItemList.size() / 500;

            int selectionStep = estimateRouteItemList.size() / 500 + 1;

            // Routes of 500 points or more are thinned out, keeping the first and last point.
            boolean isSampling = (step < 1) ? false : true;

            for(int i = 0; i < estimateRouteItemList.size(); i++){
                if(!isSampling || i == 0 || i == (estimateRouteItemList.size()-1)){
                    // Double.parseDouble throws NumberFormatException if a latitude or longitude
                    // string is not a number, which ends the whole request.
                    latLngList.add(new LatLng(Double.parseDouble(estimateRouteItemList.get(i).getLat()), Double.parseDouble(estimateRouteItemList.get(i).getLon())));
                } else if(isSampling){
                    if(i % selectionStep == 0){
                        latLngList.add(new LatLng(Double.parseDouble(estimateRouteItemList.get(i).getLat()), Double.parseDouble(estimateRouteItemList.get(i).getLon())));
                    }
                }
            }

            polyline = MapHelper.getInstance().encodePolyline(latLngList);

        }

        List<FleetFareCarOptionItem> carOptionItemList = new ArrayList<>();

        // The new list replaces every earlier car option, including ones left by
        // removeExcludedOptions. Id 38 is always added, and payment ids are added only for methods
        // the session enables, with none added when payment options are null.
        carOptionItemList.add(new FleetFareCarOptionItem(38, 1));

        if(AppSession.getInstance().getPaymentOptions() != null){
            if(AppSession.getInstance().getPaymentOptions().isOctopus()){
                carOptionItemList.add(new FleetFareCarOptionItem(53, 1));
            }
            if(AppSession.getInstance().getPaymentOptions().isPayme()){
                carOptionItemList.add(new FleetFareCarOptionItem(66, 1));
            }
            if(AppSession.getInstance().getPaymentOptions().isAlipay()){
                carOptionItemList.add(new FleetFareCarOptionItem(64, 1));
            }
            if(AppSession.getInstance().getPaymentOptions().isWechat()){
                carOptionItemList.add(new FleetFareCarOptionItem(65, 1));
            }
        }

        getBooking().setCarType(-1);
        getBooking().setCarGroup(-1);
        getBooking().setCarOptionList(carOptionItemList);

        getBooking().setPolyline(polyline);

        getBooking().setFirstCallFleetFareApi(true);
        fetchFareSelection();
    }
}
