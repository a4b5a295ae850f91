package app.network;

// The splash's config requests: the config database metadata and the byte download of its file.

import app.config.ServerConfig;
import app.endpoint.ApiPaths;
import app.resources2.AppState;
import app.session.AppSession;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkRequester {

    public static NetworkRequester getInstance() {
        return Holder.instance;
    }

    /**
     * Asks for the current config database; the answer carries data{download_url, checksum}.
     */
    public void requestConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.configSqlitePath;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", AppSession.getInstance().getCustomer().getId());
        paramMap.put("city_id", AppSession.getInstance().getCustomer().getCityId());
        paramMap.put("lang", AppSession.getInstance().getCustomer().getLanguageId());
        paramMap.put("access_token", AppSession.getInstance().getAccessToken());
        paramMap.put("v", String.valueOf(192));
        paramMap.put("app_id", "31");
        paramMap.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsonRequest = new ParamsJsonRequest(Request.Method.POST, url, paramMap, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Queues a download of the given URL; the listener receives the raw body bytes.
     */
    public void postRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        InputStreamRequest request = new InputStreamRequest(Request.Method.GET, url, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    private static abstract class Holder {
        public static NetworkRequester instance = new NetworkRequester();
    }
}
