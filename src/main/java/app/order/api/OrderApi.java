/*
 * Sends two POST requests through the app's shared Volley request queue: one books a ride from an
 * order, and the other asks for a fare estimate. Each builds a flat string map from the order and
 * the stored customer's id, city, language and access token, then adds the entries returned by the
 * encryption helper. The map goes to ParamsJsonRequest with the caller's listeners. createOrder
 * serialises the route points and car options into JSON array strings itself, while
 * requestFareEstimate takes them already prepared. Both methods return at once, and results arrive
 * only through the listeners.
 */
package app.order.api;

import app.endpoint.ApiPaths;
import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.fare.calc.FareOptionHelper;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.DateHelper;
import app.util2.DisplayHelper;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderApi {

    public static OrderApi getInstance() {
        return OrderApi.OrderApiHolder.instance;
    }

    /**
     * Points and car options are turned into Gson JSON arrays and sent as strings under "points"
     * and "car_option_list".
     */
    public void createOrder(OrderItem orderItem, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.fleetCreateBookPath;
        JsonArray carOptionsJsonElements;
        JsonArray jsonArrayPoints = null;
        List carOptions = new ArrayList<>();
        // The lat and lon of each item in the returned list are rewritten in place with
        // formatDecimalString before serialising, so the points use the same number format as the
        // pickup and drop-off fields.
        if (orderItem.getEstimatePointItemList() != null) {
            List<EstimateRouteItem> routeList = orderItem.getEstimatePointItemList();
            for (EstimateRouteItem routeItem : routeList) {
                routeItem.setLat(DisplayHelper.getInstance().formatDecimalString(routeItem.getLat()));
                routeItem.setLon(DisplayHelper.getInstance().formatDecimalString(routeItem.getLon()));
            }
            // With no route list, jsonArrayPoints stays null and the "points" entry is stored as
            // null.
            JsonElement element = GsonHolder.gson.toJsonTree(routeList);
            jsonArrayPoints = element.getAsJsonArray();
        }
        // Without a fare option list, the empty carOptions list serialises to "[]".
        if (orderItem.getFareCarOptionList() != null) {
            // The base fare is applied to the options using the order's estimated distance and
            // duration.
            carOptions = FareOptionHelper.getInstance().applyBaseFare(orderItem.getFareCarOptionList(), orderItem.getEstimateDistance(), orderItem.getEstimateDuration());
        }
        JsonElement jsonElementCarOptions = GsonHolder.gson.toJsonTree(carOptions);
        carOptionsJsonElements = jsonElementCarOptions.getAsJsonArray();
        String pickupTimeString = null;
        // A missing pickup time defaults to the current time from DateHelper, formatted with the
        // same shared DATE_FORMAT.
        if (orderItem.getPickupTime() != null) {
            pickupTimeString = GsonHolder.DATE_FORMAT.format(orderItem.getPickupTime());
        } else {
            pickupTimeString = GsonHolder.DATE_FORMAT.format(DateHelper.getInstance().getNow());
        }
        Map<String, String> params = new HashMap<>();
        params.put("cid", AppPreferences.getInstance().getCustomer().getId());
        // The empty-string prefix turns each value into a String for the map.
        params.put("pickup_lat", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_lat()));
        params.put("pickup_lon", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_lon()));
        params.put("dropoff1_lat", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getDropoff1_lat()));
        params.put("dropoff1_lon", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getDropoff1_lon()));
        params.put("car_type", "" + orderItem.getCar_type());
        params.put("city_id", "" + AppPreferences.getInstance().getCustomer().getCityId());
        params.put("car_group", "" + orderItem.getCar_group());
        params.put("car_option_list", carOptionsJsonElements.toString());
        params.put("pickup_time", pickupTimeString);
        params.put("direction_id", orderItem.getDirection_id());
        params.put("pay_mode", orderItem.getPayMode());
        params.put("points", jsonArrayPoints != null ? jsonArrayPoints.toString() : null);

        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

        //encryption code
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        // Only queues the request; the call returns before any network work happens.
        AppSession.getInstance().getRequestQueue().add(request);
    }

    /**
     * Builds the same kind of map as createOrder, but sends the user id as "uid" and passes
     * carOptions, pickupTimeString and pointsArray through unchanged. It also adds the order's
     * estimated distance and duration.
     */
    public void requestFareEstimate(OrderItem orderItem, boolean isApplyAllCarType, String carOptions, String pickupTimeString, JsonArray pointsArray, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.fleetFarePath;
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("pickup_lat", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_lat()));
        params.put("pickup_lon", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_lon()));
        params.put("dropoff1_lat", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getDropoff1_lat()));
        params.put("dropoff1_lon", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getDropoff1_lon()));
        // When isApplyAllCarType is true, the order's own car type is replaced with "-1".
        params.put("car_type", isApplyAllCarType ? "-1" : orderItem.getCar_type());
        params.put("city_id", "" + AppPreferences.getInstance().getCustomer().getCityId());
        params.put("car_group", "" + orderItem.getCar_group());
        params.put("car_options", carOptions);
        params.put("pickup_time", pickupTimeString);
        params.put("path_distance", String.valueOf(orderItem.getEstimateDistance()));
        params.put("path_duration", String.valueOf(orderItem.getEstimateDuration()));
        params.put("points", pointsArray != null ? pointsArray.toString() : null);

        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

        //encryption code
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(request);
    }

    /**
     * Created when the holder class is first initialised, which happens on the first getInstance
     * call.
     */
    private static class OrderApiHolder {
        public static OrderApi instance = new OrderApi();
    }
}
