/*
 * Implements the network hooks of the fleet screen. Each one reads the current order from
 * getOrder, builds a request from its addresses, coordinates and options, and hands it to an API
 * singleton. A listener object from FleetListenerFragment handles the reply and is passed as both
 * listener arguments. submitFareRequest flattens the selected services and car options into
 * comma-separated text. fetchFareSelection instead sends structured route and option objects.
 */
package com.syratro.syratro.fragment.hk.main.fleet;

import android.text.TextUtils;

import app.fare.FareBuildApi;
import app.helper.HtmlTextHelper;
import app.helper.LayoutHelper;
import app.resources2.AppState;

import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.FleetFareBuildItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetFareRouteItem;
import com.syratro.syratro.model.FleetFareSelectedItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.GeoLocateDetailItem;

import app.favourite.FavouriteAddressApi;
import app.direction.GoogleDirectionApi;
import app.direction.MapBoxDirectionApi;
import network.FareApi;
import app.driver.NearbyDriverService;

import java.util.ArrayList;
import java.util.List;

public abstract class FleetServiceFragment extends FleetListenerFragment {



    @Override
    protected void submitFareRequest() {
        // While AppState reports a request in progress, a second submit is ignored. The flag is
        // set to true just before this request is sent.
        if (AppState.getInstance().isLoading())
            return;
        // Only selected services contribute their id. With none selected the service list text
        // becomes an empty string.
        List<String> serviceIdList = new ArrayList();
        List<FleetFareServiceItem> services = this.getOrder().getFleetFareItem().getServices();
        for (FleetFareServiceItem service : services) {
            if (service.isSelected()) {
                serviceIdList.add(String.valueOf(service.getId()));
            }
        }
        this.getOrder().setServiceListCommaText(TextUtils.join(",", serviceIdList));


        // Options become text: id 37 is always dropped, id 40 is dropped when value1 is -1, id 41
        // becomes "41:value1" and every other option is its bare id. For example, 37, 40 with
        // value -1 and 41 with value 2 give just ["41:2"].
        List<String> optionList = new ArrayList();

        for (FleetFareCarOptionItem carOption : this.getOrder().getCarOptionList()) {
            if (carOption.getId() == 37)
                continue;
            if (carOption.getId() == 40 && carOption.getValue1() == -1)
                continue;

            if (carOption.getId() == 41) {
                optionList.add(carOption.getId() + ":" + carOption.getValue1());
            } else {
                optionList.add(String.valueOf(carOption.getId()));
            }
        }

        // Option 54 is always listed first, the rest in text order
        optionList.sort((a, b) -> {
            // For options 12, 54 and 41 with value 3, the list ["12","54","41:3"] becomes
            // "54,12,41:3". Comparison is by text, so "100" sorts before "41".
            String priority = String.valueOf(54);
            if (a.equals(priority)) return -1;
            if (b.equals(priority)) return 1;
            return a.compareTo(b);
        });

        this.getOrder().setOptCommaText(TextUtils.join(",", optionList));

        FleetFareBuildItem fleetFareBuildItem = new FleetFareBuildItem();

        fleetFareBuildItem.setFare_id(this.getOrder().getFleetFareItem().getFare_id());
        fleetFareBuildItem.setService_list(this.getOrder().getServiceListCommaText());
        // The pickup time is copied only when it is non-empty; otherwise the field is left unset
        // on the build item.
        if (!TextUtils.isEmpty(this.getOrder().getPickupTimeText())) {
            fleetFareBuildItem.setDate_pickup(this.getOrder().getPickupTimeText());
        }
        fleetFareBuildItem.setPickup_address(HtmlTextHelper.getInstance().unescapeHtmlEntities(this.getOrder().getPickupAddress()));
        fleetFareBuildItem.setDropoff1_address(HtmlTextHelper.getInstance().unescapeHtmlEntities(this.getOrder().getDropoff1Address()));
        // Each coordinate is first formatted by LayoutHelper, then parsed. The formatted text must
        // be numeric, or parseDouble throws NumberFormatException.
        fleetFareBuildItem.setPickup_latitude(Double.parseDouble(LayoutHelper.getInstance().formatCoordinateText(this.getOrder().getPickupLat())));
        fleetFareBuildItem.setPickup_longitude(Double.parseDouble(LayoutHelper.getInstance().formatCoordinateText(this.getOrder().getPickupLon())));
        fleetFareBuildItem.setDropoff1_latitude(Double.parseDouble(LayoutHelper.getInstance().formatCoordinateText(this.getOrder().getDropoff1Lat())));
        fleetFareBuildItem.setDropoff1_longitude(Double.parseDouble(LayoutHelper.getInstance().formatCoordinateText(this.getOrder().getDropoff1Lon())));
        fleetFareBuildItem.setOpt(this.getOrder().getOptCommaText());
        fleetFareBuildItem.setRemark(this.getOrder().getRemark());
        AppState.getInstance().setLoading(true);
        // The listener keeps the order it was built with, so the reply is tied to that order even
        // if AppState later holds a different one.
        OrderListener orderListener = new OrderListener(this.getOrder());
        FareBuildApi.getInstance().submitFareBuild(fleetFareBuildItem, orderListener, orderListener);
    }

