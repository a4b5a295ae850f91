package app.api;

// Rider-refer requests: the eligibility the rules panel shows (riderReferEligiblePath) and the referral submission (riderReferSubmitPath).

import com.android.volley.Request;
import com.android.volley.Response;
import com.syratro.syratro.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.endpoint.ApiPaths;
import app.network3.ParamsJsonRequest;
import app.resources2.AppState;

public class NetworkApi {

	private static class SingletonHolder {
		public static NetworkApi instance = new NetworkApi();
	}

	public static NetworkApi getInstance() {
		return SingletonHolder.instance;
	}

	private Map<String, String> customerParams() {
		Map<String, String> params = new HashMap<>();
		params.put("uid", AppPreferences.getInstance().getCustomer().getId());
		params.put("city_id", AppPreferences.getInstance().getCustomer().getCityId());
		params.put("app_id", "31");
		params.put("lang", AppPreferences.getInstance().getCustomer().getLanguageId());
		params.put("access_token", AppPreferences.getInstance().getCustomer().getAccessToken());
		return params;
	}

	/**
	 * The reply's data is a RiderReferItem: the three rule checks, target_day and earn_point.
	 */
	public void fetchReferInfo(Response.Listener listener, Response.ErrorListener errorListener) {
		String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.riderReferEligiblePath;
		Map<String, String> params = customerParams();
		params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());
		ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
		AppState.getInstance().getRequestQueue().add(request);
	}

	public void submitRefer(String driverId, String licenseId, Response.Listener listener, Response.ErrorListener errorListener) {
		String url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.riderReferSubmitPath;
		Map<String, String> params = customerParams();
		params.put("did", driverId);
		params.put("driver_license_id", licenseId);
		params.putAll(EncryptionUtil.getInstance().getApiEncryptionCode());
		ParamsJsonRequest request = new ParamsJsonRequest(Request.Method.POST, url, params, listener, errorListener);
		AppState.getInstance().getRequestQueue().add(request);
	}
}
