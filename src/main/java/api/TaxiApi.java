/*
 * Builds HTTP requests for two server calls and queues them on the shared request queue from
 * AppSession. One is a GET of a JSON file whose storage path is sharded by a hash of its name. The
 * other is a POST of start and end coordinates, plus an optional tunnel, for a fare estimate. Both
 * hand the reply to the caller's listeners. The class holds no state and is reached through one
 * lazily created instance.
 */
package api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;

import app.config.ServerConfig;
import app.ui.attrs.AppSession;
import app.util2.DisplayHelper;
import app.util2.HashUtil;
import app.network3.JsonBodyRequest;
import app.network3.ParamsJsonRequest;

import app.endpoint.ApiPaths;

import org.json.JSONObject;

public class TaxiApi {
    public static TaxiApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        public static TaxiApi instance = new TaxiApi();
    }

    public void fetchJson(String file,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        String hash = HashUtil.getInstance().hash(file);
        String folder1 = hash.substring(0, 1);
        String folder2 = hash.substring(1, 3);
        String url = ServerConfig.getInstance().getStorageUrl() + ApiPaths.roadDataPath + folder1 + "/" + folder2 + "/" + file + ".json";
        ParamsJsonRequest jsonObjectRequest = new ParamsJsonRequest(Request.Method.GET, url, true, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    public void requestFareEstimate(Double lat1, Double long1, Double lat2, Double long2,
                                     String tunnel,
                                     Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        String serverPath = ApiPaths.tdasRouteUrl;

        JSONObject json = new JSONObject();
        try {
            JSONObject start = new JSONObject();
            start.put("lat", DisplayHelper.getInstance().formatDecimal(lat1));
            start.put("long", DisplayHelper.getInstance().formatDecimal(long1));

            JSONObject end = new JSONObject();
            end.put("lat", DisplayHelper.getInstance().formatDecimal(lat2));
            end.put("long", DisplayHelper.getInstance().formatDecimal(long2));

            json.put("start", start);
            json.put("end", end);
            json.put("lang", "tc");
            json.put("type", "SD");
            if (!TextUtils.isEmpty(tunnel)) {
                json.put("tunnel", tunnel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        JsonBodyRequest jsonObjectRequest = new JsonBodyRequest(Request.Method.POST, serverPath, json, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
