/*
 * Builds and queues the booking requests sent to the server. Each method joins the configured base
 * URL with one endpoint path and fills a string map with fixed form values and the customer's id,
 * language and access token from AppPreferences. It then merges in the map from
 * getApiEncryptionCode and adds a POST ParamsJsonRequest to the session's Volley queue. Methods
 * return at once; the JSON reply or the error goes to the two listeners the caller passes. A
 * single instance is shared through a holder class.
 */
package app.order;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.endpoint.ApiPaths;
import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.fare.calc.FareOptionHelper;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.DateHelper;
import app.util2.DisplayHelper;
import app.util2.Logger;

import org.json.JSONObject;

public class OrderApi {

    /*
Holder
*/
    private static class Holder {
        /**
         * The holder idiom creates INSTANCE when Holder is first used, under the JVM's
         * class-initialisation lock, so getInstance needs no synchronisation.
         */
        public static OrderApi INSTANCE = new OrderApi();
    }

    public static OrderApi getInstance() {
        return OrderApi.Holder.INSTANCE;
    }

    public void confirmBooking(final OrderItem item, Response.Listener<JSONObject> listener, Response.ErrorListener listener1) {

        // Posts the booking id and the did value to the completion path, together with the
        // customer's city id.
        final String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.completeRidePath;
        Map<String, String> params = new HashMap<>();
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("bid", item.getId());
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("did", item.getDid());
        params.put("user_type", "1");
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        // putAll runs last, so any key in the encryption map replaces a same-named field set
        // above; every method here follows this order.
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(
                Request.Method.POST,
                url,
                params,
                listener,
                listener1);

        // The request only joins the queue; the listener or error listener runs later with the
        // reply.
        AppSession.getInstance().getRequestQueue().add(jsObjRequest);

    }

    public void fetchOngoingBooking(Response.Listener<JSONObject> b2, Response.ErrorListener a2) {
        // Sends no booking id, so the request carries only the customer fields and fixed values.
        final String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.userBookPath;
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(
                Request.Method.POST,
                url,
                params,
                b2,
                a2);

        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }

    public void modifyBooking(final OrderItem item, Response.Listener<JSONObject> b2, Response.ErrorListener a2) {
        // Posts to cancelBookPath with the booking id, opt and the item's pickup date; unlike
        // cancelBooking, it sends no city id.
        final String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.cancelBookPath;
        Map<String, String> params = new HashMap<>();
        params.put("bid", item.getId());
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("user_type", "1");
        params.put("opt", item.getOpt());
        params.put("group_id", "-88");
        // date_pickup is formatted from the item with no fallback, unlike updatePickupTime.
        params.put("date_pickup", GsonHolder.DATE_FORMAT.format(item.getDate_pickup()));
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(
                Request.Method.POST,
                url,
                params, b2, a2);

        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }

    public void createBooking(final OrderItem item, List<Object> optionItems, Response.Listener<JSONObject> b2, Response.ErrorListener a2) {

        final String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.createBookPath;

        // Every field below is read from the order returned by buildOrderOptions, which combines
        // item with optionItems, not from item directly.
        OrderItem orderItem = FareOptionHelper.getInstance().buildOrderOptions(item, optionItems);

        // The pickup date defaults to now. A set pickup time replaces it with its seconds set to
        // zero, so 14:05:37 is sent as 14:05:00; milliseconds are left as they were.
        Date pickupDate = DateHelper.getInstance().getCurrentDate();

        Logger.getInstance().log("@ getPickupTime " + orderItem.getPickupTime());
        if(orderItem.getPickupTime() != null) {
            Calendar pickupCal = Calendar.getInstance();
            pickupCal.setTime(orderItem.getPickupTime());
            pickupCal.set(Calendar.SECOND, 0);
            pickupDate = pickupCal.getTime();
        }

        Map<String, String> params = new HashMap<>();
        // An empty or null charge id is sent as "-1".
        params.put("book_charge_id", !TextUtils.isEmpty(orderItem.getBookChargeId()) ? orderItem.getBookChargeId() : "-1");
        params.put("user_type", "1");
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("pickup_address", orderItem.getPickup_address());
        params.put("dropoff1_address", orderItem.getDropoff1_address());
        // Coordinates pass through formatDecimalString before sending; the empty-string prefix
        // makes the value a String.
        params.put("pickup_lat", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_lat()));
        params.put("pickup_lon", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_lon()));
        params.put("dropoff1_lat", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getDropoff1_lat()));
        params.put("dropoff1_lon", "" + DisplayHelper.getInstance().formatDecimalString(orderItem.getDropoff1_lon()));
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        // The order's car type is sent under the key ct; opt, remark and pay_mode below are copied
        // as they are.
        params.put("ct", orderItem.getCar_type());
        params.put("date_pickup", GsonHolder.DATE_FORMAT.format(pickupDate));
        params.put("group_id", "-88");
        params.put("remark", orderItem.getRemark());
        params.put("opt", orderItem.getOpt());
        params.put("pay_mode", orderItem.getPayMode());
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(
                Request.Method.POST,
                url,
                params,
                b2,
                a2);

        AppSession.getInstance().getRequestQueue().add(jsObjRequest);

    }

    /**
     * Fetches the detail of booking item.getId() (the detail screen's poll). Only the id and the
     * session fields are sent.
     */
    public void fetchBookingDetail(final OrderItem item, Response.Listener<JSONObject> b2, Response.ErrorListener a2) {
        final String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.userBookDetailPath;

        Map<String, String> params = new HashMap<>();
        params.put("bid", item.getId());
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(
                Request.Method.POST,
                url,
                params,
                b2,
                a2);

        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }

    public void updatePickupTime(OrderItem item, Response.Listener<JSONObject> b2, Response.ErrorListener a2) {

        final String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.recreateBookPath;
        // A missing pickup date means now, and a past one is moved up to now. A pickup ten minutes
        // ago is sent as the current time, while a future pickup is sent unchanged to
        // recreateBookPath.
        Date pickupDate = (item.getDate_pickup() != null) ? item.getDate_pickup() : DateHelper.getInstance().getCurrentDate();
        Date updateTime = DateHelper.getInstance().isBefore(pickupDate, DateHelper.getInstance().getCurrentDate()) ? DateHelper.getInstance().getCurrentDate() : pickupDate;

        Map<String, String> params = new HashMap<>();
        params.put("bid", item.getId());
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("user_type", "1");
        params.put("opt", item.getOpt());
        params.put("group_id", "-88");
        params.put("date_pickup", GsonHolder.DATE_FORMAT.format(updateTime));
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(
                Request.Method.POST,
                url,
                params,
                b2,
                a2);

        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }

    /**
     * Cancels booking item.getId() once a driver has taken it. Like modifyBooking, it needs
     * item.getDate_pickup() to be set.
     */
    public void cancelBooking(OrderItem item, Response.Listener<JSONObject> b2, Response.ErrorListener a2) {
        final String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.userCancelBookPath;

        Map<String, String> params = new HashMap<>();
        params.put("bid", item.getId());
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        // Sends city_id in addition to the fields modifyBooking sends, posting to
        // userCancelBookPath instead.
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("user_type", "1");
        params.put("opt", item.getOpt());
        params.put("group_id", "-88");
        params.put("date_pickup", GsonHolder.DATE_FORMAT.format(item.getDate_pickup()));
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(
                Request.Method.POST,
                url,
                params,
                b2,
                a2);

        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }
}
