package wallet;

import app.config.ServerConfig;
import app.endpoint.ApiPaths;
import app.network3.ParamsJsonRequest;
import app.resources2.AppState;
import app.session.AppSession;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wallet requests (written for the build): the user's wallets per currency (userWalletPath) and
 * the transactions of one currency (getTranPath). Both send the session fields and answer
 * {status_code, message, data: [...]}.
 */
public class WalletApi {

    public static WalletApi getInstance() {
        return Holder.instance;
    }

    /**
     * Asks for every wallet of the signed-in customer; data is a list of BalanceItem.
     */
    public void requestUserWallet(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.userWalletPath;
        Map<String, String> paramMap = sessionParams();

        ParamsJsonRequest jsonRequest = new ParamsJsonRequest(Request.Method.POST, url, paramMap, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Asks for the customer's transactions in one currency; data is a list of WalletTranItem.
     */
    public void getTransactionRecord(String currencyId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.getTranPath;
        Map<String, String> paramMap = sessionParams();
        paramMap.put("currency_id", "" + currencyId);

        ParamsJsonRequest jsonRequest = new ParamsJsonRequest(Request.Method.POST, url, paramMap, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(jsonRequest);
    }

    private Map<String, String> sessionParams() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("city_id", "" + AppSession.getInstance().getUser().getCityId());
        paramMap.put("uid", "" + AppSession.getInstance().getUser().getId());
        paramMap.put("app_id", "31");
        paramMap.put("lang", AppSession.getInstance().getUser().getLanguageId());
        paramMap.put("access_token", AppSession.getInstance().getAccessToken());
        paramMap.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());
        return paramMap;
    }

    private static abstract class Holder {
        public static WalletApi instance = new WalletApi();
    }
}
