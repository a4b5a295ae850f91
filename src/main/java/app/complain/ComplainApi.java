/*
 * Sends a user complaint to the server as a POST request. submitComplain collects the signed-in
 * user's city, id, language and access token, the optional order's ids, the complaint type and its
 * text fields into one string map. It adds the codes from EncryptionUtil and queues a
 * ParamsJsonRequest on the shared Volley queue, so the result reaches the caller's listeners. The
 * single instance comes from a nested holder class.
 */
package app.complain;

import app.session.AppSession;

import app.config.ServerConfig;
import app.endpoint.ApiPaths;
import app.network.ParamsJsonRequest;
import app.resources2.AppState;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.ComplainTypeItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

public class ComplainApi {

    public static ComplainApi getInstance() {
        return Holder.instance;
    }

    /**
     * complainTypeItem and the session user are dereferenced without checks, so both must be
     * non-null; only orderItem may be null.
     */
    public void submitComplain(OrderItem orderItem, ComplainTypeItem complainTypeItem, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.addUserComplainPath;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("city_id", "" + AppSession.getInstance().getUser().getCityId());
        paramMap.put("uid", "" + AppSession.getInstance().getUser().getId());
        // With no order, the "bid" and "did" keys are left out entirely instead of being sent
        // empty.
        if (orderItem != null) {
            paramMap.put("bid", "" + orderItem.getId());
            paramMap.put("did", "" + orderItem.getDid());
        }
        paramMap.put("complain_type_id", "" + complainTypeItem.getComplainTypeId());
        // TextUtils.isEmpty treats null and "" alike, so each free-text key is always present,
        // holding either its text or "".
        paramMap.put("complain_desc", !TextUtils.isEmpty(complainTypeItem.getRemark()) ? complainTypeItem.getRemark() : "");
        paramMap.put("complain_value1", !TextUtils.isEmpty(complainTypeItem.getFirstOption()) ? complainTypeItem.getFirstOption() : "");
        paramMap.put("complain_value2", !TextUtils.isEmpty(complainTypeItem.getSecondOption()) ? complainTypeItem.getSecondOption() : "");
        paramMap.put("complain_value3", !TextUtils.isEmpty(complainTypeItem.getThirdOption()) ? complainTypeItem.getThirdOption() : "");
        paramMap.put("v", String.valueOf(192));
        paramMap.put("app_id", "31");
        paramMap.put("lang", AppSession.getInstance().getUser().getLanguageId());
        paramMap.put("access_token", AppSession.getInstance().getAccessToken());
        // putAll runs last, so any key in the encryption map replaces an earlier entry with the
        // same name.
        paramMap.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsonRequest = new ParamsJsonRequest(Request.Method.POST, url, paramMap, listener, errorListener);

        // Volley runs the request in the background, so this method returns before either listener
        // is called.
        AppState.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * The JVM initialises this nested class on the first getInstance call, which creates the
     * instance exactly once.
     */
    private static abstract class Holder {
        public static ComplainApi instance = new ComplainApi();
    }
}
