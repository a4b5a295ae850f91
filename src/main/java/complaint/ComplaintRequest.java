/*
 * Builds the form parameters for a complaint POST and queues it on the app-wide request queue, and
 * the listeners receive the JSON reply or the error. Customer fields are read from AppPreferences
 * at each call, so a customer must be stored before submitComplaint runs. A single shared instance
 * is handed out through a holder class.
 */
package complaint;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.ComplainTypeItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import api.ApiPaths;
import app.config2.AppPreferences;
import app.config.ServerConfig;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;

public class ComplaintRequest {
    public static ComplaintRequest getInstance() {
        return ComplaintRequest.InstanceHolder.instance;
    }

    public void submitComplaint(OrderItem orderItem, ComplainTypeItem complainTypeItem, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.complainPath;

        Map<String, String> params = new HashMap<>();
        // The "" + prefix turns each value into a String; a null object becomes the text "null",
        // not a missing parameter.
        params.put("city_id", "" + AppPreferences.getInstance().getCustomer().getCityId());
        params.put("uid", "" + AppPreferences.getInstance().getCustomer().getId());
        // bid and did are sent only for a complaint tied to an order, while complainTypeItem must
        // be non-null.
        if (orderItem != null) {
            params.put("bid", "" + orderItem.getId());
            params.put("did", "" + orderItem.getDid());
        }
        params.put("complain_type_id", "" + complainTypeItem.getComplainTypeId());
        // Null or empty texts are sent as "", so each of these keys is present in every request.
        params.put("complain_desc", !TextUtils.isEmpty(complainTypeItem.getRemark()) ? complainTypeItem.getRemark() : "");
        params.put("complain_value1", !TextUtils.isEmpty(complainTypeItem.getFirstOption()) ? complainTypeItem.getFirstOption() : "");
        params.put("complain_value2", !TextUtils.isEmpty(complainTypeItem.getSecondOption()) ? complainTypeItem.getSecondOption() : "");
        params.put("complain_value3", !TextUtils.isEmpty(complainTypeItem.getThirdOption()) ? complainTypeItem.getThirdOption() : "");
        params.put("app_id", "31");
        params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
        params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
        // Added last, so any key the encryption map shares with the fields above replaces that
        // field's value.
        params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        AppSession.getInstance().getRequestQueue().add(request);

    }

    private static class InstanceHolder {
        public static ComplaintRequest instance = new ComplaintRequest();
    }
}
