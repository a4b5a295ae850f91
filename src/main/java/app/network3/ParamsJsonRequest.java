/*
 * Volley request that sends string key/value parameters, which Volley form-encodes from getParams,
 * and parses the JSON reply into a JSONObject. The first constructor logs and stores the
 * parameters after turning null values into empty strings. The second stores none and can silence
 * logging of the reply body.
 */
package app.network3;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import app.util2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsJsonRequest extends Request<JSONObject> {
    private Response.Listener<JSONObject> responseListener;
    private Map<String, String> params;
    private boolean suppressLog;

    /**
     * params must be non-null, because its entries are iterated for logging.
     */
    public ParamsJsonRequest(int method, String url, Map<String,String> params, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Logger.getInstance().log(url);
        String logString ="params\n";
        // Logging runs before nulls are replaced, so {"a": null} logs "a:null" but sends a with an
        // empty value.
        for (Map.Entry<String,String> entry: params.entrySet()){
            logString+=entry.getKey()+":"+entry.getValue()+'\n';
        }
        Logger.getInstance().log(logString);
        setRetryPolicy(new DefaultRetryPolicy(15*1000, 1, 1.0f));
        this.responseListener = responseListener;
        // The caller's map is changed in place and stored as the same instance, so later edits by
        // the caller change what is sent.
        this.params = replaceNullsWithEmpty(params);
    }

    public ParamsJsonRequest(int method, String url,boolean suppressLog, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Logger.getInstance().log(url);
        // Only the reply body log is skipped; the URL is still logged above.
        this.suppressLog = suppressLog;
        setRetryPolicy(new DefaultRetryPolicy(15*1000, 1, 1.0f));
        this.responseListener = responseListener;
    }

    /**
     * Overwriting an existing key is not a structural change to the map, so the entry-set loop can
     * continue after each put; afterwards every value can be URL-encoded.
     */
    private Map<String,String> replaceNullsWithEmpty(Map<String,String> map){
        for (Map.Entry<String,String> entry: map.entrySet()){
            if (entry.getValue() == null){
                map.put(entry.getKey(),"");
            }
        }
        return map;
    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {
        responseListener.onResponse(jsonObject);
    }

    /**
     * Volley encodes this map as the form body; with the second constructor it is null and no body
     * is sent.
     */
    @Override
    protected Map<String,String> getParams(){
        return params;
    }


    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if(!suppressLog){
                Logger.getInstance().log(jsonString);
            }
            // Needs a JSON object reply; anything else yields a ParseError.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }

    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        NetworkResponse response = volleyError.networkResponse;
        if (response != null && response.data != null) {
            // Keeps the body text as the message but drops networkResponse, so the status code is
            // unavailable.
            volleyError = new VolleyError(new String(volleyError.networkResponse.data));

        }
        Logger.getInstance().log("Volley Error:"+volleyError.toString());
        return volleyError;
    }

}
