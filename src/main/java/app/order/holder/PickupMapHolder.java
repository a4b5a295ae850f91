/*
 * Binds a map card for an order. bindPickupCard fills the shared order fields, wires the header
 * tap to the listener, hides the avatar and footer, and then calls bindPickupMap. That method
 * creates the MapView. Once the map is ready, it stores the map on the holder, clears it, and
 * turns off gestures and controls. It then applies the map style and places markers and the camera
 * according to which coordinates the order has. It matches bindRouteMap except that it calls
 * applyMapStyle rather than applyMapStyleWithWatermark.
 */
package app.order.holder;

import app.adapter2.RideListAdapter.MapCardViewHolder;
import app.helper.MapHelper;
import app.localdb.CityDao;
import app.resources2.DrawableIds;
import app.session.AppSession;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.OrderItem;

public abstract class PickupMapHolder extends RouteMapHolder {

    protected void bindPickupMap(OrderItem order, MapCardViewHolder holder) {
        // MapView needs onCreate before getMapAsync; passing null means no saved map state is
        // restored.
        holder.mapView.onCreate(null);
        holder.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                MapsInitializer.initialize(context);
                holder.googleMap = map;
                // Clearing removes the markers of any earlier bind that stored this same map on
                // the holder, before new ones are added.
                holder.googleMap.clear();
                holder.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                holder.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                holder.googleMap.getUiSettings().setMapToolbarEnabled(false);
                holder.googleMap.getUiSettings().setTiltGesturesEnabled(false);
                holder.googleMap.setIndoorEnabled(false);
                holder.googleMap.setBuildingsEnabled(false);
                holder.mapView.setClickable(false);
                applyMapStyle(holder);

                // Branches are tried in order. With both ends known, two markers are placed and
                // MapHelper.cameraForOrder frames the order. With only pickup, or failing that
                // only drop-off coordinates, one marker is placed and centred at a city zoom
                // level. With neither, the map stays empty and the camera is not moved.
                if (TextUtils.isEmpty(order.getPickup_lat()) == false &&
                        TextUtils.isEmpty(order.getPickup_lon()) == false &&
                        TextUtils.isEmpty(order.getDropoff1_lat()) == false &&
                        TextUtils.isEmpty(order.getDropoff1_lon()) == false) {
                    addMarker(holder.googleMap, DrawableIds.PICKUP_MARKER, Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()));
                    addMarker(holder.googleMap, DrawableIds.DROPOFF_MARKER, Double.parseDouble(order.getDropoff1_lat()), Double.parseDouble(order.getDropoff1_lon()));
                    CameraUpdate cameraUpdate = MapHelper.getInstance().cameraForOrder(context, order, holder.mapView, 2d);
                    moveCamera(holder.googleMap, cameraUpdate);
                } else if (TextUtils.isEmpty(order.getPickup_lat()) == false &&
                        TextUtils.isEmpty(order.getPickup_lon()) == false) {
                    // The zoom comes from the current customer's city rather than the order, and
                    // it is parsed with Integer.parseInt, so a non-numeric city zoom level throws
                    // NumberFormatException inside this callback.
                    CityItem cityItem = CityDao.getInstance().getCityById(AppSession.getInstance().getCurrentCustomer().getCityId());
                    addMarker(holder.googleMap, DrawableIds.PICKUP_MARKER, Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()));
                    moveCameraToZoom(holder.googleMap, Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()), Integer.parseInt(cityItem.getCity_zoom_level()));
                } else if (TextUtils.isEmpty(order.getDropoff1_lat()) == false &&
                        TextUtils.isEmpty(order.getDropoff1_lon()) == false) {
                    CityItem cityItem = CityDao.getInstance().getCityById(AppSession.getInstance().getCurrentCustomer().getCityId());
                    addMarker(holder.googleMap, DrawableIds.DROPOFF_MARKER, Double.parseDouble(order.getDropoff1_lat()), Double.parseDouble(order.getDropoff1_lon()));
                    moveCameraToZoom(holder.googleMap, Double.parseDouble(order.getDropoff1_lat()), Double.parseDouble(order.getDropoff1_lon()), Integer.parseInt(cityItem.getCity_zoom_level()));
                }
            }
        });
    }

    protected void bindPickupCard(final OrderItem order, MapCardViewHolder holder) {
        try {
            bindOrderInfo(order, holder.titleText, holder.statusText, holder.priceText, holder.detailsLayout, holder.dateText);
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOrderSelected(order);
                }
            });
            holder.avatarView.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.GONE);
            bindPickupMap(order, holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
