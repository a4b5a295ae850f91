/*
 * Reacts to order status changes and to the first load of the detail screen, adjusting the sheets,
 * the action buttons, the route history and GPS tracking. onOrderStatusChanged compares the
 * previous and current statuses, which are plain strings. handleFirstLoad runs once per set
 * isAutoRefresh flag. It fills the order's route fields from the fare route or falls back to
 * showRouteEstimate. refreshOrderSections applies each status group's updates in a fixed order.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.text.TextUtils;
import android.view.View;

import app.helper.Logger;
import app.helper.MapHelper;
import app.resources2.AppState;
import app.tracking.GpsStarter;

import com.google.android.gms.maps.model.LatLng;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderDetailStatusBase extends OrderDetailContentBase {
    /**
     * currentOrder and its status must be non-null, because the checks from the second block on
     * call them directly. A null prevOrder skips the comparisons that need a previous status.
     */
    protected void onOrderStatusChanged(OrderItem prevOrder, OrderItem currentOrder) {
        if (prevOrder != null && currentOrder != null && !TextUtils.isEmpty(prevOrder.getStatus()) && !TextUtils.isEmpty(currentOrder.getStatus())) {
            // Only the move from status 11 to 14 collapses the second sheet in this block.
            if (prevOrder.getStatus().equals("11") && currentOrder.getStatus().equals("14")) {
                collapseSheet2();
            }
        }

        // Any change of status dismisses an open recreate dialog and rebuilds the action buttons
        // for the new status.
        if (prevOrder != null && !TextUtils.isEmpty(prevOrder.getStatus()) && !TextUtils.isEmpty(currentOrder.getStatus()) && !prevOrder.getStatus().equals(currentOrder.getStatus())) {
            if (progressDialog != null)
                progressDialog.dismiss();
            setupActionButtons();
        }

        // Moving from one of statuses 11, 14, 21 and 31 to a status outside that set clears the
        // estimate points and hides the banner.
        if (prevOrder != null && prevOrder.getStatus() != null && currentOrder != null && currentOrder.getStatus() != null && (prevOrder.getStatus().equals("11") || prevOrder.getStatus().equals("14") || prevOrder.getStatus().equals("21") || prevOrder.getStatus().equals("31")) && !currentOrder.getStatus().equals("11") && !currentOrder.getStatus().equals("14") && !currentOrder.getStatus().equals("21") && !currentOrder.getStatus().equals("31")) {
            estimatePoints = new ArrayList<>();
            historyAdapter.setItems(estimatePoints);
            bannerLayout.setVisibility(View.GONE);
        }

        // The sheet is only collapsed or expanded below while the top sheet behavior reports state
        // 5.
        if (topSheetBehavior.getState() == 5) {
            // This reads as (non-empty and 14) or 21, so either of those statuses collapses the
            // sheet.
            if (!TextUtils.isEmpty(currentOrder.getStatus()) && currentOrder.getStatus().equals("14") || currentOrder.getStatus().equals("21")) {
                collapseSheet2();
            }

            if (!TextUtils.isEmpty(currentOrder.getStatus()) && currentOrder.getStatus().equals("31") || currentOrder.getStatus().equals("41") || currentOrder.getStatus().equals("51") || currentOrder.getStatus().equals("59")) {
                expandSheet();
            }
        }

        // For statuses 14, 21, 31 and 41, a meet-up is only requested when the detail order has
        // estimate points. GPS tracking is started on every such update with the order id and
        // pickup date.
        if (!TextUtils.isEmpty(currentOrder.getStatus()) && currentOrder.getStatus().equals("14") || currentOrder.getStatus().equals("21") || currentOrder.getStatus().equals("31") || currentOrder.getStatus().equals("41")) {
            if (AppState.getInstance().getDetailOrder() != null && AppState.getInstance().getDetailOrder().getEstimatePointItemList() != null)
                requestMeetUp(currentOrder);
            GpsStarter.getInstance().startTracking(getHostActivity(), currentOrder.getId(), currentOrder.getDate_pickup());
        }
    }

    protected void handleFirstLoad(OrderItem order) {
        if (isAutoRefresh) {
            // The flag is cleared first, so this block runs once until isAutoRefresh is set again.
            isAutoRefresh = false;
            Logger.getInstance().log("orderDetailFirstLoad");
            loadTopPrompts(order);

            // Statuses 31, 41, 51 and 59 appear in both lists, so for them the sheet is collapsed
            // and then expanded.
            if (order.getStatus().equals("14") || order.getStatus().equals("21") || order.getStatus().equals("31") || order.getStatus().equals("41") || order.getStatus().equals("51") || order.getStatus().equals("59")) {
                collapseSheet2();
            }

            if (order.getStatus().equals("22") || order.getStatus().equals("24") || order.getStatus().equals("25") || order.getStatus().equals("26") || order.getStatus().equals("31") || order.getStatus().equals("32") || order.getStatus().equals("34") || order.getStatus().equals("35") || order.getStatus().equals("36") || order.getStatus().equals("37") || order.getStatus().equals("41") || order.getStatus().equals("42") || order.getStatus().equals("44") || order.getStatus().equals("45") || order.getStatus().equals("51") || order.getStatus().equals("52") || order.getStatus().equals("54") || order.getStatus().equals("59")) {
                expandSheet();
            }

            // A fare with a route carries its own polyline, so no route estimate is needed
            if (order.getJson_fare() != null && order.getJson_fare().getRoute() != null) {
                List<EstimateRouteItem> estimateRouteItemList = new ArrayList<>();
                double distance = order.getJson_fare().getRoute().getDistance();
                double duration = order.getJson_fare().getRoute().getDuration();
                List<LatLng> latLngList = MapHelper.getInstance().decodePolyline(order.getJson_fare().getRoute().getPolyline());

                for (LatLng latLng : latLngList) {
                    estimateRouteItemList.add(new EstimateRouteItem(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)));
                }

                // The order id must parse as an int to become the bid.
                order.setBid(Integer.parseInt(order.getId()));
                order.setEstimateDistance(distance);
                order.setEstimateDuration(duration);
                order.setEstimatePointItemList(estimateRouteItemList);
                order.setPolyline(order.getJson_fare().getRoute().getPolyline());

                // recreateModel gets the same distance, duration, points and polyline, so a
                // recreated order can reuse this route.
                recreateModel.setEstimateDistance(distance);
                recreateModel.setEstimateDuration(duration);
                recreateModel.setEstimatePointItemList(estimateRouteItemList);
                recreateModel.setPolyline(order.getJson_fare().getRoute().getPolyline());

                // The updated order is stored back as the detail order before showMarkers, so
                // later AppState reads see the route fields.
                AppState.getInstance().setDetailOrder(order);
                showMarkers();
            } else {
                showRouteEstimate(order);
            }
        }
    }

    protected void refreshOrderSections() {
        OrderItem order = AppState.getInstance().getDetailOrder();

        if (order != null) {
            // The booking group runs first, then groups 20, 30, 40 and 50. Nothing runs without a
            // detail order.
            applyStatusGroupBooking(order);
            applyStatusGroup20(order);
            applyStatusGroup30(order);
            applyStatusGroup40(order);
            applyStatusGroup50(order);

            // Only a GONE route layout is made visible; an INVISIBLE one stays as it is.
            if (routeLayout.getVisibility() == View.GONE) {
                routeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
