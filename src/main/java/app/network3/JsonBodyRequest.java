/*
 * Volley request that posts a JSON object as a UTF-8 body and parses the JSON reply into a
 * JSONObject. The constructor logs URL and body and sets the retry policy. Volley reads getHeaders
 * and getBody when sending, then calls parseNetworkResponse or parseNetworkError. A parsed object
 * reaches the listener through deliverResponse.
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
import java.util.HashMap;
import java.util.Map;

import app.util2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodyRequest extends Request<JSONObject> {
    private Response.Listener<JSONObject> responseListener;
    private JSONObject jsonBody;
    private boolean suppressLog;

    /**
     * params must be non-null, because its toString is logged first and getBody later serialises
     * it.
     */
    public JsonBodyRequest(int method, String url,  JSONObject params, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Logger.getInstance().log(url);
        Logger.getInstance().log("json params");
        Logger.getInstance().log(params.toString());
        // One retry; with multiplier 1.0 the timeout goes from 15000 ms on the first attempt to
        // 30000 ms on the retry.
        setRetryPolicy(new DefaultRetryPolicy(15*1000, 1, 1.0f));
        this.responseListener = responseListener;
        this.jsonBody = params;
    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {
        responseListener.onResponse(jsonObject);
    }

    @Override
    public String getBodyContentType() { return "application/json; charset=utf-8"; }

    @Override
    public byte[] getBody() {
        try {
            // A null return means Volley sends no body.
            return jsonBody.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }


    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        // Declares the same media type and charset that getBodyContentType returns and getBody
        // encodes.
        headerMap.put("Content-Type", "application/json; charset=utf-8");
        return headerMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        try {
            // Uses the charset from the Content-Type header, or ISO-8859-1 when the header has
            // none.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if(!suppressLog){
                Logger.getInstance().log(jsonString);
            }

            // Only a JSON object parses; an array or text reply becomes a ParseError through the
            // JSONException branch.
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
            // The error listener gets the body as the message, but without networkResponse or
            // status code.
            volleyError = new VolleyError(new String(volleyError.networkResponse.data));

        }
        Logger.getInstance().log("Volley Error:"+volleyError.toString());
        return volleyError;
    }

}
