/*
 * Sends three authenticated POST requests about the current customer's phone number: its status, a
 * verification code or token check, and a number update. Each method builds a string parameter map
 * from the customer stored in AppPreferences and merges in the map from EncryptionUtil. It then
 * wraps the map in a ParamsJsonRequest and adds it to the shared queue held by AppSession. Results
 * therefore arrive later through the caller's listener or error listener, and the class keeps no
 * state beyond its single instance.
 */
package app.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.endpoint.ApiPaths;
import app.network3.ParamsJsonRequest;
import app.ui.attrs.AppSession;

public class ApiClient {

	/**
	 * Inner class singleton creator
	 */
	private static class SingletonHolder {
		/**
		 * The instance is built when the holder class is first loaded, which happens on the first
		 * getInstance call, so construction waits until the client is actually needed.
		 */
		public static ApiClient instance = new ApiClient();
	}

	public static ApiClient getInstance() {
		return SingletonHolder.instance;
	}

	public void requestCommonInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

		// The full URL is the configured base URL plus the endpoint path. The method returns
		// nothing, and the outcome reaches the caller only through the two listeners.
		String commonInfoURL = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.hkUserTelStatusPath;
		Map<String, String> params = new HashMap<>();
		params.put("cid", AppPreferences.getInstance().getCustomer().getId());
		params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
		params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
		params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

		// This runs after the customer fields are set, so any key the encryption map shares with
		// them overwrites the earlier value.
		params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

		final ParamsJsonRequest request = new ParamsJsonRequest(
				Request.Method.POST,
				commonInfoURL,
				params,
				listener,
				errorListener);

		AppSession.getInstance().getRequestQueue().add(request);
	}

	public void requestVerifyCode(final String sessionInfo,
								  final String phoneCode,
								  final String googleToken,
								  final String path_from_forget_passcode,
								  Response.Listener<JSONObject> listener ,
								  Response.ErrorListener errorListener) {
		String verifyCodeURL = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.updateFirebaseUserTelPath;

		Map<String, String> params = new HashMap<>();

		// This endpoint sends the customer id under "uid", while the other two methods send it
		// under "cid".
		params.put("uid", AppPreferences.getInstance().getCustomer().getId());

		// Code-based verification needs both the session info and the code. If either is empty,
		// this block is skipped.
		if (!TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(phoneCode)) {
			params.put("verify_type", "A");
			params.put("sessionInfo", sessionInfo);
			params.put("code", phoneCode);
			params.put("idToken", "-1");
		}

		// This block runs after the code block. If a token and a session/code pair are both given,
		// the token values overwrite all four keys and verify_type ends as "B". If neither is
		// given, the four keys are left out of the request.
		if (!TextUtils.isEmpty(googleToken)) {
			params.put("verify_type", "B");
			params.put("sessionInfo", "-1");
			params.put("code", "-1");
			params.put("idToken", googleToken);
		}

		// default value
		params.put("country_code", "852");

		params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
		params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
		params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());

		params.put("auth_type", "1");

		params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());

		final ParamsJsonRequest request = new ParamsJsonRequest(
				Request.Method.POST,
				verifyCodeURL,
				params,
				listener,
				errorListener);

		AppSession.getInstance().getRequestQueue().add(request);
	}

	public void requestPhoneVerification(final String phoneNumber,
                                         final Response.Listener<JSONObject> success,
                                         final Response.ErrorListener failure) {
		String phoneVerificationUrl = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.updateHkUserTelPath;
		Map<String, String> params = new HashMap<>();
		params.put("cid", AppPreferences.getInstance().getCustomer().getId());
		// The phone number is sent exactly as passed in, with no formatting or checks here.
		params.put("tel", phoneNumber);
		params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
		params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
		params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
		params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());
		ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, phoneVerificationUrl, params, success, failure);
		AppSession.getInstance().getRequestQueue().add(request);
	}
}
