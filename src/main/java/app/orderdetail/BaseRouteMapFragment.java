/*
 * Draws the driver's live position on the order map. updateRoute turns the order's pickup or
 * drop-off point and the two newest path points into Locations. It drops the update when either
 * path point matches the last one seen. Otherwise it hands off to animateDriverMarker, which posts
 * a RouteMarkerStarter on the UI thread, and to showMeetUpRoute, which converts the path to
 * LatLngs for drawDriverRouteLine. driverMarker and the previous-location fields carry state
 * between calls, and RouteMarkerStarter writes driverMarker back.
 */
package app.orderdetail;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.model.MeetUpItem;
import com.syratro.syratro.model.OrderItem;

import app.fare.calc.GeoInterpolator;
import app.ui.attrs.AppSession;
import app.location.task.BaseTask;
import app.util2.CameraBoundsHelper;
import app.util2.DrawableResolver;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRouteMapFragment extends OrderDetailPaymentBase{

    /**
     * Car marker now on the map. RouteMarkerStarter assigns it when an animation starts, and
     * animateDriverMarker removes it before posting the next one.
     */
    protected Marker driverMarker;

    /**
     * Points taken from path index 1 and index 0 on the last accepted update; updateRoute compares
     * new points against them to skip repeated data.
     */
    protected Location previousStartLocation;
    protected Location previousEndLocation;

    protected void animateDriverMarker(Location startLatLng, Location targetLatLng, Location endLatLng, GeoInterpolator interpolator){

        // Removing the marker here, before the Runnable is posted, keeps the old car from staying
        // on the map next to the new one.
        if(driverMarker != null){
            driverMarker.remove();
        }

        // Marker and animator work touches the map, so it goes through runOnUiThread. The
        // starter's from, to and target are the first, second and third Location arguments, in
        // that order.
        getHostActivity().runOnUiThread(new RouteMarkerStarter(this, startLatLng, targetLatLng, interpolator, endLatLng));
    }

    protected void showMeetUpRoute(List<MeetUpItem> data){
        // A null list draws nothing. Each lat/lon string goes through Double.parseDouble, so a
        // non-numeric value throws NumberFormatException and no line is drawn.
        if(data != null){
            ArrayList<LatLng> result = new ArrayList<>();
            for(MeetUpItem m: data){
                result.add(new LatLng(Double.parseDouble(m.getLat()), Double.parseDouble(m.getLon())));
            }
            drawDriverRouteLine(result);
        }
    }


    public void updateRoute(final OrderItem item, MeetUpItem driverLoc, final List<MeetUpItem> path){

        // Returns early once the fragment has no host activity, before any parsing.
        if(getHostActivity() == null){return;}
        Location targetLatLng = new Location("");
        targetLatLng.setLatitude(Double.parseDouble(item.getPickup_lat()));
        targetLatLng.setLongitude(Double.parseDouble(item.getPickup_lon()));

        Location finalDestination = new Location("");
        finalDestination.setLatitude(Double.parseDouble(item.getDropoff1_lat()));
        finalDestination.setLongitude(Double.parseDouble(item.getDropoff1_lon()));

        // Statuses other than "14" and "21" aim at the drop-off point
        if(item.getStatus().equals("14") || item.getStatus().equals("21")){

        }
        else{
            targetLatLng = finalDestination;
        }
        // At least two points are needed. Index 1 is the animation's start and index 0 its end, so
        // with path [A, B] the marker moves from B to A, while targetLatLng is passed on as the
        // third argument.
        if(path != null && path.size() > 1){
            Location startLatLng = new Location("");
            startLatLng.setLatitude(Double.parseDouble(path.get(1).getLat()));
            startLatLng.setLongitude(Double.parseDouble(path.get(1).getLon()));

            Location endLatLng = new Location("");
            endLatLng.setLatitude(Double.parseDouble(path.get(0).getLat()));
            endLatLng.setLongitude(Double.parseDouble(path.get(0).getLon()));
            // If either point equals the previous one, as judged by
            // CameraBoundsHelper.isSameLocation, the whole update is dropped, including the route
            // line redraw.
            if(previousStartLocation != null){
                CameraBoundsHelper cam = CameraBoundsHelper.getInstance();
                if(cam.isSameLocation(previousStartLocation, startLatLng)){
                    return;
                }
            }

            if(previousEndLocation != null){
                CameraBoundsHelper cam = CameraBoundsHelper.getInstance();
                if(cam.isSameLocation(previousEndLocation, endLatLng)){
                    return;
                }
            }

            // Stored only after both checks pass, so a dropped update leaves the earlier reference
            // points in place.
            previousStartLocation = startLatLng;
            previousEndLocation = endLatLng;

            animateDriverMarker(startLatLng, endLatLng, targetLatLng, new GeoInterpolator.SphericalInterpolator());
            showMeetUpRoute(path);
        }

    }

    protected int getCarMarkerIcon(){
        // Without a current order no city code is known, so the base drawable name is used
        // directly.
        if(AppSession.getInstance().getCurrentOrder() == null){
            return DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), "car_marker_");
        }
        String cityCode = AppSession.getInstance().getCurrentOrder().getCt();

        int resourceId = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), "car_marker_" + cityCode);
        // A resource id of 0 means no drawable exists for that city. For example, code "X" first
        // tries car_marker_X and then falls back to car_marker_.
        if(resourceId == 0){
            resourceId = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), "car_marker_");
        }
        return resourceId;
    }

    @SuppressLint("StaticFieldLeak")
    protected void drawDriverRouteLine(final ArrayList<LatLng> points){
        Logger.getInstance().log("updateDriverRouteLine " + points);
        // Nothing is drawn unless hasRoute is set and the map is ready.
        if(hasRoute && googleMap != null) {


            new BaseTask() {
                PolylineOptions options = new PolylineOptions();
                @Override
                protected void runInBackground() {
                    try {

                        // The options are filled in runInBackground, and every line gets the same
                        // fixed width of 10 and the route colour resource.
                        options.addAll(points);
                        options.width(10f);
                        options.color(ContextCompat.getColor(getHostActivity(), R.color.driver_route_path_color));
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();

                    }
                }

                @Override
                protected void onStarted() {

                }

                @Override
                protected void onFinished() {
                    // Checked again in onFinished because the fragment may have lost its activity
                    // while the task ran.
                    if (getHostActivity() != null && getHostActivity() instanceof OrderDetailActivity) {
                        if (googleMap != null && options != null) {

                            // The previous polyline is removed before the new one is added, so a
                            // redraw replaces the old route line rather than stacking on it.
                            if (routeLine != null) {
                                routeLine.remove();
                            }
                            routeLine = googleMap.addPolyline(options);
                        }
                    }
                }
            }.start();
        }
    }
}
