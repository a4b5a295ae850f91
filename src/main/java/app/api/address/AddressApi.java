/*
 * Sends address-book changes for the current customer to the server through the shared Volley
 * request queue, using one lazily created instance. addAddress and removeAddress post form
 * parameters to the server URL, while removeHistoricalAddresses posts a JSON body to the API base
 * URL. Each method reads the customer's id, city, language and access token from AppPreferences at
 * call time and adds the fields from EncryptionUtil. Results reach the caller only through the
 * listener and error listener it passes, which Volley calls once the queued request finishes.
 */
package app.api.address;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import app.endpoint.ApiPaths;
import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.network3.JsonBodyRequest;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;
import app.util2.DisplayHelper;

import org.json.JSONObject;

public class AddressApi {

    /**
     * The holder class is loaded on the first call, so the instance is built then, and JVM class
     * initialization makes that build happen once even across threads.
     */
    public static AddressApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The "" + prefixes turn each model value into a String, so a null field is sent as the text
     * "null"; only the tag is guarded, and it is sent as an empty string when it is null or empty.
     */
    public void addAddress(AddressItem addressItem, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getServerUrl() + ApiPaths.addFavouriteAddressPath;
        Map params = new HashMap();
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("address_name", "" + addressItem.getAddress_name());
        params.put("address_lat", "" + DisplayHelper.getInstance().formatDecimal(addressItem.getLat()));
        params.put("address_lon", "" + DisplayHelper.getInstance().formatDecimal(addressItem.getLng()));
        params.put("address_tag", !TextUtils.isEmpty(addressItem.getAddress_tag())? "" + addressItem.getAddress_tag() : "");
        params.put("address_category", "" + addressItem.getAddress_category());
        params.put("address_type", "" + addressItem.getAddress_type());
        params.put("id", "" + addressItem.getId());

        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        // putAll runs after the customer fields, so any key the encryption map shares with them
        // replaces the value set above.
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }

    public void removeAddress(AddressItem addressItem, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getServerUrl() + ApiPaths.removeFavouriteAddressPath;
        Map params = new HashMap();
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        // Only the address id identifies the entry to delete; the other fields are the same
        // session values that addAddress sends.
        params.put("id", "" + addressItem.getId());

        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }

    public void removeHistoricalAddresses(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.removeHistoricalAddressPath;
        // The body starts as the encryption JSON and the session fields are put into it, replacing
        // any keys with the same names; this call names the app field "app" rather than "app_id".
        JSONObject jsonBody = EncryptionUtil.getInstance().getApiEncryptionJson();

        try {
            jsonBody.put("uid", AppPreferences.getInstance().getCustomer().getId());
            jsonBody.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
            jsonBody.put("app", "31");
            jsonBody.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
            jsonBody.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

        } catch (Exception e) {
            // If a put throws, the stack trace is printed and the request is still sent with
            // whatever fields were added before the failure.
            e.printStackTrace();
        }

        JsonBodyRequest jsObjRequest = new JsonBodyRequest(Request.Method.POST, url, jsonBody, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }

    private static class SingletonHolder {
        public static AddressApi INSTANCE = new AddressApi();
    }
}
