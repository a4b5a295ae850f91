/*
 * Binds a route map card. bindRouteCard fills the shared order fields, sends header taps to the
 * listener, hides the avatar and footer, and then calls bindRouteMap. bindRouteMap creates the
 * MapView. Its ready callback stores the map on the holder, clears it, disables gestures, toolbar,
 * indoor and building layers, applies the style with watermark, and places the pickup and drop-off
 * markers. PickupMapHolder extends this class, so every other card binder shown here inherits
 * these methods.
 */
package app.order.holder;

import app.adapter2.RideListAdapter.GoogleMapViewHolder;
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

public abstract class RouteMapHolder extends BaseOrderHolder {

    protected void bindRouteCard(final OrderItem order, GoogleMapViewHolder holder) {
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
            // bindRouteMap returns before the map is ready; markers are added later in onMapReady,
            // after this try block has already finished.
            bindRouteMap(order, holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void bindRouteMap(OrderItem order, GoogleMapViewHolder holder) {
        holder.mapView.onCreate(null);
        holder.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                MapsInitializer.initialize(context);
                holder.googleMap = map;
                holder.googleMap.clear();
                holder.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                holder.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                holder.googleMap.getUiSettings().setMapToolbarEnabled(false);
                holder.googleMap.getUiSettings().setTiltGesturesEnabled(false);
                holder.googleMap.setIndoorEnabled(false);
                holder.googleMap.setBuildingsEnabled(false);
                holder.mapView.setClickable(false);
                applyMapStyleWithWatermark(holder);

                // The three branches are tested in order. With all four coordinate strings
                // present, both markers are placed and cameraForOrder frames the pair. With only
                // pickup lat and lon, or failing that only drop-off lat and lon, a single marker
                // is placed and the camera centres on it. With neither, nothing is added.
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
                    // A single point has no span to fit, so the camera uses the zoom level of the
                    // current customer's city, read from CityDao and parsed with Integer.parseInt.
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
}
