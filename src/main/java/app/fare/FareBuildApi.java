/*
 * Sends fleet fare-build items to the server as raw JSON POST requests through the Volley request
 * queue held by AppState. Both submit methods first stamp the item with the signed-in user's id,
 * language id, access token and a fixed version value. They then serialise it with the shared Gson
 * instance from DateFormats, and the compact variant also prunes fields from the JSON tree before
 * sending. Results and failures reach only the listeners passed in, and the item itself is changed
 * in place.
 */
package app.fare;

import app.config.ServerConfig;
import app.endpoint.ApiPaths;
import app.network.RawJsonRequest;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.session.AppSession;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syratro.syratro.model.FleetFareBuildItem;

public class FareBuildApi {
    public static FareBuildApi getInstance() {
        return FareBuildApi.Holder.instance;
    }


    /**
     * Posts the whole item to the fleet create-book path. The session user's id and language id
     * must parse as ints, or Integer.parseInt throws before any request is queued.
     */
    public void submitFareBuild(FleetFareBuildItem data, Response.Listener listener, Response.ErrorListener errorListener){
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.fleetCreateBookPath;

        data.setUid(Integer.parseInt(AppSession.getInstance().getUser().getId()));
        data.setLang(Integer.parseInt(AppSession.getInstance().getUser().getLanguageId()));
        data.setAccess_token(AppSession.getInstance().getAccessToken());
        data.setV(String.valueOf(192));

        // The body is the Gson text of the item's JSON tree, with no fields removed.
        String dataJson = DateFormats.GSON.toJson(DateFormats.GSON.toJsonTree(data).getAsJsonObject()) ;
        RawJsonRequest requestJson = new RawJsonRequest(Request.Method.POST, url, dataJson, listener, errorListener);
        
        // Queuing is the last step, so the listener or error listener is called later by Volley,
        // not before this method returns.
        AppState.getInstance().getRequestQueue().add(requestJson);
    }

    /**
     * Posts to the fleet fare path the same stamped item, minus some fields. The item must
     * serialise to JSON holding a selected object with a car_option array; if selected is absent,
     * the null result makes the next lookup throw.
     */
    public void submitFareBuildCompact(FleetFareBuildItem data, Response.Listener listener, Response.ErrorListener errorListener){
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.fleetFarePath;

        data.setUid(Integer.parseInt(AppSession.getInstance().getUser().getId()));
        data.setLang(Integer.parseInt(AppSession.getInstance().getUser().getLanguageId()));
        data.setAccess_token(AppSession.getInstance().getAccessToken());
        data.setV(String.valueOf(192));

        JsonObject dataJson = DateFormats.GSON.toJsonTree(data).getAsJsonObject() ;
        // Only the JSON tree loses fare_id; the item object still holds its own value after the
        // call.
        dataJson.remove("fare_id");
        JsonObject jsonSelect = dataJson.getAsJsonObject("selected");
        JsonArray jsonCarOption = jsonSelect.getAsJsonArray("car_option");

        // strip fields the fare endpoint does not accept
        for (JsonElement item : jsonCarOption) {
            // Each car option must be a JSON object, or getAsJsonObject throws and nothing is
            // sent.
            JsonObject jsonObject = item.getAsJsonObject();
            jsonObject.remove("surcharge");
            jsonObject.remove("read_only");
        }
        
        String dataJson2 = DateFormats.GSON.toJson(dataJson) ;
        RawJsonRequest requestJson = new RawJsonRequest(Request.Method.POST, url, dataJson2, listener, errorListener);

        AppState.getInstance().getRequestQueue().add(requestJson);
    }

    /**
     * Holder is loaded on the first getInstance call, so the JVM's class initialisation creates
     * the shared instance lazily and only once.
     */
    private static abstract class Holder {
        public static FareBuildApi instance = new FareBuildApi();
    }
}
