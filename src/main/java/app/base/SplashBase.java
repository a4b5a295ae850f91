/*
 * Provides Volley listeners for splash startup: fetching config metadata, downloading a config
 * file, and registering. Failures in the config and download listeners set isNetworkReady and call
 * showContent, so startup continues without that data. A successful metadata response is handed on
 * to sendRequest, and downloaded bytes are processed by SetupConfigAsyncTask before readiness is
 * signalled. A registration failure on a foreground splash screen shows the error view at once. It
 * then works out the cause through a chain of asynchronous connectivity checks and fills
 * footerText with a timestamped message, storing networkError, serverIp and requestTime in
 * inherited fields.
 */
package app.base;

import app.helper.AnalyticsTracker;
import app.helper.ConnectivityChecker;
import app.helper.DateUtils;
import app.helper.Logger;
import app.resources2.DateFormats;
import app.resources2.ErrorType;
import app.resources2.ResourceIds;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.asyncTask.SetupConfigAsyncTask;
import com.syratro.syratro.model.AddressNameItem;
import com.syratro.syratro.model.ConfigSqliteMetaItem;

import java.util.Date;

import org.json.JSONObject;

import app.session.AppSession;
import app.config.ServerConfig;

public abstract class SplashBase extends SplashBaseActivity {

	/**
	 * Handles a single downloaded file; fileName and savePath are passed unchanged to
	 * SetupConfigAsyncTask.
	 */
	protected class ByteResponseListener implements Response.Listener<byte[]>, Response.ErrorListener {

		private String fileName;
		private String savePath;

		public ByteResponseListener(String fileName, String savePath){

			this.fileName = fileName;
			this.savePath = savePath;
		}

		public void handleBytes(byte[] response) {

			// A null body skips the setup task but still unblocks startup, the same way a finished
			// setup does.
			if (response != null) {
				SetupConfigAsyncTask asyncTask = new SetupConfigAsyncTask(getHostActivity(), response, fileName, savePath, new SetupConfigAsyncTask.SetupCallback() {

					@Override
					public void onSetupFinished() {

						// Readiness is signalled only when the task reports completion, not when
						// it is started.
						isNetworkReady = true;
						showContent();
					}
				});

				asyncTask.startTask();

			}
			else {

				isNetworkReady = true;
				showContent();
			}
		}

		@Override
		public void onResponse(byte[] response) {

			handleBytes(response);
		}

		@Override
		public void onErrorResponse(VolleyError error) {

			// Download errors are recorded but not shown to the user, and startup proceeds without
			// the file.
			AnalyticsTracker.getInstance().recordException2(error);
			isNetworkReady = true;
			showContent();
		}
	}

	/**
	 * Handles the metadata for one config entry, identified by configKey, and forwards its
	 * download URL and checksum to sendRequest.
	 */
	protected class ConfigResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

		String configKey;

		public ConfigResponseListener(String configKey){

			this.configKey = configKey;
		}

		public void handleConfig(JSONObject response) {

			// When getHostActivity() is null nothing happens, not even showContent().
			if (getHostActivity() != null) {
				try {
					AnalyticsTracker.getInstance().log2(response.toString());
					// Expects a "data" object; a missing key or a mapping failure lands in the
					// catch below, which unblocks startup like a network error.
					JSONObject json = response.getJSONObject("data");
					ConfigSqliteMetaItem configMetaItem = DateFormats.GSON.fromJson(json.toString(), ConfigSqliteMetaItem.class);

					sendRequest(configKey, configMetaItem.getDownload_url(), configMetaItem.getChecksum());
				} catch (Exception e) {
					AnalyticsTracker.getInstance().recordException2(e);
					e.printStackTrace();
					isNetworkReady = true;
					showContent();
				}
			}
		}

		@Override
		public void onResponse(JSONObject response) {

			handleConfig(response);
		}

