package app.booking;

// The splash's registration request: signs the user in (social or stored token) and sends the last addresses.

import app.config.ServerConfig;
import app.endpoint.ApiPaths;
import app.helper.AppHelper;
import app.network.ParamsJsonRequest;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.session.AppSession;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.model.AddressNameItem;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.LanguageItem;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookingService {

    public static BookingService getInstance() {
        return Holder.instance;
    }

    /**
     * Registers (or signs in) the user. loginType is "8" for Google, "9" for Facebook, or null
     * with the stored access token. Returns the request line, which the support report appends.
     */
    public String submitAddressName(String loginType, String socialToken, String accessToken, AddressNameItem addressName,
                                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.userRegPath;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", AppSession.getInstance().getCustomer().getId());
        paramMap.put("city_id", AppSession.getInstance().getCustomer().getCityId());
        paramMap.put("lang", AppSession.getInstance().getCustomer().getLanguageId());
        paramMap.put("login_type", loginType);
        paramMap.put("social_token", socialToken);
        paramMap.put("access_token", accessToken);
        paramMap.put("fcm_token", AppSession.getInstance().getCustomer().getFcmToken());
        paramMap.put("device_id", AppHelper.getInstance().getDeviceId(AppState.getInstance().getContext()));
        paramMap.put("address_name", addressName != null ? DateFormats.GSON.toJson(addressName.getAddress_name()) : "");
        paramMap.put("v", String.valueOf(192));
        paramMap.put("app_id", "31");
        paramMap.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsonRequest = new ParamsJsonRequest(Request.Method.POST, url, paramMap, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(jsonRequest);
        return "\n" + url + " uid:" + paramMap.get("uid") + " city_id:" + paramMap.get("city_id") + " login_type:" + paramMap.get("login_type") + "\n";
    }

    /**
     * Saves the city and language the user picked (city picker confirm); added for CityPickerNetwork.
     */
    public void submitCityLanguage(CityItem city, LanguageItem language,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.updateUserCityPath;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", AppSession.getInstance().getCustomer().getId());
        paramMap.put("city_id", city.getId());
        paramMap.put("lang", language.getId());
        paramMap.put("access_token", AppSession.getInstance().getCustomer().getAccessToken());
        paramMap.put("app_id", "31");
        paramMap.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

        ParamsJsonRequest jsonRequest = new ParamsJsonRequest(Request.Method.POST, url, paramMap, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(jsonRequest);
    }

    private static abstract class Holder {
        public static BookingService instance = new BookingService();
    }
}
