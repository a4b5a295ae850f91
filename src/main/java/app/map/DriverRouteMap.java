/*
 * Draws the car and the meet-up route on the map that the base fragment sets up. animateMarker
 * removes the previous car marker and posts a MarkerMoveRunnable to the UI thread. That runnable
 * reads googleMap, getCarMarkerResId and animationDuration from this object and writes
 * movingMarker and carAnimator back into it. drawMeetUpRoute turns string coordinates into LatLng
 * points and passes them to drawRoutePolyline. drawRoutePolyline builds the line options in a task
 * and swaps routePolyline for the new line when the task finishes.
 */
package app.map;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.meetup.MeetUpActivity;
import com.syratro.syratro.model.MeetUpItem;

import java.util.ArrayList;
import java.util.List;

import app.fare.calc.GeoInterpolator;
import app.location.task.BaseTask;
import app.ui.attrs.AppSession;
import app.util2.DrawableResolver;

public abstract class DriverRouteMap extends GoogleMapFragment {

    /**
     * Car marker of the latest animation; MarkerMoveRunnable sets it, and the next animateMarker
     * call removes it.
     */
    protected Marker movingMarker;

    protected Location lastLocation;
    protected Location currentLocation;

    // replace the car marker and animate it from the start to the end position

    protected void animateMarker(final Location startPosition, final Location endPosition,
                                 final Location cameraLocation, final GeoInterpolator mINterpolator) {

        // Removing the old marker first leaves one car marker on the map, because the posted
        // runnable always adds a new one at startPosition.
        if (movingMarker != null) {
            movingMarker.remove();
        }
        getHostActivity().runOnUiThread(new MarkerMoveRunnable(this,
                startPosition, endPosition, mINterpolator, cameraLocation));
    }

    // draw meet-up route

    protected void drawMeetUpRoute(List<MeetUpItem> routeList) {

        // A null list draws nothing. Each node's lat and lon must parse as doubles, otherwise the
        // parse exception leaves this method and no route is drawn.
        if (routeList != null) {
            ArrayList<LatLng> listLatLng = new ArrayList<>();
            for (MeetUpItem node : routeList) {
                listLatLng.add(
                        new LatLng(Double.parseDouble(node.getLat()),
                                Double.parseDouble(node.getLon())));
            }
            drawRoutePolyline(listLatLng);
        }
    }

    // get the corresponding drawable resource Id for each type of car cab

    protected int getCarMarkerResId() {
        String nearby_cab_type = "";

        // With no cab type selected, the plain "car_marker_" name is resolved. Otherwise the type
        // is appended, so type "x" looks up "car_marker_x".
        if (AppSession.getInstance().getCabTypeItem() == null) {
            return DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(),
                    "car_marker_");
        } else {
            nearby_cab_type = AppSession.getInstance().getCabTypeItem().getCt();
        }
        int res_id = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(),
                "car_marker_" + nearby_cab_type);
        // A 0 from the resolver is treated as no drawable for this type, so the lookup falls back
        // to the plain "car_marker_" name.
        if (res_id == 0) {
            return DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(),
                    "car_marker_");
        } else {
            return res_id;
        }
    }

    // draw polyline of route

    @SuppressLint("StaticFieldLeak")
    protected void drawRoutePolyline(final ArrayList<LatLng> points) {

        // Before the map is ready nothing is drawn, and the points are not kept for a later try.
        if (mapReady && googleMap != null) {
            new BaseTask() {

                PolylineOptions options = new PolylineOptions();

                @Override
                protected void onStarted() {
                }

                @Override
                protected void runInBackground() {
                    try {
                        // An exception here is only printed, so onFinished may still add options
                        // that were only partly set up.
                        options.addAll(points);
                        options.width(10f);
                        options.color(ContextCompat
                                .getColor(getHostActivity(), R.color.driver_route_path_color));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                protected void onFinished() {
                    // The line is added only while the host is a MeetUpActivity. Removing the old
                    // routePolyline first keeps a single meet-up route on the map.
                    if (getHostActivity() != null && getHostActivity() instanceof MeetUpActivity) {
                        if (googleMap != null && options != null) {
                            if (routePolyline != null) {
                                routePolyline.remove();
                            }
                            routePolyline = googleMap.addPolyline(options);
                        }
                    }
                }
            }.start();
        }
    }
}
