/*
 * Builds URLs and JSON bodies for the partner ride API and queues each call as an authenticated
 * Volley request on the app's shared request queue. Results come back only through the listener
 * and error listener passed in. getAvailableCars looks up providers near the pickup point, and
 * createQuote prices a two-stop trip with the order item's provider. createOrder books against the
 * quote id and estimate id held by the order item. getOrder and updateOrderStatus read and patch a
 * booking by its id.
 */
package net.synorio;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.DortaliaOrderItem;

import app.util2.DateHelper;
import app.util2.DisplayHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;

import app.config2.AppPreferences;

import app.network3.AuthJsonRequest;

import app.config.ServerConfig;

public class DortaliaApi {
    // The partner ride API's paths, on the API host (ServerConfig). The order path takes the
    // booking id appended.
    public static final String DORTALIA_AVAILABLE_CARS = "/dortalia/providers";
    public static final String DORTALIA_CREATE_QUOTE = "/dortalia/quotes";
    public static final String DORTALIA_CREATE_ORDER = "/dortalia/bookings";
    public static final String DORTALIA_ORDER = "/dortalia/bookings/";

    // singleton
    private static class InstanceHolder {
        public static DortaliaApi instance = new DortaliaApi();
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily, and
     * the JVM's class initialisation makes that thread-safe.
     */
    public static DortaliaApi getInstance() {
        return InstanceHolder.instance;
    }

    public void createOrder(DortaliaOrderItem orderItem, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String apiUrl = ServerConfig.getInstance().getApiBaseUrl() + DORTALIA_CREATE_ORDER;
        JSONObject params = new JSONObject();
        try {
            JSONObject passenger = new JSONObject();
            passenger.put("user_id", AppPreferences.getInstance().getCustomer().getId());
            // The stored telephone number gets +852 prepended, so 91234567 is sent as
            // +85291234567.
            passenger.put("phone_number", "+852" + AppPreferences.getInstance().getCustomer().getTel());
            // first_name is a fixed text prefix joined to the customer id, not a real name; an id
            // of 42 ends in 42.
            passenger.put("first_name", "acmecab" + AppPreferences.getInstance().getCustomer().getId());

            params.put("quote_id", orderItem.getWorldCreateQuoteItem().getQuote_id());
            params.put("estimate_id", orderItem.getChooseCarGroupItem().getEstimate_id());
            params.put("passenger", passenger);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AuthJsonRequest req = new AuthJsonRequest(Request.Method.POST, apiUrl, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(req);
    }

    public void createQuote(DortaliaOrderItem orderItem, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String apiUrl = ServerConfig.getInstance().getApiBaseUrl() + DORTALIA_CREATE_QUOTE;
        JSONObject params = new JSONObject();
        try {
            JSONObject pickup_address = new JSONObject();
            pickup_address.put("country", orderItem.getCountry());
            // city is the country value joined directly to the city value with no separator, so HK
            // and Kowloon give HKKowloon. The dropoff address is built the same way.
            pickup_address.put("city", orderItem.getCountry() + orderItem.getCity());
            pickup_address.put("street_name", orderItem.getPickup_street_name());
            JSONObject pickup_stop = new JSONObject();
            pickup_stop.put("address", pickup_address);
            pickup_stop.put("latitude", DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_latitude()));
            pickup_stop.put("longitude", DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_longitude()));

            JSONObject dropoff_address = new JSONObject();
            dropoff_address.put("country", orderItem.getCountry());
            dropoff_address.put("city", orderItem.getCountry() + orderItem.getCity());
            dropoff_address.put("street_name", orderItem.getDropoff_street_name());
            JSONObject dropoff_stop = new JSONObject();
            dropoff_stop.put("address", dropoff_address);
            dropoff_stop.put("latitude", DisplayHelper.getInstance().formatDecimalString(orderItem.getDropoff_latitude()));
            dropoff_stop.put("longitude", DisplayHelper.getInstance().formatDecimalString(orderItem.getDropoff_longitude()));

            // The stops array holds exactly two entries, pickup at index 0 and dropoff at index 1.
            JSONArray stops = new JSONArray();
            stops.put(pickup_stop);
            stops.put(dropoff_stop);

            params.put("provider_id", orderItem.getProvider_id());
            // The language is fixed to zh for every quote, whatever the order item holds.
            params.put("language", "zh");
            params.put("stops", stops);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AuthJsonRequest req = new AuthJsonRequest(Request.Method.POST, apiUrl, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(req);
    }

    public void getOrder(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The id is appended as given, with no URL encoding, so it must already be safe to use as
        // a path segment.
        String apiUrl = ServerConfig.getInstance().getApiBaseUrl() + DORTALIA_ORDER + id;
        // Uses the constructor without a body, since this GET carries no parameters.
        AuthJsonRequest req = new AuthJsonRequest(Request.Method.GET, apiUrl, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(req);
    }

    public void getAvailableCars(DortaliaOrderItem orderItem, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Only the pickup coordinates go into the query; the dropoff point plays no part in the
        // provider lookup.
        String apiUrl = ServerConfig.getInstance().getApiBaseUrl() + DORTALIA_AVAILABLE_CARS + "?latitude=" + DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_latitude()) + "&longitude=" + DisplayHelper.getInstance().formatDecimalString(orderItem.getPickup_longitude());
        // Date and time come from two separate getCurrentDate calls. The literal suffix sets seconds and
        // milliseconds to zero and adds Z.
        apiUrl += "&departure_date=" + GsonHolder.dateFormat.format(DateHelper.getInstance().getCurrentDate()) + "T" + GsonHolder.timeFormat.format(DateHelper.getInstance().getCurrentDate()) + ":00.000Z";
        AuthJsonRequest req = new AuthJsonRequest(Request.Method.GET, apiUrl, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(req);
    }

    public void updateOrderStatus(String id, String status, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Targets the same booking path that getOrder reads.
        String apiUrl = ServerConfig.getInstance().getApiBaseUrl() + DORTALIA_ORDER + id;
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The PATCH body carries only the status field, so no other booking data is sent with it.
        AuthJsonRequest req = new AuthJsonRequest(Request.Method.PATCH, apiUrl, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(req);
    }
}
