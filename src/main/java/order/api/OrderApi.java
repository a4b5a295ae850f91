/*
 * Sends an order request for one OrderItem as a form-parameter POST to the configured server URL
 * plus meetupDataPath. The parameters come from the item's fields, the stored customer's id,
 * language and access token, a fixed app id, and the map returned by EncryptionUtil. The request
 * goes onto the shared Volley queue, and the outcome reaches only the listeners the caller passes
 * in.
 */
package order.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.endpoint.ApiPaths;
import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;

public class OrderApi {

    public static OrderApi getInstance() {
        // The nested holder class is initialized on the first call, so the single instance is
        // created lazily and only once.
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static OrderApi instance = new OrderApi();
    }

    public void requestOrder(OrderItem o, Response.Listener<JSONObject> onResponseListener, Response.ErrorListener onErrorListener) {
        String url = ServerConfig.getInstance().getServerUrl() + ApiPaths.meetupDataPath;

        Map<String, String> params = new HashMap<>();
        params.put("city_id", o.getCity_id());

        params.put("cid", AppPreferences.getInstance().getCustomer().getId());
        params.put("bid", o.getId());
        params.put("did", o.getDid());
        params.put("book_direction_id", o.getDirection_id());

        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());

        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

        // This map is added after the other entries, so any key it shares with them replaces the
        // value set above.
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest paramsJsonObjectRequest = new ParamsJsonRequest(Request.Method.POST, url, params, onResponseListener, onErrorListener);
        // Adding to the queue returns at once; the response or error arrives later through the two
        // listeners.
        AppSession.getInstance().getRequestQueue().add(paramsJsonObjectRequest);
    }
}
