package location;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import org.json.JSONObject;

public abstract class LocationResponseBase extends LocationProviderBase {

    /**
     * Serves as both success and error listener where the response is not needed; both methods do
     * nothing.
     */
    public class NoOpResponseCallback implements Response.Listener<JSONObject>,
            Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
