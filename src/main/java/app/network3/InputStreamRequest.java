/*
 * Volley request that returns the raw response bytes to its listener with no decoding or parsing.
 * It sends a fixed Content-Type and User-agent header. Like the JSON requests in this package, it
 * replaces an error that has a body with one whose message is that body text.
 */
package app.network3;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import app.util2.Logger;

public class InputStreamRequest extends Request<byte[]> {
    /**
     * Final and set once; receives the byte array unchanged.
     */
    private final Response.Listener<byte[]> responseListener;

    public InputStreamRequest(int method, String url, Response.Listener<byte[]> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Logger.getInstance().log("InputStreamRequest "+url);
        this.responseListener = responseListener;
    }

    @Override
    protected void deliverResponse(byte[] byteArray) {
        responseListener.onResponse(byteArray);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {

        // The bytes are passed on as received, so the listener must decode them; the cache entry
        // comes from the reply headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "text/html; charset=BIG5-HKSCS");
        headerMap.put("User-agent","Mozilla/5.0 (Macintosh; U; Intel Mac OS X; en) AppleWebKit/528.5+ (KHTML, like Gecko) Version/3.1.2 Safari/525.20.1");
        return headerMap;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        NetworkResponse response = volleyError.networkResponse;
        if (response != null && response.data != null) {
            // The replacement error keeps only the body text, decoded with the platform default
            // charset; its networkResponse is gone, so the status code is lost.
            volleyError = new VolleyError(new String(volleyError.networkResponse.data));

        }
        Logger.getInstance().log("Volley Error:"+volleyError.toString());
        return volleyError;
    }

}
