// Base of the order-card binders: adds the map-ride card (cancelled or failed rides after a driver took the order) to the shared row helpers of InfoAdapterBase.
package app.order.holder;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.syratro.syratro.model.OrderItem;

import app.adapter2.InfoAdapterBase;
import app.adapter2.RideListAdapter.MapRideViewHolder;
import app.helper.MapHelper;
import app.resources2.DrawableIds;
import app.resources2.ResourceIdsQuaternary;

public abstract class BaseOrderHolder extends InfoAdapterBase {

    /**
     * Shared fields, header click, then a static map of pickup and first drop-off. The holder keeps
     * no map, so the markers are drawn on the map handed to the callback.
     */
    protected void bindMapRideCard(final OrderItem order, final MapRideViewHolder holder) {
        try {
            bindOrderInfo(order, holder.titleText, holder.statusText, holder.priceText, holder.detailsLayout, holder.dateText);
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOrderSelected(order);
                }
            });

            holder.mapView.onCreate(null);
            holder.mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    MapsInitializer.initialize(context);
                    map.clear();
                    map.getUiSettings().setMyLocationButtonEnabled(false);
                    map.getUiSettings().setRotateGesturesEnabled(false);
                    map.getUiSettings().setMapToolbarEnabled(false);
                    map.getUiSettings().setTiltGesturesEnabled(false);
                    map.setIndoorEnabled(false);
                    map.setBuildingsEnabled(false);
                    holder.mapView.setClickable(false);
                    map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, ResourceIdsQuaternary.mapStyle));

                    boolean hasPickup = !TextUtils.isEmpty(order.getPickup_lat()) && !TextUtils.isEmpty(order.getPickup_lon());
                    boolean hasDropoff = !TextUtils.isEmpty(order.getDropoff1_lat()) && !TextUtils.isEmpty(order.getDropoff1_lon());
                    if (hasPickup) {
                        addMarker(map, DrawableIds.PICKUP_MARKER, Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()));
                    }
                    if (hasDropoff) {
                        addMarker(map, DrawableIds.DROPOFF_MARKER, Double.parseDouble(order.getDropoff1_lat()), Double.parseDouble(order.getDropoff1_lon()));
                    }
                    if (hasPickup && hasDropoff) {
                        moveCamera(map, MapHelper.getInstance().cameraForOrder(context, order, holder.mapView, 2d));
                    } else if ((hasPickup || hasDropoff) && city != null) {
                        moveCameraToZoom(map, Double.parseDouble(hasPickup ? order.getPickup_lat() : order.getDropoff1_lat()),
                                Double.parseDouble(hasPickup ? order.getPickup_lon() : order.getDropoff1_lon()), Integer.parseInt(city.getCity_zoom_level()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
