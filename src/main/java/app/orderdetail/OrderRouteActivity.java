/*
 * Draws the order on the map for OrderDetailActivity hosts. drawOrderRoute places pickup and
 * destination markers from the order's coordinates, fits the camera when both points are present,
 * and overlays a polyline built from the order's estimate points. drawMapRoute is the camera-fit
 * step on its own and is also triggered by the overlay icon.
 */
package app.orderdetail;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.OrderItem;

import app.ui.attrs.AppSession;
import app.util2.CameraBoundsHelper;

public abstract class OrderRouteActivity extends BaseRouteMapFragment {
    @Override
    protected void drawMapRoute() {
        OrderItem order = AppSession.getInstance().getCurrentOrder();
        // Both methods stop unless the host is an OrderDetailActivity, a current order exists and
        // the map fragment is set.
        if (getHostActivity() == null || !(getHostActivity() instanceof OrderDetailActivity) || order == null || mapFragment == null) {
            return;
        }
        if ((!TextUtils.isEmpty(order.getPickup_lat()) && !TextUtils.isEmpty(order.getPickup_lon())) && (!TextUtils.isEmpty(order.getDropoff1_lat()) && !TextUtils.isEmpty(order.getDropoff1_lon()))) {
            CameraBoundsHelper cam2D = CameraBoundsHelper.getInstance();
            // The camera is fitted to the pickup and first dropoff inside the map fragment's view,
            // passing 1.0, and then the overlay icon is hidden.
            moveCamera(cam2D.createCameraUpdate(getHostActivity(), order, mapFragment.getView(), 1.0));
            mapOverlayIcon.setVisibility(View.GONE);
        }
    }

    protected void drawOrderRoute() {
        OrderItem order = AppSession.getInstance().getCurrentOrder();
        if (getHostActivity() == null || !(getHostActivity() instanceof OrderDetailActivity) || order == null || mapFragment == null) {
            return;
        }
        // Coordinates are strings. With all four non-empty, both markers are added along with the
        // camera fit; otherwise only the marker whose pair is complete is added. These parses sit
        // outside the try below, so a non-numeric value throws from here.
        if ((!TextUtils.isEmpty(order.getPickup_lat()) && !TextUtils.isEmpty(order.getPickup_lon())) && (!TextUtils.isEmpty(order.getDropoff1_lat()) && !TextUtils.isEmpty(order.getDropoff1_lon()))) {
            addMarker(R.drawable.map_pickup, Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()));
            addMarker(R.drawable.map_destination, Double.parseDouble(order.getDropoff1_lat()), Double.parseDouble(order.getDropoff1_lon()));
            drawMapRoute();
        } else if ((!TextUtils.isEmpty(order.getPickup_lat()) && !TextUtils.isEmpty(order.getPickup_lon()))) {
            addMarker(R.drawable.map_pickup, Double.parseDouble(order.getPickup_lat()), Double.parseDouble(order.getPickup_lon()));
        } else if ((!TextUtils.isEmpty(order.getDropoff1_lat()) && !TextUtils.isEmpty(order.getDropoff1_lon()))) {
            addMarker(R.drawable.map_destination, Double.parseDouble(order.getDropoff1_lat()), Double.parseDouble(order.getDropoff1_lon()));
        }
        // The polyline needs a map and at least one estimate point.
        if (googleMap != null && order.getEstimatePointItemList() != null && order.getEstimatePointItemList().size() > 0) {
            try {
                for (int i = 0; i < order.getEstimatePointItemList().size(); i++) {
                    double lat = Double.parseDouble(((EstimateRouteItem) order.getEstimatePointItemList().get(i)).getLat());
                    double lng = Double.parseDouble(((EstimateRouteItem) order.getEstimatePointItemList().get(i)).getLon());
                    LatLng point = new LatLng(lat, lng);
                    // Points are appended to the shared routePoints list, and polylineOptions is
                    // rebuilt from that whole list.
                    this.routePoints.add(point);
                }
                polylineOptions = new PolylineOptions();
                polylineOptions.addAll(this.routePoints);
                polylineOptions.width(10);
                int color = ContextCompat.getColor(getHostActivity(), R.color.route_color);
                polylineOptions.color(color);
                if (this.routePoints != null && this.routePoints.size() > 0) {
                    // The polyline is added 2000 ms later through a Handler bound to the calling
                    // thread's looper; the runnable reads the polylineOptions field when it fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            googleMap.addPolyline(polylineOptions);
                        }
                    }, 2000);

                }

            } catch (Exception e) {
                // Any failure, such as an unparsable point, is only printed: no polyline is drawn,
                // and points parsed before it stay in routePoints.
                e.printStackTrace();
            }
        }
    }
}
