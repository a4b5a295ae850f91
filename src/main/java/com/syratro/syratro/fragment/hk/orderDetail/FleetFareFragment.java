/*
 * Turns the order held in AppState into fleet fare requests, in two steps. prepareFleetFare checks
 * the order and the recreateModel, then builds a FleetOrderItem plus a FleetFareBuildItem holding
 * the order id, the route and the car options, and passes both to showFleetOrder. buildFareRequest
 * later takes a FleetOrderItem and builds a second FleetFareBuildItem for showFleetFare. That
 * second request carries the fare id, the selected services, the filtered option list, the
 * addresses and the coordinates. Both methods re-read the same detail order from AppState, and
 * buildFareRequest reads the fare services that prepareFleetFare checked for null.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.text.TextUtils;
import android.view.View;

import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.model.FleetFareBuildItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetFareRouteItem;
import com.syratro.syratro.model.FleetFareSelectedItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.GeoLocateDetailItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.helper.HtmlTextHelper;
import app.helper.LayoutHelper;
import app.helper.Logger;
import app.resources2.AppState;
import app.resources2.ResourceIds;

public abstract class FleetFareFragment extends BaseMapFragment {

    protected void prepareFleetFare() {
        // Returns without doing anything unless the host is an OrderDetailActivity; the cast at
        // the alert below depends on this check.
        if (getHostActivity() == null || !(getHostActivity() instanceof OrderDetailActivity)) {
            return;
        }

        OrderItem orderItem = AppState.getInstance().getDetailOrder();

        // The loading layout is made visible before the checks below run, and the alert path
        // returns without hiding it here.
        loadingLayout6.setVisibility(View.VISIBLE);

        Logger.getInstance().log("preFleetFare");
        Logger.getInstance().log(orderItem.toString());
        Logger.getInstance().log(recreateModel.getPolyline());
        Logger.getInstance().log(recreateModel.toString());
        // Logging is guarded because json_fare and its services may still be null at this point;
        // the null check that matters comes next.
        if (orderItem.getJson_fare() != null) {
            Logger.getInstance().log(orderItem.getJson_fare().toString());
            if (orderItem.getJson_fare().getServices() != null) {
                Logger.getInstance().log(orderItem.getJson_fare().getServices().toString());
            }
        }

        // An empty polyline, a missing json_fare or missing fare services all lead to the same
        // alert. Its confirm button calls finishWithResult, and the negative callback does
        // nothing.
        if (TextUtils.isEmpty(recreateModel.getPolyline()) || orderItem.getJson_fare() == null || orderItem.getJson_fare().getServices() == null) {
            OrderDetailActivity o = (OrderDetailActivity) getActivity();
            o.showAlertDialog(getResources().getString(ResourceIds.alertTitle), getResources().getString(ResourceIds.alertMessage), 0, new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onNegativeClick() {

                }

                @Override
                public void onPositiveClick() {
                    finishWithResult();
                }
            }, getResources().getString(ResourceIds.confirmButton), null, false, false);
            return;
        }

        // Pickup and first dropoff come from the order, while the distance, duration and polyline
        // come from recreateModel; the coordinates stay as strings here.
        FleetOrderItem pf = new FleetOrderItem();
        pf.setPickupAddress(orderItem.getPickup_address());
        pf.setPickupLat(orderItem.getPickup_lat());
        pf.setPickupLon(orderItem.getPickup_lon());
        pf.setDropoff1Address(orderItem.getDropoff1_address());
        pf.setDropoff1Lat(orderItem.getDropoff1_lat());
        pf.setDropoff1Lon(orderItem.getDropoff1_lon());
        pf.setEstimateDistance(recreateModel.getEstimateDistance());
        pf.setEstimateDuration(recreateModel.getEstimateDuration());
        pf.setPolyline(recreateModel.getPolyline());
        pf.setDirectionId(orderItem.getDirection_id());
        pf.setRemark(orderItem.getRemark());

        FleetFareBuildItem fleetFareBuild = new FleetFareBuildItem();
        // The order id and, below, the direction id and coordinates are parsed from strings, so
        // non-numeric text throws NumberFormatException.
        fleetFareBuild.setBid(Integer.parseInt(orderItem.getId()));

        FleetFareRouteItem route = new FleetFareRouteItem();
        route.setPickup_address(pf.getPickupAddress());
        GeoLocateDetailItem locate = new GeoLocateDetailItem(Double.parseDouble(pf.getPickupLat()), Double.parseDouble(pf.getPickupLon()));
        route.setPickup(locate);
        route.setDropoff1_address(pf.getDropoff1Address());
        locate = new GeoLocateDetailItem(Double.parseDouble(pf.getDropoff1Lat()), Double.parseDouble(pf.getDropoff1Lon()));
        route.setDropoff1(locate);
        // The casts truncate rather than round, so an estimate of 1234.9 becomes 1234.
        route.setDistance((int) pf.getEstimateDistance());
        route.setDuration((int) pf.getEstimateDuration());
        route.setPolyline(pf.getPolyline());
        route.setDirection_id(Integer.parseInt(pf.getDirectionId()));
        fleetFareBuild.setRoute(route);

        List<FleetFareCarOptionItem> arr = new ArrayList<FleetFareCarOptionItem>();
        FleetFareSelectedItem selected = new FleetFareSelectedItem();
        // Car type and car group are both set to -1 before the options are collected.
        selected.setCar_type(-1);
        selected.setCar_group(-1);
        // The opt text is a comma list of "id" or "id:amount" entries. For example, "12:2,40,7"
        // yields (12,2) and (7,1), and 40 is skipped. Null or empty text gives no entries.
        for (String d : TextUtils.isEmpty(orderItem.getOpt()) ? new String[0] : orderItem.getOpt().split(",")) {
            String[] cars = d.split(":");
            int opt_id = Integer.parseInt(cars[0]);

            // Options 40 and 41 from the order are dropped so that each is added at most once
            // below. Option 40 is always added with amount 1. Option 41 is added only when the
            // recreate price is above zero, with that price as its amount.
            if (opt_id == 40 || opt_id == 41) {
                continue;
            }
            if (cars.length > 1) {
                int amount = Integer.parseInt(cars[1]);
                arr.add(new FleetFareCarOptionItem(opt_id, amount));
            } else {
                arr.add(new FleetFareCarOptionItem(opt_id, 1));
            }
        }
        arr.add(new FleetFareCarOptionItem(40, 1));
        if (recreateModel.getRecreatePrice() > 0) {
            arr.add(new FleetFareCarOptionItem(41, recreateModel.getRecreatePrice()));
        }
        selected.setCar_option(arr);
        fleetFareBuild.setSelected(selected);

        showFleetOrder(fleetFareBuild, pf);
    }

    protected void buildFareRequest(FleetOrderItem pf) {
        OrderItem orderItem = AppState.getInstance().getDetailOrder();

        // Only a null order is checked here; the json_fare services are read below without a
        // further check.
        if (orderItem == null) {
            OrderDetailActivity o = (OrderDetailActivity) getActivity();
            o.showAlertDialog(getResources().getString(ResourceIds.alertTitle), getResources().getString(ResourceIds.alertMessage), 0, new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onNegativeClick() {

                }

                @Override
                public void onPositiveClick() {
                    finishWithResult();
                }
            }, getResources().getString(ResourceIds.confirmButton), null, false, false);
            return;
        }

        List<String> slctSvs = new ArrayList();
        // Only services whose select flag is 1 are kept, so selected ids 3 and 5 become "3,5".
        for (FleetFareServiceItem service : orderItem.getJson_fare().getServices()) {
            if (service.getSelect() == 1) {
                slctSvs.add(String.valueOf(service.getId()));
            }
        }
        pf.setServiceListCommaText(TextUtils.join(",", slctSvs));

        List<String> opts = new ArrayList<String>();
        boolean hasDatePickup = false;
        // Option 37 is always left out, and option 40 is left out when its value is -1. Option 39
        // is left out but turns on the date pickup. Option 41 keeps its value as "41:value". Every
        // other option is sent by id alone.
        for (FleetFareCarOptionItem carOption : pf.getCarOptionList()) {
            if (carOption.getId() == 37) {
                continue;
            }
            if (carOption.getId() == 40 && carOption.getValue1() == -1) {
                continue;
            }
            if (carOption.getId() == 39) {
                hasDatePickup = true;
                continue;
            }
            if (carOption.getId() == 41) {
                opts.add(carOption.getId() + ":" + carOption.getValue1());
            } else {
                opts.add(String.valueOf(carOption.getId()));
            }
        }
        // option 54 always sorts first, the rest in natural order
        opts.sort((Comparator<String>) (String s1, String s2) -> {
            // The remaining entries compare as strings, so "12" sorts before "9" and "41:150"
            // sorts after "40".
            String priority = String.valueOf(54);
            if (s1.equals(priority)) {
                return -1;
            } else if (s2.equals(priority)) {
                return 1;
            } else {
                return s1.compareTo(s2);
            }
        });
        pf.setOptCommaText(TextUtils.join(",", opts));

        FleetFareBuildItem fleetFareBuild = new FleetFareBuildItem();
        fleetFareBuild.setFare_id(pf.getFleetFareItem().getFare_id());
        fleetFareBuild.setService_list(pf.getServiceListCommaText());

        // date_pickup is sent only when option 39 was present and the pickup time text is
        // non-empty.
        if (hasDatePickup) {
            if (!TextUtils.isEmpty(pf.getPickupTimeText())) {
                fleetFareBuild.setDate_pickup(pf.getPickupTimeText());
            }
        }

        // Addresses are HTML-unescaped. Each coordinate string goes through formatCoordinateText
        // and is then parsed back to a double.
        fleetFareBuild.setPickup_address(HtmlTextHelper.getInstance().unescapeHtmlEntities(pf.getPickupAddress()));
        fleetFareBuild.setDropoff1_address(HtmlTextHelper.getInstance().unescapeHtmlEntities(pf.getDropoff1Address()));
        fleetFareBuild.setPickup_latitude(Double.parseDouble(LayoutHelper.getInstance().formatCoordinateText(pf.getPickupLat())));
        fleetFareBuild.setPickup_longitude(Double.parseDouble(LayoutHelper.getInstance().formatCoordinateText(pf.getPickupLon())));
        fleetFareBuild.setDropoff1_latitude(Double.parseDouble(LayoutHelper.getInstance().formatCoordinateText(pf.getDropoff1Lat())));
        fleetFareBuild.setDropoff1_longitude(Double.parseDouble(LayoutHelper.getInstance().formatCoordinateText(pf.getDropoff1Lon())));
        fleetFareBuild.setOpt(pf.getOptCommaText());
        fleetFareBuild.setRemark(pf.getRemark());

        showFleetFare(fleetFareBuild);
    }
}
