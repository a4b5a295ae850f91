/*
 * Adds car and route drawing on top of BaseMapFragment. animateCar moves a rotated car marker
 * between two locations over one polling interval while the camera follows. drawRoute turns
 * meet-up points into a single route polyline that replaces the previous one. carMarkerIcon picks
 * the car drawable from the current detail order and falls back to a generic one.
 */
package app.map;

import app.helper.DrawableResolver;
import app.fleet.Interpolator;
import app.resources2.AppState;
import app.resources2.StringIds;

import android.animation.ValueAnimator;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratro.syratro.activity.meetup.MeetUpActivity;
import com.syratro.syratro.asyncTask.BaseAsyncTask;
import com.syratro.syratro.model.MeetUpItem;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteMapFragment extends BaseMapFragment {
    protected Location startLocation;
    protected Location endLocation;


    /**
     * Replaced on each animateCar call, and the previous marker is removed first.
     */
    protected Marker carMarker;

    /**
     * getActivity() must be non-null, and the marker and animator are created on the UI thread.
     * The angle is computed once from the bearing, truncated to whole degrees, and applied on
     * every frame. The duration equals refreshIntervalMs, so with 3000 ms the fraction reaches 0.5
     * about 1.5 s in and the car sits at whatever point interpolate returns for 0.5.
     */
    protected void animateCar(final Location from, final Location to, final Location centerCameraTo, final Interpolator interpolator) {
        if (carMarker != null) {
            carMarker.remove();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int angle = (int) from.bearingTo(to);
                final Marker destMarker = map.addMarker(new MarkerOptions().position(new LatLng(from.getLatitude(), from.getLongitude())).icon(BitmapDescriptorFactory.fromResource(carMarkerIcon())));
                carMarker = destMarker;
                animator = new ValueAnimator();

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float v = valueAnimator.getAnimatedFraction();
                        LatLng newPos = interpolator.interpolate(v, new LatLng(from.getLatitude(), from.getLongitude()), new LatLng(to.getLatitude(), to.getLongitude()));
                        destMarker.setPosition(newPos);
                        destMarker.setRotation(angle);
                        // Centring the anchor puts the icon's middle on the path and makes the
                        // rotation pivot there.
                        destMarker.setAnchor(0.5f, 0.5f);

                        // Only latitude and longitude are set, because animateCarTo takes a
                        // Location.
                        Location newLocation = new Location("");
                        newLocation.setLatitude(newPos.latitude);
                        newLocation.setLongitude(newPos.longitude);
                        animateCarTo(newLocation, centerCameraTo);

                    }
                });
                animator.setFloatValues(0, 1);
                animator.setDuration(refreshIntervalMs);
                animator.start();
            }
        });
    }

    /**
     * Points are joined in list order, and each item's lat and lon must parse as doubles. A null
     * list draws nothing, while an empty list still reaches drawPolyline.
     */
    protected void drawRoute(List<MeetUpItem> results) {
        if (results == null) {
            return;
        }
        ArrayList<LatLng> lineOptions = new ArrayList();
        for (int i = 0; i < results.size(); i++) {
            MeetUpItem item = results.get(i);
            LatLng latLng = new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLon()));
            lineOptions.add(latLng);
        }

        drawPolyline(lineOptions);
    }

    /**
     * Looks up a drawable named car_marker_ followed by the detail order's getCt() value, so a
     * value x gives car_marker_x. If there is no detail order, or that name resolves to 0, it
     * falls back to the plain car_marker_ name.
     */
    protected int carMarkerIcon() {
        if (AppState.getInstance().getDetailOrder() == null) {
            return DrawableResolver.getInstance().getDrawableId(getActivity(), "car_marker_");
        }
        String carImg = AppState.getInstance().getDetailOrder().getCt();
        int assetId = DrawableResolver.getInstance().getDrawableId(getActivity(), "car_marker_" + carImg);
        if (assetId == 0) {
            return DrawableResolver.getInstance().getDrawableId(getActivity(), "car_marker_");
        } else {
            return assetId;
        }
    }

    /**
     * points is a raw list and must hold LatLng values for addAll. The old routePolyline is
     * removed right before the new one is added, so at most one line from this method stays on the
     * map. Drawing happens only in a MeetUpActivity.
     */
    protected void drawPolyline(final ArrayList points) {
        if (!mapReady || map == null) {
            return;
        }

        new BaseAsyncTask() {

            PolylineOptions polylineOptions = new PolylineOptions();

            @Override
            protected void performWork() {
                try {
                    polylineOptions.addAll(points);
                    polylineOptions.width(10);
                    polylineOptions.color(ContextCompat.getColor(getActivity(), StringIds.meetUpRouteColor));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            @Override
            protected void afterPostExecute() {
                if (getActivity() == null || !(getActivity() instanceof MeetUpActivity)
                        || map == null || polylineOptions == null) {
                    return;
                }

                if (routePolyline != null) {
                    routePolyline.remove();
                }
                routePolyline = map.addPolyline(polylineOptions);
            }

            @Override
            protected void onPreExecuteHook() {
            }
        }.startTask();
    }
}
