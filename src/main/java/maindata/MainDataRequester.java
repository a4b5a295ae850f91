package maindata;

// Asks the server for a one-time login token (createLoginTokenPath); the lost-item page takes it in its URL.

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.endpoint.ApiPaths;
import app.network3.ParamsJsonRequest;
import app.resources2.AppState;

public class MainDataRequester {

    private static class InstanceHolder {
        public static MainDataRequester instance = new MainDataRequester();
    }

    public static MainDataRequester getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Queues the token request for the stored customer; the reply's data holds login_token.
     */
    public void request(Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.createLoginTokenPath;
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }
}
