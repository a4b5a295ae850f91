package app.driver;

import android.location.Location;

import com.android.volley.Response;

import api2.TaxiApi;

import org.json.JSONObject;

/**
 * Drivers near a point, for the car types in ctList (e.g. "1,2,7"); the nearby drivers request
 * takes the point as a Location.
 */
public class NearbyDriverService {

    public static NearbyDriverService getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static NearbyDriverService instance = new NearbyDriverService();
    }

    /**
     * lat and lon must be decimal text; the reply reaches listener with data.driver_list.
     */
    public void fetchNearbyDrivers(String lat, String lon, String ctList, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Location location = new Location("");
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lon));
        TaxiApi.getInstance().requestCategories(location, ctList, listener, errorListener);
    }

    /**
     * Reports the user's fix for booking bid (the user location update).
     */
    public void sendLocation(Location location, String bid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        TaxiApi.getInstance().requestBidDetails(location, bid, listener, errorListener);
    }
}
