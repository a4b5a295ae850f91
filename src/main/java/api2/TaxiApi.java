/*
 * Builds and sends the POST requests for place search, nearby addresses, bid details and nearby
 * drivers. Each public method builds a string map from its arguments and from the stored
 * customer's id, city id, language id and access token. It then merges in the map from
 * EncryptionUtil, wraps everything in a ParamsJsonRequest and adds it to the request queue held by
 * AppSession. Methods return as soon as the request is queued, and the result or error arrives
 * later through the Volley listeners passed in. The single instance is reached through
 * getInstance().
 */
package api2;

import android.location.Location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import app.ui.attrs.AppSession;
import app.util2.DisplayHelper;
import app.config.ServerConfig;
import app.endpoint.ApiPaths;
import app.config2.AppPreferences;
import app.network3.ParamsJsonRequest;

import org.json.JSONObject;

public class TaxiApi {
    /**
     * Holder-class idiom: the JVM initializes InstanceHolder only on the first getInstance() call,
     * so the instance is created lazily and class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static TaxiApi instance = new TaxiApi();
    }

    public static TaxiApi getInstance() {
        return InstanceHolder.instance;
    }

    public void search(String query, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // This is the only request built on getApiBaseUrl(); the other three methods append their
        // paths to getServerUrl().
        String search_url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.bookAutocompletePath;

        Map<String, String> params = new HashMap<>();

        params.put("q", query);
        // Customer values are read from AppPreferences each time the method runs, so a change to
        // the stored customer shows up in the next request.
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

        // putAll runs after the explicit keys, so any key in the encryption map that shares a name
        // with one above replaces that value in the HashMap.
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest getPlacesRequest = new ParamsJsonRequest(Request.Method.POST, search_url, params, listener, errorListener);
        // Queuing starts the request asynchronously, and the caller learns the outcome only
        // through listener or errorListener.
        AppSession.getInstance().getRequestQueue().add(getPlacesRequest);

    }

    public void requestNearby(final LocationItem searchLocation, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // String.valueOf(double) gives Java's full decimal form, for example 22.3 becomes "22.3",
        // and it is sent as is, without the formatDecimalString step used by the two methods
        // below.
        String lat = String.valueOf(searchLocation.getLatitude());
        String lng = String.valueOf(searchLocation.getLongitude());

        String request_url = ServerConfig.getInstance().getServerUrl() + ApiPaths.nearbyAddressPath;

        Map<String, String> params = new HashMap<>();

        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest nearbyRequest = new ParamsJsonRequest(Request.Method.POST, request_url, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(nearbyRequest);

    }

    public void requestBidDetails(Location currentLocation, String bidId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String lat = String.valueOf(currentLocation.getLatitude());
        String lon = String.valueOf(currentLocation.getLongitude());

        // The target is the path stored in ApiPaths.updateUserLocationPath.
        String request_url = ServerConfig.getInstance().getServerUrl() + ApiPaths.updateUserLocationPath;

        Map<String, String> params = new HashMap<>();

        // This request sends the customer id under "cid" and the longitude under "lon", where the
        // other methods use "uid" and "lng"; the server sees exactly these keys.
        params.put("cid", AppPreferences.getInstance().getCustomer().getId());
        params.put("bid", bidId);
        // Coordinates are turned into strings first and then passed through
        // DisplayHelper.formatDecimalString before being sent.
        params.put("lat", DisplayHelper.getInstance().formatDecimalString(lat));
        params.put("lon", DisplayHelper.getInstance().formatDecimalString(lon));
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest nearbyRequest = new ParamsJsonRequest(Request.Method.POST, request_url, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(nearbyRequest);
    }


    public void requestCategories(Location currentLocation, String ctList, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String lat = String.valueOf(currentLocation.getLatitude());
        String lon = String.valueOf(currentLocation.getLongitude());

        String request_url = ServerConfig.getInstance().getServerUrl() + ApiPaths.nearbyDriversPath;

        Map<String, String> params = new HashMap<>();

        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("lat", DisplayHelper.getInstance().formatDecimalString(lat));
        params.put("lng", DisplayHelper.getInstance().formatDecimalString(lon));
        params.put("ct_list", ctList);
        // A fixed literal list, sent the same on every call whatever the caller passes in ctList.
        params.put("app_list", "32,33,37");
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest nearbyRequest = new ParamsJsonRequest(Request.Method.POST, request_url, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(nearbyRequest);
    }
}
