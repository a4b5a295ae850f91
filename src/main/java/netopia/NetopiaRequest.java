package netopia;

import app.config.ServerConfig;
import app.endpoint.ApiPaths;
import app.network3.ParamsJsonRequest;
import app.resources2.AppState;
import app.session.AppSession;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.NetopiaItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Netopia card payment requests (written for the build): send asks the server to create a card
 * verification transaction (createTranNetopiaVerifyPath), which answers {status_code, message,
 * data: NetopiaItem {bid, env_key, data}}; the gateway page is then opened by posting env_key and
 * data to Netopia's payment URL from a page that submits itself.
 */
public class NetopiaRequest {

    /**
     * Netopia (mobilPay) card payment gateway; runs and tests reach the same path on the stand-in
     * server.
     */
    private static final String PAYMENT_URL = "https://secure.mobilpay.ro/";

    public static NetopiaRequest getInstance() {
        return Holder.instance;
    }

    public void send(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.createTranNetopiaVerifyPath;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("city_id", "" + AppSession.getInstance().getUser().getCityId());
        paramMap.put("uid", "" + AppSession.getInstance().getUser().getId());
        paramMap.put("app_id", "31");
        paramMap.put("lang", AppSession.getInstance().getUser().getLanguageId());
        paramMap.put("access_token", AppSession.getInstance().getAccessToken());
        paramMap.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsonRequest = new ParamsJsonRequest(Request.Method.POST, url, paramMap, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(jsonRequest);
    }

    public String getPaymentUrl() {
        return ServerConfig.externalUrl(PAYMENT_URL);
    }

    /**
     * A page that posts env_key and data to the gateway as soon as it loads, the form the gateway
     * takes.
     */
    public String buildPaymentForm(NetopiaItem item) {
        return "<html><body onload=\"document.forms[0].submit()\">"
                + "<form method=\"POST\" action=\"" + TextUtils.htmlEncode(getPaymentUrl()) + "\">"
                + "<input type=\"hidden\" name=\"env_key\" value=\"" + TextUtils.htmlEncode(item.getEnv_key() != null ? item.getEnv_key() : "") + "\"/>"
                + "<input type=\"hidden\" name=\"data\" value=\"" + TextUtils.htmlEncode(item.getData() != null ? item.getData() : "") + "\"/>"
                + "</form></body></html>";
    }

    private static abstract class Holder {
        public static NetopiaRequest instance = new NetopiaRequest();
    }
}