    @Override
    protected void fetchFareSelection() {
        FleetFareBuildItem buildItem = new FleetFareBuildItem();


        FleetFareRouteItem routeItem = new FleetFareRouteItem();
        // Raw coordinate strings are parsed without formatting, so all four must already be
        // numeric text.
        routeItem.setPickup(new GeoLocateDetailItem(Double.parseDouble(this.getOrder().getPickupLat()), Double.parseDouble(this.getOrder().getPickupLon())));
        routeItem.setDropoff1(new GeoLocateDetailItem(Double.parseDouble(this.getOrder().getDropoff1Lat()), Double.parseDouble(this.getOrder().getDropoff1Lon())));
        // The casts truncate, so an estimate of 1234.9 is sent as 1234.
        routeItem.setDistance((int) this.getOrder().getEstimateDistance());
        routeItem.setDuration((int) this.getOrder().getEstimateDuration());
        // The direction id is stored as text and must parse as an int, or Integer.parseInt throws.
        routeItem.setDirection_id(Integer.parseInt(this.getOrder().getDirectionId()));
        routeItem.setPolyline(this.getOrder().getPolyline());
        buildItem.setRoute(routeItem);
        FleetFareSelectedItem selectedItem = new FleetFareSelectedItem();
        selectedItem.setCar_type(this.getOrder().getCarType());
        selectedItem.setCar_group(this.getOrder().getCarGroup());

        List<FleetFareCarOptionItem> carOptionList = new ArrayList<>();
        // Only id 37 is dropped here. Unlike submitFareRequest, option 40 with value -1 is kept,
        // and the option objects are sent as they are, not turned into text.
        for (FleetFareCarOptionItem carOption : this.getOrder().getCarOptionList()) {
            if (carOption.getId() == 37)
                continue;
            else
                carOptionList.add(carOption);
        }

        selectedItem.setCar_option(carOptionList);
        buildItem.setSelected(selectedItem);
        FleetFareListener fareListener = new FleetFareListener();
        FareBuildApi.getInstance().submitFareBuildCompact(buildItem, fareListener, fareListener);
    }



    @Override
    protected void fetchRouteEstimate() {
        // Sends the four raw coordinate strings, without LayoutHelper formatting, to
        // FareApi.requestEstimate.
        CallTaxiDirectionListener directionListener = new CallTaxiDirectionListener();
        FareApi.getInstance().requestEstimate(
                this.getOrder().getPickupLat(),
                this.getOrder().getPickupLon(),
                this.getOrder().getDropoff1Lat(),
                this.getOrder().getDropoff1Lon(),
                directionListener, directionListener);
    }


    @Override
    protected void fetchFareByOrder() {
        // Asks GoogleDirectionApi for directions between pickup and first drop-off, passing the
        // host activity and the whole order along with the coordinates.
        GoogleDirectionListener listener = new GoogleDirectionListener();
        GoogleDirectionApi.getInstance().requestDirection(
                this.getHostActivity(),
                this.getOrder().getPickupLat(),
                this.getOrder().getPickupLon(),
                this.getOrder().getDropoff1Lat(),
                this.getOrder().getDropoff1Lon(),
                this.getOrder(),
                listener, listener
        );
    }

    @Override
    protected void fetchTrafficEstimate() {
        // Same request shape as fetchFareByOrder, but sent through MapBoxDirectionApi with its own
        // listener.
        MapBoxDirectionListener directionListener = new MapBoxDirectionListener();
        MapBoxDirectionApi.getInstance().requestDirection(
                this.getHostActivity(),
                this.getOrder().getPickupLat(),
                this.getOrder().getPickupLon(),
                this.getOrder().getDropoff1Lat(),
                this.getOrder().getDropoff1Lon(),
                this.getOrder(),
                directionListener, directionListener
        );
    }


    @Override
    protected void fetchNearbyDrivers() {

        // Does nothing when there is no order or either pickup coordinate is null or empty, so no
        // request is made before a pickup is chosen.
        if (this.getOrder() == null || TextUtils.isEmpty(this.getOrder().getPickupLat()) || TextUtils.isEmpty(this.getOrder().getPickupLon()))
            return;

        String lat = LayoutHelper.getInstance()
                .formatCoordinateText(this.getOrder().getPickupLat());
        String lon = LayoutHelper.getInstance()
                .formatCoordinateText(this.getOrder().getPickupLon());
        UserNearByDriverListener driverListListener = new UserNearByDriverListener();
        // The type list "1,2,7" is fixed and does not depend on the order's car type.
        NearbyDriverService.getInstance().fetchNearbyDrivers(
                lat, lon, "1,2,7",
                driverListListener, driverListListener);
    }

    @Override
    protected void validateAddress(AddressItem item) {
        TokenCheckListener tokenListener = new TokenCheckListener();
        FavouriteAddressApi.getInstance().validateAddress(item, tokenListener, tokenListener);
    }

    @Override
    protected void loadFavoriteAddresses() {
        FavouriteListListener favouriteListListener = new FavouriteListListener();
        FavouriteAddressApi.getInstance().loadFavourites(favouriteListListener, favouriteListListener);
    }

    @Override
    protected void fetchRoutePath(String directionId, float lat, float lon, String polylinePoints) {
        CreateDirectionListener directionListener = new CreateDirectionListener();
        FareApi.getInstance().submitTripRecord(
                this.getOrder().getPickupLat(),
                this.getOrder().getPickupLon(),
                this.getOrder().getDropoff1Lat(),
                this.getOrder().getDropoff1Lon(),
                directionId,
                lat, lon,
                polylinePoints,
                directionListener, directionListener);
    }

    @Override
    protected void addAddressHistory(AddressItem item) {
        // The listener is given the item so the reply can be matched to the address that was
        // added; the call goes to FavouriteAddressApi.addFavourite.
        FleetListenerFragment.AddFavouriteListener favoriteListener = new FleetListenerFragment.AddFavouriteListener(item);
        FavouriteAddressApi.getInstance().addFavourite(item, favoriteListener, favoriteListener);
    }


}
