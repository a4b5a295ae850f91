package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.model.ConfigSqliteMetaItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources2.DateFormats;

/**
 * The older splash's config download (written for the build): asks for the current config
 * database, then hands the bytes of the file it points to (data.download_url) to the listener.
 */
public class CitySelectionService {

    public static CitySelectionService getInstance() {
        return Holder.instance;
    }

    public void fetchImage(final Response.Listener<byte[]> listener, final Response.ErrorListener errorListener) {
        NetworkRequester.getInstance().requestConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    ConfigSqliteMetaItem configMetaItem = DateFormats.GSON.fromJson(response.getJSONObject("data").toString(), ConfigSqliteMetaItem.class);
                    NetworkRequester.getInstance().postRequest(configMetaItem.getDownload_url(), listener, errorListener);
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }
        }, errorListener);
    }

    private static abstract class Holder {
        public static CitySelectionService instance = new CitySelectionService();
    }
}
