package location;

import com.android.volley.VolleyError;
import com.android.volley.k_2;

import org.json.JSONObject;

public abstract class LocationResponseBase extends LocationProviderBase {

    /**
     * Serves as both success and error listener where the response is not needed; both methods do
     * nothing.
     */
    public class NoOpResponseCallback implements k_2.b_2<JSONObject>,
            k_2.a_2 {
        @Override
        public void onResponse(JSONObject response) {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
