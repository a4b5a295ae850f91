/*
 * Implements the network steps of the booking flow declared by BookingBase. Each override builds
 * one request from the current order or session and passes a new listener object as both the
 * success and the error callback, so the reply handling lives in those listener classes. Some
 * overrides act differently from their names: showAddress removes an address, onAddressPicked
 * clears historical addresses, and showCarTypes requests directions. loadFareOptions carries the
 * main logic. It merges the car's base-fare options with the last fare reply, marks which options
 * changed, thins the estimated route and sends the fare estimate request.
 */
package app.booking2;

import android.location.Location;

import com.google.gson.JsonArray;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.BillDetailItem;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.FareItem;
import com.syratro.syratro.model.FareOptionItem;

import java.util.ArrayList;
import java.util.List;

import api2.TaxiApi;
import app.fare.calc.FareOptionHelper;
import network.DirectionsApi;
import network.FareApi;
import network.MapBoxRouteApi;
import app.resources2.AddressType;
import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.DateHelper;
import app.util2.DisplayHelper;
import app.util2.Logger;

public abstract class FareFragmentBase extends BookingBase {

    @Override
    protected void prepareOrderNow() {
        OrderSubmitListener callback = new OrderSubmitListener();
        // The booking is posted through app.order.OrderApi.createBooking with the current
        // optionItems, which buildOrderOptions folds into the order there.
        app.order.OrderApi.getInstance().createBooking(getOrder(), optionItems, callback, callback );
    }

    @Override
    protected void onLocationChanged() {
        Logger.getInstance().log("getCallTaxiDirectionApi");
        CallTaxiDirectionListener callback = new CallTaxiDirectionListener();
        // Requests an estimate for the order's pickup and first drop-off, passing the coordinate
        // strings stored on the order.
        network.FareApi.getInstance().requestEstimate(
                getOrder().getPickup_lat(),
                getOrder().getPickup_lon(),
                getOrder().getDropoff1_lat(),
                getOrder().getDropoff1_lon(),
                callback,
                callback);
    }

