/*
 * Sends a single user option change to the server as a form-parameter POST on the shared Volley
 * request queue. The customer id, language and access token come from the stored customer, and the
 * encryption fields are added to the same parameter map. The caller's listeners receive the JSON
 * response or the error.
 */
package app.network2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.UserOptionItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.endpoint.ApiPaths;
import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;

public class OptionRequests {


    /**
     * The holder class is initialised by the JVM on the first getInstance call, so exactly one
     * instance is created, and only when first needed.
     */
    private static class InstanceHolder {
        public static OptionRequests instance = new OptionRequests();
    }

    public static OptionRequests getInstance() {
        return InstanceHolder.instance;
    }

    public void updateOption(UserOptionItem userOptionItem, Response.Listener<JSONObject> success_listener, Response.ErrorListener error_listener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.updateUserOptionPath;
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("option_id", userOptionItem.getOption_id());
        params.put("option_value", userOptionItem.getOption_value());
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        // putAll runs last, so any key the encryption map shares with the entries above replaces
        // that entry.
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(Request.Method.POST, url, params, success_listener, error_listener);
        // Adding to the queue returns at once; the result arrives later through success_listener
        // or error_listener.
        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }


}
