/*
 * Shows a booking on the map through one BaseTask. onStarted places the pickup and drop-off
 * markers and fits the camera. runInBackground turns the string coordinates in routeItems into a
 * polyline spec. onFinished adds that polyline while the host is still the booking status
 * activity. The map, booking, route items and map holder come from the base classes, and each hook
 * skips its work when the values it needs are null.
 */
package app.booking.status;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.dortalia.bookStatus.BookingStatusActivity;
import com.syratro.syratro.model.DortaliaStopsItem;

import java.util.ArrayList;

import app.location.task.BaseTask;
import app.util2.AnalyticsTracker;
import app.util2.CameraBoundsHelper;

public abstract class BookingRouteFragment extends BaseBookingFragment {


    @SuppressLint("StaticFieldLeak")
    protected void drawRoute() {
        new BaseTask() {

            // These are fields of the anonymous task rather than locals, so that runInBackground
            // can fill them and onFinished can read them.
            ArrayList<LatLng> points = new ArrayList<>();
            PolylineOptions polylineOptions = new PolylineOptions();

            @Override
            protected void runInBackground() {
                // If routeItems is null or empty, polylineOptions keeps no points. It is never
                // null, so onFinished still adds it.
                if (googleMap != null && routeItems != null && routeItems.size() > 0) {
                    try {
                        for (int i = 0; i < routeItems.size(); i++) {
                            // The coordinates are strings. A null or unparsable value throws, and
                            // the catch below ends the loop. Because addAll runs only after the
                            // loop, one bad item means no points are added at all.
                            double lat = Double.parseDouble(routeItems.get(i).getLat());
                            double lon = Double.parseDouble(routeItems.get(i).getLon());
                            LatLng latLng = new LatLng(lat, lon);
                            points.add(latLng);
                        }
                        polylineOptions.addAll(points);
                        // PolylineOptions takes its width in screen pixels.
                        polylineOptions.width(10);
                        polylineOptions.color(ContextCompat.getColor(getHostActivity(), R.color.route_color));
                    } catch (Exception e) {
                        AnalyticsTracker.getInstance().recordException2(e);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFinished() {
                if (getHostActivity() != null && getHostActivity() instanceof BookingStatusActivity) {
                    if (googleMap != null && polylineOptions != null) {
                        googleMap.addPolyline(polylineOptions);
                    }
                }
            }

            @Override
            protected void onStarted() {
                if (getHostActivity() != null && booking != null && mapHolder != null) {

                    // Index 0 is the pickup stop and index 1 is the drop-off stop. get(1) throws
                    // when there are fewer than two stops. The null checks below only handle stops
                    // that are present but null.
                    DortaliaStopsItem pickUpStop = booking.getEstimate().getSpec().getStops().get(0);
                    DortaliaStopsItem dropOffStop = booking.getEstimate().getSpec().getStops().get(1);

                    // Add two markers on the map
                    if (pickUpStop != null && dropOffStop != null) {
                        addMarker(R.drawable.map_pickup, pickUpStop.getLatitude(), pickUpStop.getLongitude());
                        addMarker(R.drawable.map_destination, dropOffStop.getLatitude(), dropOffStop.getLongitude());
                        // Fit the camera to the booking
                        moveCameraToBooking();
                    } else if (pickUpStop != null) {
                        addMarker(R.drawable.map_pickup, pickUpStop.getLatitude(), pickUpStop.getLongitude());
                    } else if (dropOffStop != null) {
                        addMarker(R.drawable.map_destination, dropOffStop.getLatitude(), dropOffStop.getLongitude());
                    }
                }
            }
        }.start();
    }

    @Override
    protected void moveCameraToBooking() {
        // The whole chain down to the stop list is checked because the bounds helper reads the
        // stops from the booking.
        if (getHostActivity() != null && booking != null && mapHolder != null
                && booking.getEstimate() != null
                && booking.getEstimate().getSpec() != null
                && booking.getEstimate().getSpec().getStops() != null) {
            // The helper computes the camera update from the booking and the size of the map view.
            CameraUpdate cameraUpdate = CameraBoundsHelper.getInstance().computeCameraUpdate(getHostActivity(), booking, mapHolder.getView(), 1.0);
            moveCamera(cameraUpdate);
            // Hide the route location button
            routeLocationButton.setVisibility(View.GONE);
        }
    }

}
