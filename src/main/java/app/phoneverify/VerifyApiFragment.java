/*
 * Holds three Volley response handlers, each serving as both the success and the error listener
 * for one request. Each handler parses the JSON with Gson into a ResponseStatus, restarts the app
 * when tokenCheck fails, and treats a status code of "200" as success. The status and polling
 * handlers finish a successful verification the same way: they set isVerified, retitle the submit
 * button and call onResendClicked. The send-code handler starts the countdown whose ticks drive
 * the polling.
 */
package app.phoneverify;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.VerifyPhoneItem;

import org.json.JSONObject;

import app.helper.AppHelper;
import app.helper.AppRestarter;
import app.helper.AnalyticsTracker;
import app.resources2.DateFormats;
import app.resources2.ResourceIds;
import app.session.AppSession;

public abstract class VerifyApiFragment extends ResendCodeFragment {
    protected class StatusResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
        public void handleStatusResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().log2(response.toString());
                ResponseStatus data = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);
                // A failed token check restarts the app and skips every UI update below.
                if (!data.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }
                if (data.getStatus_code().equals("200")) {
                    // On success it marks isVerified and hands off to onResendClicked, which in
                    // the host fragment leaves this screen.
                    isVerified = true;
                    setContentVisible(true);
                    cityPickerIcon.setVisibility(View.GONE);
                    headerText.setText("");
                    submitButton.setTitle(getResources().getString(ResourceIds.verifiedTitle));
                    onResendClicked();
                    return;
                }
                // On failure it shows the city picker again unless singleCity is set, hides the
                // main panel and re-enables submit so the user can retry.
                if (!singleCity) {
                    cityPickerIcon.setVisibility(View.VISIBLE);
                }
                mainPanel.setVisibility(View.GONE);
                setSubmitSelected(true);
                showError(data.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(ex);
                if (!singleCity) {
                    cityPickerIcon.setVisibility(View.VISIBLE);
                }
                mainPanel.setVisibility(View.GONE);
                setSubmitSelected(true);
                // The error prefix and the exception's text are shown on separate lines.
                showError(getResources().getString(ResourceIds.errorPrefix) + "\n" + ex.toString());
            }
        }

        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            AnalyticsTracker.getInstance().recordException2(error);
            // A network error here only shows the content again; no message is displayed.
            setContentVisible(true);
        }

        public void onResponse(JSONObject response) {
            handleStatusResponse(response);
        }
    }

    protected class VerifyPhoneResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
        public void handleVerifyResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().log2(response.toString());
                ResponseStatus data = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);
                if (!data.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }
                if (!data.getStatus_code().equals("200")) {
                    setContentVisible(true);
                    // Both the code and the message are shown; for example, code 403 with message
                    // Denied displays "403 Denied".
                    showError(data.getStatus_code() + " " + data.getMessage());
                    return;
                }
                // The data field is parsed on its own. If the field is missing, org.json throws
                // JSONException, which this handler only prints.
                VerifyPhoneItem dataDetail = DateFormats.GSON.fromJson(response.getString("data"), VerifyPhoneItem.class);
                // Any value other than "1" leaves everything unchanged, so the next poll tick
                // checks again.
                if (dataDetail.getTel_verified().equals("1")) {
                    AppSession.getInstance().setTelVerified("1");
                    AppSession.getInstance().setPhone(phoneInput.getText().toString());
                    isVerified = true;
                    // Stopping the countdown ends further polling and prevents the resend expiry
                    // from firing.
                    stopCountdown();
                    cityPickerIcon.setVisibility(View.GONE);
                    headerText.setText("");
                    submitButton.setTitle(getResources().getString(ResourceIds.verifiedTitle));
                    setContentVisible(true);
                    onResendClicked();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void onErrorResponse(VolleyError error) {
            // Polling errors are only printed, and the countdown keeps polling.
            error.printStackTrace();
        }

        public void onResponse(JSONObject response) {
            handleVerifyResponse(response);
        }
    }

    protected class SendCodeResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
        public void handleSendResponse(JSONObject response) {
            try {
                // A response that arrives when the host is not a PhoneVerifyActivity is ignored
                // entirely.
                if (getHostActivity() instanceof PhoneVerifyActivity) {
                    AnalyticsTracker.getInstance().log2(response.toString());
                    ResponseStatus data = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);
                    if (!data.tokenCheck()) {
                        AppRestarter.getInstance().restartApp(getHostActivity());
                    } else if (!data.getStatus_code().equals("200")) {
                        setContentVisible(true);
                        showError(data.getMessage());
                    } else {
                        // The countdown starts first. Then dialPhone is called with
                        // verifyUserConfig, unless the input is empty or equals the one fixed
                        // number compared here.
                        startCountdown();
                        if (phoneInput.getText().length() > 0 && !phoneInput.getText().toString().equals("90000000")) {
                            AppHelper.getInstance().dialPhone(getHostActivity(), verifyUserConfig);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(ex);
                setContentVisible(true);
                // Parsing or UI failures show the error prefix and the exception text, with the
                // content visible again.
                showError(getResources().getString(ResourceIds.errorPrefix) + "\n" + ex.toString());
            }
        }

        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            AnalyticsTracker.getInstance().recordException2(error);
            setContentVisible(true);
            // Unlike the status handler, a network failure here shows the network error message.
            showError(getResources().getString(ResourceIds.networkErrorText));
        }

        public void onResponse(JSONObject response) {
            handleSendResponse(response);
        }
    }
}