    @Override
    protected void loadFareOptions(boolean forceLoad) {
        // Stays empty when the order has no car option list, so only the defaults added below can
        // be sent in that case.
        List<FareOptionItem> fareOptions = new ArrayList<>();
        if (getOrder().getFareCarOptionList() != null) {
            // applyBaseFare derives the options from the car option list using the order's
            // estimated distance and duration.
            fareOptions = FareOptionHelper.getInstance().applyBaseFare(getOrder().getFareCarOptionList(), getOrder().getEstimateDistance(), getOrder().getEstimateDuration());
        }

        // A forced load resets both payment checkboxes to the disabled image, clears their
        // selections, and empties fareItems so that the first-time branch below runs.
        if (forceLoad) {

            octopusCheckImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getHostActivity(), com.teldevik.syratro.R.drawable.checkbox_disable));
            paymeCheckImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getHostActivity(), com.teldevik.syratro.R.drawable.checkbox_disable));
            octopusSelected = false;
            paymeSelected = false;
            fareItems = new ArrayList<>();
        }

        // With no previous fare reply, every option is marked modify "1", and this branch adds no
        // default meter-price or tips option.
        if (fareItems != null && fareItems.size() == 0) {
            // first time
            for (FareOptionItem opt : fareOptions) {
                opt.setModify("1");
            }
        } else {
            // checking previous fare setting
            boolean hasMeterPrice = false;
            boolean hasTipsPrice = false;
            // Only fare entries for the order's current car type are compared. If none match, both
            // flags stay false and both defaults are added below.
            for (FareItem fare : fareItems) {

                if (fare.getCar_type().equals(getOrder().getCar_type())) {

                    for (FareOptionItem opt : fareOptions) {
                        boolean foundCarOptionValue = false;
                        // An option whose value1 differs from the same-named summary entry is
                        // marked "1", an equal one is marked "-1", and one with no same-named
                        // entry is marked "1". All summaries are scanned without a break, so the
                        // last same-named entry decides.
                        for (BillDetailItem summary : fare.getSummary()) {
                            if (summary.getCar_option_name().equals(opt.getCar_option_name())) {

                                if (!summary.getValue1().equals(opt.getValue1())) {
                                    opt.setModify("1");
                                } else {
                                    opt.setModify("-1");
                                }
                                foundCarOptionValue = true;
                            }
                        }

                        // Set when the option name holds this text at a position after index 0, as
                        // in the default name added below.
                        if( opt.getCar_option_name().indexOf("meter_price") > 0 ) {
                            hasMeterPrice = true;
                        }

                        if( opt.getCar_option_name().indexOf("_misc_tips") > 0 ) {
                            hasTipsPrice = true;
                        }

                        if (!foundCarOptionValue) {
                            opt.setModify("1");
                        }
                    }
                }

            }

            // Missing meter-price and tips options are appended with value1 "0" and modify "1", so
            // after a previous reply both kinds are in what is sent.
            if( !hasMeterPrice ) {
                FareOptionItem opt = new FareOptionItem();
                opt.setCar_option_name( "hkg_taxi_misc_meter_price");
                opt.setValue1("0");
                opt.setModify("1");
                fareOptions.add(opt);
            }

            if( !hasTipsPrice ) {
                FareOptionItem opt = new FareOptionItem();
                opt.setCar_option_name( "hkg_taxi_misc_tips");
                opt.setValue1("0");
                opt.setModify("1");
                fareOptions.add(opt);
            }

        }

        String carOptions = null;
        // carOptions stays null only when there are no options, which can happen only in the
        // first-time branch.
        if (fareOptions.size() != 0) {
            carOptions = GsonHolder.GSON.toJsonTree(fareOptions).getAsJsonArray().toString();
        }

        Logger.getInstance().log("## fare2 api car_options start");
        // Logs the same-car-type summaries and the options being sent; after a forced load,
        // fareItems is empty and nothing from the reply is logged.
        for (FareItem fare : fareItems) {
            if (fare.getCar_type().equals(getOrder().getCar_type())) {
                for (BillDetailItem summary : fare.getSummary()) {
                    Logger.getInstance().log("callback ## " + summary.toString());
                }
            }
        }

        for(FareOptionItem fareOptionItem : fareOptions) {
            Logger.getInstance().log("send fareOptionItem ## " + fareOptionItem.toString());
        }
        Logger.getInstance().log("## fare2 api car_options end");
        // Uses the order's pickup time when set, otherwise the current date, in the shared Gson
        // date format.
        String pickupTime = (getOrder().getPickupTime() != null) ? GsonHolder.DATE_FORMAT.format(getOrder().getPickupTime()) : GsonHolder.DATE_FORMAT.format(DateHelper.getInstance().getCurrentDate());

        JsonArray points = null;

        if (getOrder().getEstimatePointItemList() != null) {
            List<EstimateRouteItem> points1 = getOrder().getEstimatePointItemList();
            List<EstimateRouteItem> itemList = new ArrayList<>();

            // The route is thinned to about 500 points. With 1200 points, modPoint is 2 and
            // skipLimit is 3, so indices 0, 3, ..., 1197 plus the last index 1199 are kept, 401
            // points in all. Under 500 points, modPoint is 0 and every point is kept.
            int modPoint = points1.size() / 500; // Limit 500
            int skipLimit = modPoint + 1;

            boolean pointEnabled = true;
            if (modPoint < 1) {
                pointEnabled = false;
            }
            for (int i = 0; i < points1.size(); i++) {
                // The first and last points are kept whatever the stride.
                if (pointEnabled && i != 0 && i != (points1.size() - 1)) {
                    if ((i % skipLimit) != 0) {
                        continue;
                    }
                }

                // Each kept point is changed in place on the order's own list. Its id becomes its
                // original index, not its position in itemList, and its coordinates are
                // reformatted.
                points1.get(i).setId(String.valueOf(i));
                points1.get(i).setLat(DisplayHelper.getInstance().formatDecimalString(points1.get(i).getLat()));
                points1.get(i).setLon(DisplayHelper.getInstance().formatDecimalString(points1.get(i).getLon()));

                itemList.add(points1.get(i));
            }
            points = GsonHolder.GSON.toJsonTree(itemList).getAsJsonArray();
        }

        FareListListener callback = new FareListListener();
        // The estimate goes through app.order.api.OrderApi, a different class from
        // app.order.OrderApi; points is null when the order has no estimated route.
        app.order.api.OrderApi.getInstance().requestFareEstimate( getOrder(), forceLoad, carOptions, pickupTime, points, callback, callback);

    }

    @Override
    protected void showCarTypes() {
        GoogleDirectionListener callback = new GoogleDirectionListener();
        // Requests directions between the pickup and first drop-off, passing the order itself
        // along with its coordinates.
        DirectionsApi.getInstance().requestDirections( getHostActivity(),
                getOrder().getPickup_lat(),
                getOrder().getPickup_lon(),
                getOrder().getDropoff1_lat(),
                getOrder().getDropoff1_lon(),
                getOrder(),
                callback,
                callback);
    }

    @Override
    protected void requestMapBoxRoute() {
        MapBoxDirectionListener callback = new MapBoxDirectionListener();
        // Requests a route for the same pickup and first drop-off through a separate route API
        // from the one used by showCarTypes.
        MapBoxRouteApi.getInstance().requestRoute(
                getHostActivity(),
                getOrder().getPickup_lat(),
                getOrder().getPickup_lon(),
                getOrder().getDropoff1_lat(),
                getOrder().getDropoff1_lon(),
                getOrder(),
                callback,
                callback
        );
    }

    @Override
    protected void requestNearbyAddresses() {
        // Does nothing until the session has a user location, so the delayed refresh posted by
        // checkLocationRefresh sends no request before the first fix.
        if (AppSession.getInstance().getLocationState().getUserLocationItem() != null) {
            LocationListListener callback = new LocationListListener();
            TaxiApi.getInstance().requestNearby(AppSession.getInstance().getLocationState().getUserLocationItem(), callback, callback);
        }
    }

    @Override
    protected void onLocationResolved(Location userLocation, String pickupHeading) {
        NearbyDriverListener callback = new NearbyDriverListener();
        // Sends the resolved device location and the pickup heading to requestCategories.
        TaxiApi.getInstance().requestCategories(userLocation, pickupHeading, callback, callback);
    }

    @Override
    protected void showAddress(AddressItem item) {
        AddressDeleteListener callback = new AddressDeleteListener(item);
        // Removes the given address on the server, building its listener with that same item.
        app.api.address.AddressApi.getInstance().removeAddress(item, callback, callback);
    }

    @Override
    protected void onAddressPicked(AddressType item) {
        FavouriteRefreshListener callback = new FavouriteRefreshListener(item);
        // Removes historical addresses; item is only passed to the listener, not to the request.
        app.api.address.AddressApi.getInstance().removeHistoricalAddresses(callback, callback);
    }

    @Override
    protected void saveDirection(String source, float distance, float duration, String points) {
        DirectionIdListener callback = new DirectionIdListener();
        // Records the trip from pickup to first drop-off with the given route source, distance,
        // duration and points string.
        FareApi.getInstance().submitTripRecord (
                getOrder().getPickup_lat(), getOrder().getPickup_lon(),
                getOrder().getDropoff1_lat(),
                getOrder().getDropoff1_lon(),
                source,
                distance,
                duration,
                points,
                callback,
                callback);
    }

    @Override
    protected void requestFareDefault() {
        FareEstimateListener callback = new FareEstimateListener();
        // Creates the order through app.order.api.OrderApi.createOrder, sending only the order
        // itself.
        app.order.api.OrderApi.getInstance().createOrder( getOrder(), callback, callback);
    }

    @Override
    protected void selectAddress(AddressItem addressItem, AddressType item) {
        FavouriteSaveListener callback = new FavouriteSaveListener(addressItem, item);
        // Adds addressItem on the server; item is only handed to the listener.
        app.api.address.AddressApi.getInstance().addAddress( addressItem, callback, callback);
    }

}
