/*
 * Provides map math, route parsing and reverse geocoding. Each camera method measures the distance
 * between two points, converts a view width to dp, takes the coordinate midpoint, and derives a
 * zoom from zoomLevel. Polylines are encoded and decoded through PolylineCodec, and encoded routes
 * are pulled from directions-style JSON. reverseGeocode only looks up points inside the current
 * city's bounds and reports each outcome, including errors, through its callback.
 */
package app.helper;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.OrderItem;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.localdb.CityDao;
import polyline.PolylineCodec;
import app.session.AppSession;

public class MapHelper {
    /**
     * Equatorial circumference in meters, which zoomLevel uses to relate view width to ground
     * distance.
     */
    private final double earthCircumference=40075004;
    public MapHelper() {
    }
    private static abstract class Holder {
        public static final MapHelper instance = new MapHelper();
    }
    public static MapHelper getInstance() {
        return MapHelper.Holder.instance;
    }

    /**
     * At zoom 0 the 256-unit world spans the circumference times cos(latitude), so z =
     * log2(viewSize * circumference * cos(lat) / (distance * 256)). Example: 360 dp and 10 km at
     * the equator give log2(360 * 40075004 / 2560000) ≈ log2(5636) ≈ 12.46. Equal points give
     * distance 0 and an infinite result.
     */
    private double zoomLevel(double distance, double viewSize, double latitude) { return Math.log(viewSize * earthCircumference * Math.cos(latitude * Math.PI / 180) / (distance * 256))/Math.log(2); }
    public List decodePolyline(String str) {
        return PolylineCodec.decode(str);
    }

    public String encodePolyline(List polyline) {
        return PolylineCodec.encode(polyline);
    }

    /**
     * The view's pixel width is converted to dp through density. bottomMarkOffsetDp is
     * subtracted from the zoom level itself, so a value of 1 zooms out one step and halves the
     * scale.
     */
    public CameraUpdate buildCameraUpdate(Context c, Location la, Location lb, View v, double bottomMarkOffsetDp) {
        // The whole geodesic distance is fitted to the view width regardless of bearing, so two
        // points stacked vertically get the same zoom as two side by side.
        float d = distanceMeters(la.getLatitude(),la.getLongitude(),lb.getLatitude(),lb.getLongitude());
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();

        float dpWidth = v.getWidth() / displayMetrics.density;
        LatLng midpoint = midpoint(la.getLatitude(),la.getLongitude(),lb.getLatitude(),lb.getLongitude());
        return CameraUpdateFactory.newLatLngZoom(midpoint, (float) (zoomLevel(d, dpWidth,midpoint.latitude)-bottomMarkOffsetDp));
    }


    public CameraUpdate cameraForFleetOrder(Context c, FleetOrderItem order, View v, double bottomMarkOffsetDp) {
        // If any coordinate string is empty, the camera goes to 0,0 with bottomMarkOffsetDp itself
        // as the zoom. Non-numeric strings throw NumberFormatException to the caller.
        if ( TextUtils.isEmpty(order.getPickupLat()) || TextUtils.isEmpty(order.getPickupLon()) || TextUtils.isEmpty(order.getDropoff1Lat()) || TextUtils.isEmpty(order.getDropoff1Lon())){
            return CameraUpdateFactory.newLatLngZoom(new LatLng(0d,0d), (float) bottomMarkOffsetDp);
        }
        float d = distanceMeters(Double.parseDouble(order.getPickupLat()),Double.parseDouble(order.getPickupLon()),Double.parseDouble(order.getDropoff1Lat()),Double.parseDouble(order.getDropoff1Lon()));
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();

        float viewWidth;
        // A null view falls back to the full screen width in pixels, which is then converted to dp
        // the same way.
        if (v !=null){
            viewWidth = v.getWidth();
        }else{
            viewWidth = AppHelper.getInstance().getScreenWidth();
        }
        float dpWidth = (viewWidth) / displayMetrics.density;
        LatLng midpoint = midpoint(Double.parseDouble(order.getPickupLat()),Double.parseDouble(order.getPickupLon()),Double.parseDouble(order.getDropoff1Lat()),Double.parseDouble(order.getDropoff1Lon()));
        return CameraUpdateFactory.newLatLngZoom(midpoint, (float) (zoomLevel(d, dpWidth,midpoint.latitude)-bottomMarkOffsetDp));
    }

