package app.util2;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.DortaliaBookingItem;
import com.syratro.syratro.model.DortaliaOrderItem;
import com.syratro.syratro.model.DortaliaStopsItem;

import java.util.List;

import app.helper.GeocodeCallback;
import app.helper.MapHelper;
import app.location.task.ReverseGeocodeTask;

/**
 * app.helper.MapHelper under the name and method names some callers use (written for the build).
 */
public class CameraBoundsHelper extends MapHelper {
    private static final CameraBoundsHelper instance = new CameraBoundsHelper();

    public static CameraBoundsHelper getInstance() {
        return instance;
    }

    /**
     * The address line at the point, or null; see MapHelper.reverseGeocode.
     */
    public void requestAddress(Context context, double lat, double lng, final ResultCallback2<String> callback) {
        reverseGeocode(context, lat, lng, new GeocodeCallback<String>() {
            @Override
            public void onResult(String result) {
                callback.onResult(result);
            }
        });
    }

    public void resolveAddress(Context context, double lat, double lng, ResultCallback2<String> callback) {
        requestAddress(context, lat, lng, callback);
    }

    public float distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        return distanceMeters(lat1, lng1, lat2, lng2);
    }

    public String encodePoints(List points) {
        return encodePolyline(points);
    }

    /**
     * The camera fitting a world taxi order's pickup and drop-off (coordinates kept as strings).
     */
    public CameraUpdate getRouteBounds(Context context, DortaliaOrderItem order, View view, double bottomMarkOffsetDp) {
        return buildCameraUpdate(context,
                toLocation(Double.parseDouble(order.getPickup_latitude()), Double.parseDouble(order.getPickup_longitude())),
                toLocation(Double.parseDouble(order.getDropoff_latitude()), Double.parseDouble(order.getDropoff_longitude())),
                view, bottomMarkOffsetDp);
    }

    /**
     * The camera fitting a world taxi booking's first two stops (pickup, drop-off).
     */
    public CameraUpdate computeCameraUpdate(Context context, DortaliaBookingItem booking, View view, double bottomMarkOffsetDp) {
        DortaliaStopsItem pickup = booking.getEstimate().getSpec().getStops().get(0);
        DortaliaStopsItem dropoff = booking.getEstimate().getSpec().getStops().get(1);
        return buildCameraUpdate(context, toLocation(pickup.getLatitude(), pickup.getLongitude()),
                toLocation(dropoff.getLatitude(), dropoff.getLongitude()), view, bottomMarkOffsetDp);
    }

    private Location toLocation(double lat, double lng) {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * The address at the point with its country and locality, anywhere (no city box); nothing is
     * reported when the geocoder finds nothing. See ReverseGeocodeTask.
     */
    public void reverseGeocode(Context context, double lat, double lng, final ResultListener<AddressItem> listener) {
        new ReverseGeocodeTask(context, false, lat, lng, new ReverseGeocodeTask.AddressCallback() {
            @Override
            public void onText(String address, double latitude, double longitude) {
            }

            @Override
            public void onAddress(AddressItem addressItem) {
                listener.onResult(addressItem);
            }
        }).start();
    }
}
