/*
 * Volley request that posts a caller-supplied JSON string as a UTF-8 body and parses the reply as
 * a JSONObject. The constructor logs the URL and the body, then picks a 15-second timeout. It
 * retries once, or not at all when AppState reports isHandled. getBody, getBodyContentType and
 * getHeaders all state the JSON content type. Error bodies become the error message, and replies
 * that fail to decode or parse become a ParseError.
 */
package app.network;

import app.helper.Logger;
import app.resources2.AppState;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RawJsonRequest extends Request {
    private final Response.Listener listener;
    private final String body;

    public RawJsonRequest(int method, String url, String jsonBody, Response.Listener listener,
                          Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        Logger.getInstance().log(url);
        Logger.getInstance().log("raw json");
        Logger.getInstance().log(jsonBody);

        this.listener = listener;
        body = jsonBody;

        // With isHandled true there is a single 15000 ms attempt; otherwise one retry follows with
        // its timeout grown to 30000 ms.
        if (AppState.getInstance().isHandled()) {
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000,
                    0, 1);
            setRetryPolicy(retryPolicy);
        } else {
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000,
                    1, 1);
            setRetryPolicy(retryPolicy);
        }
    }

    protected void deliverResponse(Object response) {
        deliverJson((JSONObject) response);
    }

    @Override
    public byte[] getBody() {
        // A null jsonBody sends no body; the bytes are UTF-8, matching the charset named in the
        // content type.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    protected void deliverJson(JSONObject response) {
        this.listener.onResponse(response);
    }

    @Override
    public Map getHeaders() {
        HashMap headers = new HashMap();

        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // The server's error text replaces the original error, so listeners see the body as the
        // message.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            volleyError = new VolleyError(new String(volleyError.networkResponse.data));
        }

        Logger.getInstance().log("Volley Error:" + volleyError.toString());
        return volleyError;
    }

    /**
     * The reply is always logged; a missing charset makes Volley fall back to ISO-8859-1, and a
     * non-object body ends as a ParseError.
     */
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            Logger.getInstance().log(jsonString);
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
