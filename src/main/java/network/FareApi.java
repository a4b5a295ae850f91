/*
 * Sends two kinds of POST call to the app server: a fare estimate for a pickup/dropoff pair, and a
 * record of a route that has already been computed. Both build the same base form fields: customer
 * id, city, coordinates, fixed app id, language and access token. Both then add the encryption
 * parameters and queue a ParamsJsonRequest on the shared Volley queue. Results reach the caller
 * only through the two listeners.
 */
package network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.endpoint.ApiPaths;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;
import app.util2.DisplayHelper;

import org.json.JSONObject;

public class FareApi {

    /**
     * Lazily created single instance, held by a nested holder class.
     */
    public static FareApi getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static FareApi instance = new FareApi();
    }
    /**
     * Requests a fare estimate for a route. All customer fields are read from AppPreferences at
     * call time, so a customer must be stored before this is called.
     */
    public void requestEstimate(
            String pick_lat,
            String pick_lng,
            String drop_lat,
            String drop_lng,
            Response.Listener<JSONObject> responseListener,
            Response.ErrorListener volleyErrorListener) {

        String url = ServerConfig.getInstance().getServerUrl()+ApiPaths.getBookDirectionPath;

        final Map<String, String> params = new HashMap<>();

        params.put("uid",AppPreferences.getInstance().getCustomer().getId());
        params.put("city_id",AppPreferences.getInstance().getCustomer().getCityId());
        // The ""+ prefix makes the value a String, and a null result becomes the text "null".
        params.put("pickup_lat",""+ DisplayHelper.getInstance().formatDecimalString(pick_lat));
        params.put("pickup_lon",""+DisplayHelper.getInstance().formatDecimalString(pick_lng));
        params.put("dropoff1_lat",""+DisplayHelper.getInstance().formatDecimalString(drop_lat));
        params.put("dropoff1_lon",""+DisplayHelper.getInstance().formatDecimalString(drop_lng));
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        // putAll runs last, so any encryption key with the same name as an earlier field replaces
        // that field.
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest request = new ParamsJsonRequest(
                Request.Method.POST,
                url,
                params,
                responseListener,
                volleyErrorListener
        );

        AppSession.getInstance().getRequestQueue().add(request);

    }
    /**
     * Uploads a route computed elsewhere, along with its source, distance, duration and encoded
     * points. Points and source are sent exactly as given.
     */
    public void submitTripRecord(  String pick_lat,
                                   String pick_lng,
                                   String drop_lat,
                                   String drop_lng,
                                   String source,
                                   float distance,
                                   float duration,
                                   String points,
                                   Response.Listener<JSONObject> responseListener,
                                   Response.ErrorListener volleyErrorListener) {

        String url = ServerConfig.getInstance().getServerUrl()+ApiPaths.updateBookDirectionPath;

        final Map<String, String> params = new HashMap<>();

        params.put("uid",AppPreferences.getInstance().getCustomer().getId());
        params.put("city_id",AppPreferences.getInstance().getCustomer().getCityId());
        params.put("pickup_lat",""+ DisplayHelper.getInstance().formatDecimalString(pick_lat));
        params.put("pickup_lon",""+DisplayHelper.getInstance().formatDecimalString(pick_lng));
        params.put("dropoff1_lat",""+DisplayHelper.getInstance().formatDecimalString(drop_lat));
        params.put("dropoff1_lon",""+DisplayHelper.getInstance().formatDecimalString(drop_lng));
        params.put("points",points);
        // Distance keeps its float text, for example 1234.5f becomes "1234.5". Duration is
        // truncated to whole units, for example 95.9f becomes "95".
        params.put("distance",String.valueOf(distance));
        params.put("duration",String.valueOf((int)duration));
        params.put("source", source);
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        // Added last, so these entries override any earlier fields with the same name.
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest request = new ParamsJsonRequest(
                Request.Method.POST,
                url,
                params,
                responseListener,
                volleyErrorListener
        );

        // Queued asynchronously. The listeners run when Volley delivers the response.
        AppSession.getInstance().getRequestQueue().add(request);

    }

}