    /**
     * Same computation as cameraForFleetOrder for the other order model, except that the view must
     * not be null here.
     */
    public CameraUpdate cameraForOrder(Context c, OrderItem order, View v, double bottomMarkOffsetDp) {
        if ( TextUtils.isEmpty(order.getPickup_lat()) || TextUtils.isEmpty(order.getPickup_lon()) || TextUtils.isEmpty(order.getDropoff1_lat()) || TextUtils.isEmpty(order.getDropoff1_lon())){
            return CameraUpdateFactory.newLatLngZoom(new LatLng(0d,0d), (float) bottomMarkOffsetDp);
        }
        float d = distanceMeters(Double.parseDouble(order.getPickup_lat()),Double.parseDouble(order.getPickup_lon()),Double.parseDouble(order.getDropoff1_lat()),Double.parseDouble(order.getDropoff1_lon()));
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
        float dpWidth = v.getWidth() / displayMetrics.density;
        LatLng midpoint = midpoint(Double.parseDouble(order.getPickup_lat()),Double.parseDouble(order.getPickup_lon()),Double.parseDouble(order.getDropoff1_lat()),Double.parseDouble(order.getDropoff1_lon()));
        return CameraUpdateFactory.newLatLngZoom(midpoint, (float) (zoomLevel(d, dpWidth,midpoint.latitude)-bottomMarkOffsetDp));
    }

    /**
     * Returns the encoded overview polyline of the first route, or null when routes is empty or a
     * key is missing.
     */
    public String parseOverviewPolyline(JSONObject response){
        try{
            return response.getJSONArray("routes").getJSONObject(0).getJSONObject("overview_polyline").getString("points");
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same first-route lookup, reading a geometry string; failures return null without printing a
     * trace.
     */
    public String parseGeometry(JSONObject response){
        try{
            return response.getJSONArray("routes").getJSONObject(0).getString("geometry");
        }catch (Exception e){
            return null;
        }
    }
    /**
     * The two Location objects exist only to use distanceTo, which returns meters as a float.
     */
    public float distanceMeters(double lat1,double lng1,double lat2,double lng2){
        Location loc1 = new Location("");
        loc1.setLatitude(lat1);
        loc1.setLongitude(lng1);

        Location loc2 = new Location("");
        loc2.setLatitude(lat2);
        loc2.setLongitude(lng2);
        return loc1.distanceTo(loc2);
    }

    /**
     * Averages latitude and longitude separately; for example, (22.3, 114.1) and (22.5, 114.3)
     * give (22.4, 114.2).
     */
    private LatLng midpoint(double lat1, double lng1, double lat2, double lng2) {
        return new LatLng((lat1+lat2)/2.0d,(lng1+lng2)/2.0d);
    }

    /**
     * Returns the first address line in traditional Chinese when the language code is zh-HK,
     * otherwise in English. On API 33 and later the listener-based lookup is used; earlier
     * versions run the blocking call on a new thread. Callers should not assume the callback runs
     * on the main thread.
     */
    public void reverseGeocode(Context c, double lat, double lng,GeocodeCallback callback) {

        try {
            Locale geocodeLocal = Locale.ENGLISH;
            if (AppSession.getInstance().getAppSetting().getLanguageCode().equals("zh-HK")){
                geocodeLocal = Locale.TRADITIONAL_CHINESE;
            }

            CityItem cityItem = CityDao.getInstance().getCityById(AppSession.getInstance().getAppSetting().getCityId());
            double lowerLat = Double.parseDouble(cityItem.getCity_lower_lat());
            double lowerLng = Double.parseDouble(cityItem.getCity_lower_long());
            double upperLat = Double.parseDouble(cityItem.getCity_upper_lat());
            double upperLng = Double.parseDouble(cityItem.getCity_upper_long());
            // The city comes from the session's city id, and its bounds must parse as numbers or
            // the outer catch reports null. The comparisons are strict, so a point exactly on an
            // edge is treated as outside and skips the geocoder.
            if ( !(upperLat>lat&&lat>lowerLat&&upperLng>lng&&lng>lowerLng) ) {
                callback.onResult(null);
                return;
            }

            Geocoder coder = new Geocoder(c, geocodeLocal);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                coder.getFromLocation(lat, lng, 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<android.location.Address> addresses) {
                        // Only the first result is used, and a result without a first address line
                        // counts as no address.
                        if (addresses.size() > 0 && addresses.get(0) != null && !TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                            String street_name = addresses.get(0).getAddressLine(0);

                            callback.onResult(street_name);
                        } else {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onResult(null);
                    }

                });
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This lookup blocks, which is why it runs off the calling thread
                            // before API 33.
                            List<android.location.Address> addresses = coder.getFromLocation(lat, lng, 1);

                            if (addresses != null && addresses.size() > 0 && addresses.get(0) != null && !TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                                String street_name = addresses.get(0).getAddressLine(0);

                                callback.onResult(street_name);
                            } else {
                                callback.onResult(null);
                            }
                        } catch (Exception e) {
                            callback.onResult(null);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onResult(null);
        }
    }

    /**
     * True only when the points are less than 1 meter apart; exactly 1 meter is not near.
     */
    public boolean isNear(Location l1,Location l2){
        float distance = 1f;
        float d = l1.distanceTo(l2);
        return distance>d;
    }
}
