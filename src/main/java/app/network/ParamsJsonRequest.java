/*
 * Volley request that sends form parameters and parses the response body as a JSONObject. The
 * first constructor logs the URL and each parameter, and replaces null values with empty strings
 * before getParams hands the map to Volley. The second constructor takes no parameters and a quiet
 * flag that suppresses logging of the response body. Both set a 15-second timeout with one retry.
 * parseNetworkResponse decodes the body with the response charset, and decoding or JSON failures
 * become a ParseError.
 */
package app.network;

import app.helper.Logger;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsJsonRequest extends Request {
    private Response.Listener listener;
    /**
     * Stays null with the second constructor, in which case Volley encodes no form body.
     */
    private Map params;

    /**
     * Defaults to false, so requests built with the first constructor always log the response
     * body.
     */
    private boolean quiet;

    public ParamsJsonRequest(int method, String mUrl , Map params, Response.Listener listener,
                             Response.ErrorListener errorListener) {
        super(method, mUrl, errorListener);

        Logger.getInstance().log(mUrl);

        String logString = "params\n";
        // Logging runs before null values are filled, so a null value logs as "null"; a key or
        // value that is not a String throws ClassCastException here.
        Iterator<Map.Entry>itr = params.entrySet().iterator();

        while(itr.hasNext()) {
            Map.Entry pair = itr.next();
            logString+=(String) pair.getKey()+ ":" + (String) pair.getValue() + "\n";
        }

        Logger.getInstance().log(logString);

        // 15000 ms first timeout, one retry, backoff multiplier 1: the retry timeout grows to
        // 15000 + 15000 × 1 = 30000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                15000,
                1,1);
        setRetryPolicy(retryPolicy);

        this.listener = listener;
        this.params = fillNullParams(params);
    }

    public ParamsJsonRequest(int method, String mUrl , boolean quiet, Response.Listener listener,
                             Response.ErrorListener errorListener) {
        super(method, mUrl, errorListener);

        Logger.getInstance().log(mUrl);

        this.quiet = quiet;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                15000,
                1,
                1);
        setRetryPolicy(retryPolicy);

        this.listener = listener;
    }

    /**
     * Changes the caller's map in place and returns that same map. Replacing the value of a key
     * that is already present is not a structural change for HashMap, so the iteration continues
     * without a ConcurrentModificationException.
     */
    private Map fillNullParams(Map params) {
        Iterator<Map.Entry>itr = params.entrySet().iterator();

        while(itr.hasNext()) {
            Map.Entry pair = itr.next();

            if (pair.getValue() == null) {
                params.put((String) pair.getKey(), "");
            }
        }
        return params;
    }

    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only succeeds with a JSONObject.
        deliverJson((JSONObject)response);
    }

    protected void deliverJson(JSONObject response) {
        this.listener.onResponse(response);
    }

    @Override
    protected Map getParams() {
        return params;
    }

    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // The server's error body, decoded with the platform default charset, becomes the error
        // message, replacing the original error.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            volleyError = new VolleyError(new String(volleyError.networkResponse.data));
        }

        Logger.getInstance().log("Volley Error:" + volleyError.toString());

        return volleyError;
    }

    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // the header names none.
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            if (!quiet) {
                Logger.getInstance().log(jsonString);
            }
            // A body that is a JSON array, or is not JSON at all, throws JSONException and ends as
            // a ParseError.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
