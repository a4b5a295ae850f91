/*
 * Volley request that sends a JSON object as a UTF-8 body and turns the reply into a JSONObject.
 * The constructor logs the URL and sets the retry policy. Volley then asks for headers and body,
 * passes the raw reply to parseNetworkResponse or parseNetworkError, and hands a parsed object to
 * the stored listener through deliverResponse. Only the first constructor sets jsonBody, which
 * getBody serialises.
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

public class AuthJsonRequest extends Request<JSONObject> {
    /**
     * Receives the parsed reply; Volley calls deliverResponse on its delivery thread, the main
     * thread by default.
     */
    private Response.Listener<JSONObject> responseListener;
    private JSONObject jsonBody;

    /**
     * params must be non-null, because its toString is logged before anything is stored.
     */
    public AuthJsonRequest(int method, String url,  JSONObject params, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Logger.getInstance().log(url);
        Logger.getInstance().log("json params");
        Logger.getInstance().log(params.toString());
        // The first attempt times out after 15000 ms and one retry is allowed; with multiplier 1.0
        // the retry timeout grows by 15000 × 1.0 to 30000 ms.
        setRetryPolicy(new DefaultRetryPolicy(15*1000, 1, 1.0f));
        this.responseListener = responseListener;
        this.jsonBody = params;
    }

    public AuthJsonRequest(int method, String url, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Logger.getInstance().log(url);
        setRetryPolicy(new DefaultRetryPolicy(15*1000, 1, 1.0f));
        this.responseListener = responseListener;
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
            // Encodes in UTF-8 to match the charset named by getBodyContentType; returning null
            // makes Volley send the request with no body.
            return jsonBody.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Authorization", "");
        return headerMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        try {
            // Decodes with the charset from the Content-Type header; Volley falls back to
            // ISO-8859-1 when the header names none.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.getInstance().log(jsonString);
            // The reply must be a JSON object; a top-level array or plain text throws
            // JSONException and becomes a ParseError.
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
            // The new error's message is the body, decoded with the platform default charset, but
            // it has no networkResponse, so the error listener loses the status code; with no body
            // the original error passes through.
            volleyError = new VolleyError(new String(volleyError.networkResponse.data));

        }
        Logger.getInstance().log("Volley Error:"+volleyError.toString());
        return volleyError;
    }

}
