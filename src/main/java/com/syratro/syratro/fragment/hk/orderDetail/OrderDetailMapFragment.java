/*
 * Draws the order's pickup and dropoff markers and its estimated route line on the map.
 * showMarkers chooses markers by which coordinate pairs are present and calls drawRoute only when
 * both are. drawRoute waits one second, then turns the order's estimate points into LatLng values
 * and stores them in routePoints and polylineOptions. It then moves the camera to fit the order
 * and adds the line. Both methods act only when the host is an OrderDetailActivity, AppState has a
 * detail order and mapFragment is set.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.OrderItem;

import java.util.ArrayList;

import app.helper.MapHelper;
import app.resources2.AppState;
import app.resources2.ColorIds;
import app.resources2.DrawableIds;

public abstract class OrderDetailMapFragment extends RouteMapFragment {

    @Override
    protected void showMarkers() {
        OrderItem order = AppState.getInstance().getDetailOrder();
        if (getHostActivity() == null || !(getHostActivity() instanceof OrderDetailActivity) || order == null || mapFragment == null) {
            return;
        }
        // Cases: pickup present with an empty dropoff value gives only the start marker. An empty
        // pickup value with dropoff present gives only the end marker. If both pairs have an empty
        // value, nothing is drawn. None of these partial cases draws a route.
        if (TextUtils.isEmpty(order.getPickup_lat()) || TextUtils.isEmpty(order.getPickup_lon())
                || TextUtils.isEmpty(order.getDropoff1_lat()) || TextUtils.isEmpty(order.getDropoff1_lon())) {
            if (TextUtils.isEmpty(order.getPickup_lat()) || TextUtils.isEmpty(order.getPickup_lon())) {
                if (!TextUtils.isEmpty(order.getDropoff1_lat()) && !TextUtils.isEmpty(order.getDropoff1_lon())) {
                    this.addMarker(DrawableIds.mrk_app_order_end, Double.parseDouble(order.getDropoff1_lat()), Double.parseDouble(order.getDropoff1_lon()));
                }
                return;
            }
            this.addMarker(DrawableIds.mrk_app_order_start, Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()));
            return;
        }
        // Both pairs are present, so both markers are placed and the route is drawn.
        this.addMarker(DrawableIds.mrk_app_order_start, Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()));
        this.addMarker(DrawableIds.mrk_app_order_end, Double.parseDouble(order.getDropoff1_lat()), Double.parseDouble(order.getDropoff1_lon()));
        this.drawRoute();
    }

    @Override
    protected void drawRoute() {
        final OrderItem order = AppState.getInstance().getDetailOrder();
        if (getHostActivity() == null || !(getHostActivity() instanceof OrderDetailActivity) || order == null || mapFragment == null) {
            return;
        }
        if (TextUtils.isEmpty(order.getPickup_lat()) || TextUtils.isEmpty(order.getPickup_lon())
                || TextUtils.isEmpty(order.getDropoff1_lat()) || TextUtils.isEmpty(order.getDropoff1_lon())) {
            return;
        }
        // The refresh button is hidden as soon as drawing is attempted, before the delayed work
        // runs.
        refreshButton.setVisibility(View.GONE);

        // The order was read before the delay, so the runnable draws that order even if AppState
        // changes within the second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no map or no estimate points the runnable returns, and the refresh button
                // stays hidden.
                if (googleMap == null || order.getEstimatePointItemList() == null || order.getEstimatePointItemList().size() <= 0) {
                    return;
                }
                try {

                    // A fresh list is made on each run, so repeated draws do not add to old
                    // points.
                    OrderDetailMapFragment.this.routePoints = new ArrayList();
                    for (int i = 0; i < order.getEstimatePointItemList().size(); i++) {
                        // Coordinates are parsed from strings. A non-numeric value throws, and the
                        // catch below skips the camera move and the line.
                        double lat = Double.parseDouble(((EstimateRouteItem) order.getEstimatePointItemList().get(i)).getLat());
                        double lng = Double.parseDouble(((EstimateRouteItem) order.getEstimatePointItemList().get(i)).getLon());
                        LatLng latLng = new LatLng(lat, lng);
                        OrderDetailMapFragment.this.routePoints.add(latLng);
                    }
                    OrderDetailMapFragment.this.polylineOptions = new PolylineOptions();
                    OrderDetailMapFragment.this.polylineOptions.addAll(OrderDetailMapFragment.this.routePoints);
                    OrderDetailMapFragment.this.polylineOptions.width(10.0f);
                    OrderDetailMapFragment.this.polylineOptions.color(ContextCompat.getColor(getHostActivity(), ColorIds.route_line));
                    if (OrderDetailMapFragment.this.routePoints != null && OrderDetailMapFragment.this.routePoints.size() > 0) {
                        // The camera is fitted to the order with a factor of 1.0 and moved before
                        // the line is added.
                        CameraUpdate update = MapHelper.getInstance().cameraForOrder(getHostActivity(), order, mapFragment.getView(), 1.0);
                        OrderDetailMapFragment.this.moveCamera(update);
                        OrderDetailMapFragment.this.googleMap.addPolyline(OrderDetailMapFragment.this.polylineOptions);
                    }
                } catch (Exception exception) {
                    // Failures are printed and go no further, so the screen stays as it was.
                    exception.printStackTrace();
                }
            }
        }, (long) 1000);
    }

}
