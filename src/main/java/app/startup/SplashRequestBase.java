/*
 * Holds the two Volley response listeners used during splash startup. ImageResponseListener
 * receives the downloaded bytes and has DatabaseCopyTask store them when present. On each path it
 * then sets configUpToDate and calls onLoginSucceeded, which moves on only once all its flags are
 * set. RegisterResponseListener passes a successful JSON response to handleRegisterResponse. On
 * failure it retries once over the fallback connection through requestAddressUpdate; a second
 * failure shows the connect-fail panel and clears the splash flags.
 */
package app.startup;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.syratro.R;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.AddressNameItem;

import app.config.ServerConfig;
import app.location.task.DatabaseCopyTask;
import app.util2.AnalyticsTracker;
import app.util2.DeviceHelper;
import app.util2.HashUtil;
import app.util2.Logger;

import org.json.JSONObject;

public abstract class SplashRequestBase extends SplashFlowActivity {

    protected class ImageResponseListener implements Response.Listener<byte[]>, Response.ErrorListener {
        /**
         * The url is passed to DatabaseCopyTask together with the bytes.
         */
        private String url;

        public ImageResponseListener(String url) {
            this.url = url;
        }

        @Override
        public void onResponse(byte[] response) {
            // A null body skips the copy but still marks config as ready, so a missing download
            // does not hold up startup.
            if (response != null) {
                new DatabaseCopyTask(getHostActivity(), response, this.url, new DatabaseCopyTask.CompletionListener() {
                    @Override
                    public void onComplete() {
                        // configUpToDate is set only after the copy task reports completion.
                        SplashRequestBase.this.configUpToDate = true;
                        SplashRequestBase.this.onLoginSucceeded();
                    }
                }).start();
                return;
            }
            SplashRequestBase.this.configUpToDate = true;
            SplashRequestBase.this.onLoginSucceeded();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed download is recorded but handled the same as a success for startup.
            AnalyticsTracker.getInstance().recordException2(error);
            SplashRequestBase.this.configUpToDate = true;
            SplashRequestBase.this.onLoginSucceeded();
        }
    }

    protected class RegisterResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        /**
         * The original request arguments are kept so that onErrorResponse can resend the same
         * request.
         */
        private AddressNameItem addressItem;
        private String code;
        private String extra;
        private String text;

        public RegisterResponseListener(AddressNameItem item, String text, String code, String extra) {
            this.addressItem = item;
            this.text = text;
            this.code = code;
            this.extra = extra;
        }

        @Override
        public void onResponse(JSONObject response) {
            // A success while the fallback connection is in use is logged as a backup-domain
            // event.
            if (ServerConfig.getInstance().isUseHttp()) {
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.backupDomainKey, null);
            }

            AnalyticsTracker.getInstance().logCrashlyticsMessage(response.toString());
            // The raw response is logged to Crashlytics and kept in extraErrorInfo before
            // handleRegisterResponse parses it.
            SplashRequestBase.this.extraErrorInfo = response.toString();

            SplashRequestBase.this.handleRegisterResponse(response, this.text);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AnalyticsTracker.getInstance().recordException2(error);
            Logger.getInstance().log("RegisterListener onErrorResponse " + error);
            // isUseHttp being true means the single retry below has already run, so this is the
            // second failure.
            if (ServerConfig.getInstance().isUseHttp()) {
                // The panel is shown only while the splash activity is in the foreground. The
                // analytics and flag resets further down run either way.
                if ((SplashRequestBase.this.getHostActivity() instanceof SplashScreenActivity) && ((SplashScreenActivity) SplashRequestBase.this.getHostActivity()).isForeground()) {
                    // The formatted code fills @@http_error_code@@. An empty or null result is set
                    // to "" because String.replace would throw on a null replacement.
                    String errorCode = HashUtil.getInstance().formatErrorCode(error.toString(), "/", ":80");
                    if (TextUtils.isEmpty(errorCode)) {
                        errorCode = "";
                    }
                    String errorTitle = SplashRequestBase.this.getString(R.string.connect_server_error_title).replace("@@http_error_code@@", errorCode);
                    SplashRequestBase.this.errorText.setText(errorTitle);
                    SplashRequestBase.this.errorText.setVisibility(View.VISIBLE);
                    SplashRequestBase.this.showConnectFailView();
                    SplashRequestBase.this.retryText.setVisibility(View.VISIBLE);
                    SplashRequestBase.this.retryText.setText(SplashRequestBase.this.getResources().getString(R.string.retry_text));
                    // errorShown stops the timeout path in onLoginSucceeded from showing the
                    // connect-fail view again.
                    SplashRequestBase.this.errorShown = true;
                }
                String networkType = DeviceHelper.getInstance().getNetworkType(SplashRequestBase.this.getHostActivity());
                // The failure is logged as the Wi-Fi event for "W", the mobile event for "M", and
                // the generic connect-fail event for anything else.
                if (networkType.equals("W")) {
                    AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.registerWifiFailEvent, null);
                } else if (networkType.equals("M")) {
                    AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.registerMobileFailEvent, null);
                } else {
                    AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.registerConnectFailEvent, null);
                }
                // Clearing splashActive and userLoaded keeps onLoginSucceeded from moving on after
                // this failure.
                SplashRequestBase.this.splashActive = false;
                SplashRequestBase.this.userLoaded = false;
                return;
            }
            // First failure: switch to the fallback connection and retry once
            ServerConfig.getInstance().setUseHttp(true);
            // setUseHttp(true) is global state on ServerConfig, so this retry and all later
            // requests use the fallback. That flag is also what limits the retry to once.
            SplashRequestBase.this.requestAddressUpdate(this.addressItem, this.text, this.code, this.extra);
        }
    }
}
