/*
 * Volley request that hands the raw response body bytes to a listener unchanged.
 * parseNetworkResponse wraps the bytes with cache headers, and deliverResponse casts them back to
 * byte[] for the listener. Each request sends a fixed desktop-browser User-agent header. A server
 * error body becomes the error message.
 */
package app.network;

import app.helper.Logger;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class InputStreamRequest extends Request {
    private final Response.Listener listener;

    public InputStreamRequest(int method, String mUrl , Response.Listener listener,
                              Response.ErrorListener errorListener) {
        super(method, mUrl, errorListener);

        Logger.getInstance().log("InputStreamRequest " + mUrl);

        this.listener = listener;
    }

    /**
     * Volley passes in the value built by parseNetworkResponse, which here is always the byte[]
     * body, so the cast holds.
     */
    protected void deliverResponse(Object response) {
        this.deliverBytes((byte[])response);
    }

    protected void deliverBytes(byte[] response) {
        this.listener.onResponse(response);
    }

    /**
     * Builds a new map on each call, so User-agent is the only header this request adds.
     */
    public Map getHeaders() {
        HashMap headers = new HashMap();

        headers.put("User-agent","Mozilla/5.0 (Macintosh; U; Intel Mac OS X; en) AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Safari/525.20.1");
        return headers;
    }

    /**
     * When the server sent a body, the replacement error carries that text, decoded with the
     * platform default charset, as its message, but no longer holds networkResponse.
     */
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            volleyError = new VolleyError(new String(volleyError.networkResponse.data));
        }

        Logger.getInstance().log("Volley Error:" + volleyError.toString());

        return volleyError;
    }

    protected Response parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