		@Override
		public void onErrorResponse(VolleyError error) {

			AnalyticsTracker.getInstance().recordException2(error);
			isNetworkReady = true;
			showContent();
		}
	}

	protected class RegisterListener implements Response.Listener<JSONObject>, Response.ErrorListener {

		private AddressNameItem address;
		private String token;
		private String countryCode;
		private String referralCode;

		public RegisterListener(AddressNameItem address, String token, String countryCode, String referralCode) {
			this.address = address;
			this.token = token;
			this.countryCode = countryCode;
			this.referralCode = referralCode;
		}

		/**
		 * The raw response is kept in extraErrorDetail before handling is delegated along with the
		 * token given to the constructor.
		 */
		public void handleRegister(JSONObject response) {

			AnalyticsTracker.getInstance().log2(response.toString());
			extraErrorDetail = response.toString();
			handleRegisterResponse(response, token);
		}

		@Override
		public void onResponse(JSONObject response) {

			handleRegister(response);
		}

		@Override
		public void onErrorResponse(VolleyError error) {

			AnalyticsTracker.getInstance().recordException2(error);
			Logger.getInstance().log("RegisterListener onErrorResponse " + error);

			// All error display here is limited to a splash screen in the foreground; otherwise
			// only the two flags at the end change.
			if (getHostActivity()!=null && getHostActivity() instanceof SplashScreenActivity && ((SplashScreenActivity) getHostActivity()).isForeground()) {
				// requestTime comes from server time converted to local time, and it fills the
				// @@time@@ placeholder of every message below.
				Date now = DateUtils.getInstance().utcToLocal(DateUtils.getInstance().getServerNow());
				requestTime = DateFormats.DATE_MINUTE_ENGLISH_FORMAT.format(now);

				// Diagnosis narrows step by step: no network connection, then no internet
				// reachability, then a timeout, then a failed host connection. Each later check
				// starts only from the previous check's negative result.
				if (!ConnectivityChecker.getInstance().isNetworkConnected(getHostActivity())) {
					networkError = ErrorType.NO_NETWORK;
					String noNetworMsg = getResources().getString(ResourceIds.no_network_message).replace("@@time@@", requestTime);
					footerText.setText(noNetworMsg);
				} else {
					ConnectivityChecker.getInstance().checkInternetAsync(new ConnectivityChecker.ReachabilityCallback() {
						@Override
						public void onResult(boolean isReachable) {
							if (!isReachable) {
								networkError = ErrorType.NO_INTERNET;
								// The host is re-checked because this callback runs later, after
								// the asynchronous reachability check.
								if (getHostActivity()!=null && getHostActivity() instanceof SplashScreenActivity) {
									String noNetworkMsg = getResources().getString(ResourceIds.no_internet_message).replace("@@time@@", requestTime);
									footerText.setText(noNetworkMsg);
								}
							} else {
								ConnectivityChecker.getInstance().checkTimeoutError(error, new ConnectivityChecker.TimeoutCallback() {

									@Override
									public void onResult(boolean isTimeoutError) {
										if (isTimeoutError) {
											networkError = ErrorType.CONNECT_TIMEOUT;

											// TextUtils.isEmpty also treats a null id as empty, so
											// @@customer_id@@ becomes "" in that case.
											String noNetworkMsg = getResources().getString(ResourceIds.connect_timeout_message).replace("@@time@@", requestTime)
													.replace("@@customer_id@@", TextUtils.isEmpty(AppSession.getInstance().getCustomer().getId()) ? "" : AppSession.getInstance().getCustomer().getId());
											footerText.setText(noNetworkMsg);
										} else {
											ConnectivityChecker.getInstance().checkUrlAsync(ServerConfig.getInstance().getApiBaseUrl(), new ConnectivityChecker.HostCheckCallback() {
												@Override
												public void onResult(boolean isReachable, String ip) {
													// CONNECT_FAILED and serverIp are recorded before
													// the host check, so they change even when no
													// message is shown.
													networkError = ErrorType.CONNECT_FAILED;
													serverIp = ip;

													if (getHostActivity()!=null && getHostActivity() instanceof SplashScreenActivity) {

														// When isPinningFailure matches the error, its own
														// message is used with @@remark@@ blanked; other
														// errors get the generic connect-failed text.
														if (ConnectivityChecker.getInstance().isPinningFailure(error)) {
															ConnectivityChecker.getInstance().getPinConfigText(getHostActivity());

															String noHostNetworkMsg = getResources().getString(ResourceIds.pinning_failure_message).replace("@@time@@", requestTime)
																	.replace("@@remark@@", "");
															String hostname = ServerConfig.getInstance().getCoreHost();

															// The ip is appended only when it is non-empty and
															// differs from the core host: host H with ip X gives
															// "H X", while an ip equal to H leaves just "H".
															if (!TextUtils.isEmpty(serverIp) && !serverIp.equals(ServerConfig.getInstance().getCoreHost())) {
																hostname += " " + serverIp;
															}

															noHostNetworkMsg = noHostNetworkMsg.replace("@@ip@@", hostname);
															footerText.setText(noHostNetworkMsg);
														}
														else {

															String noHostNetworkMsg = getResources().getString(ResourceIds.connect_failed_message).replace("@@time@@", requestTime);
															String hostname = ServerConfig.getInstance().getCoreHost();

															// This uses the same hostname rule as the pinning
															// branch above.
															if (!TextUtils.isEmpty(serverIp) && !serverIp.equals(ServerConfig.getInstance().getCoreHost())) {
																hostname += " " + serverIp;
															}

															noHostNetworkMsg = noHostNetworkMsg.replace("@@ip@@", hostname);
															footerText.setText(noHostNetworkMsg);
														}
													}
												}
											});
										}
									}
								});
							}
						}
					});
				}

				// These lines run right away, before the asynchronous callbacks above, so the
				// error view appears first and the footer text may be filled in later.
				footerHintText.setVisibility(View.GONE);
				showErrorView();
				actionText.setVisibility(View.VISIBLE);
				actionText.setText(getResources().getString(ResourceIds.register_failed_action));
				isPendingLogin = true;
			}

			// These flags are cleared on every register error, including when the host is not a
			// foreground splash screen.
			isFirstLoad = false;
			isSignedOut = false;
		}
	}
}
