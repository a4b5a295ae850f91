/*
 * Provides a Volley listener that casts each response to a JSONObject and passes it to handleJson,
 * an empty hook; error responses are ignored.
 */
package location;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

abstract public class NetworkTask extends BaseTask {
    public class JsonResponseListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object object) {
            handleJson((JSONObject) object);
        }
        public void handleJson(JSONObject r){

        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

}
