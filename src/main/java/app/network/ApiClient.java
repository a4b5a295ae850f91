/*
 * Posts authenticated requests to fixed server endpoints through the shared Volley request queue.
 * A lazily created single instance is used for both calls. Each call builds POST parameters from
 * the stored user info, then adds the encryption parameters. It queues a ParamsJsonRequest that
 * reports to the caller's listeners.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.api.ApiPaths;
import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;

public class ApiClient {

    /**
     * The holder class is loaded only on first use of getInstance, and the JVM makes that creation
     * happen once across threads.
     */
    private static class InstanceHolder {
        public static ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return InstanceHolder.instance;
    }

    public void sendRequestWithDid(String apiDid,Response.Listener<JSONObject> onResponse, Response.ErrorListener onError) {
        String serverUrl = ServerConfig.getInstance().getServerUrl() + ApiPaths.REQUEST_WITH_DID_PATH;
        Map<String, String> params = new HashMap<>();

        params.put("city_id", AppPreferences.getInstance().getUserInfo().getCityId());
        params.put("uid", AppPreferences.getInstance().getUserInfo().getId());
        // This is the only parameter this method adds beyond sendRequest, and it goes to a
        // different endpoint path.
        params.put("did", apiDid);
        // The app id is sent as the fixed value "31".
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getUserInfo().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getUserInfo().getAccessToken());
        // putAll runs last, so any encryption key with the same name as an earlier parameter
        // replaces it.
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(
                Request.Method.POST,
                serverUrl, /* API Request URL */
                params, /* Post Parameters */
                onResponse,
                onError);
        // The call only queues the request. Results arrive later through onResponse or onError.
        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }


        /**
         * This builds the same parameters as sendRequestWithDid without "did" and posts them to
         * REQUEST_PATH.
         */
        public void sendRequest(Response.Listener<JSONObject> onResponse, Response.ErrorListener onError) {
        String serverUrl = ServerConfig.getInstance().getServerUrl() + ApiPaths.REQUEST_PATH;
        Map<String, String> params = new HashMap<>();

        params.put("city_id", AppPreferences.getInstance().getUserInfo().getCityId());
        params.put("uid", AppPreferences.getInstance().getUserInfo().getId());
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getUserInfo().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getUserInfo().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsObjRequest = new ParamsJsonRequest(
                Request.Method.POST,
                serverUrl, /* API Request URL */
                params, /* Post Parameters */
                onResponse,
                onError);
        AppSession.getInstance().getRequestQueue().add(jsObjRequest);
    }
}
