package referral;

// Requests of the driver-referral page: read the driver the user has referred, and submit one.

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.endpoint.ApiPaths;
import app.network3.ParamsJsonRequest;
import app.resources2.AppState;

public class DriverReferralApi {

    private static class InstanceHolder {
        public static DriverReferralApi instance = new DriverReferralApi();
    }

    public static DriverReferralApi getInstance() {
        return InstanceHolder.instance;
    }

    private Map<String, String> customerParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getCustomer().getId());
        params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        return params;
    }

    /**
     * The reply's data holds "did", the referred driver's id, empty when none was referred yet.
     */
    public void fetchReferral(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.userReferralDriverPath;
        Map<String, String> params = customerParams();
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());
        ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    public void addReferral(String driverId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.addUserReferralDriverPath;
        Map<String, String> params = customerParams();
        params.put("did", driverId);
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());
        ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }
}
