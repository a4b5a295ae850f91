/*
 * Holds the three Volley callbacks of phone verification, each acting as both response and error
 * listener and working on the fragment's shared views and flags. Each response is logged and
 * parsed into a ResponseStatus, and a failed token check restarts the app before anything else
 * happens. A status code of 200 moves the flow on, either by navigating to the main screen or by
 * starting the call countdown. Other codes restore input and show a warning.
 */
package app.phoneverify;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.syratro.R;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.VerifyPhoneItem;

import org.json.JSONObject;

import app.config2.AppPreferences;
import app.ui.attrs.GsonHolder;
import app.util2.AnalyticsTracker;
import app.util2.DeviceHelper;
import app.util2.RestartHelper;

public abstract class PhoneVerifyStateBase extends PhoneVerifyCountDownFragment {
    /**
     * Answers the periodic status poll. Success counts only when the returned data reports the
     * phone as verified with 1; otherwise nothing changes and the countdown keeps polling.
     */
    protected class VerifyCodeCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logCrashlyticsMessage(response.toString());
                ResponseStatus responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                } else if (responseStatus.getStatus_code().equals("200")) {
                    if (GsonHolder.gson.fromJson(response.getString("data"), VerifyPhoneItem.class).getTel_verified().equals("1")) {
                        // Persists the verified flag and the typed number before leaving, so the
                        // stored customer record marks the phone as verified.
                        AppPreferences.getInstance().setMobileVerified("1");
                        AppPreferences.getInstance().setTel(mobileNumberEdit.getText().toString());
                        verified = true;
                        // Stopping the countdown before navigating keeps the ticking runnable from
                        // polling or updating views after the flow has moved on.
                        stopCountDown();
                        backButton.setVisibility(View.GONE);
                        descriptionText.setText("");
                        confirmButton.setTitle(getResources().getString(R.string.next_text));
                        setInputEnabled(true);
                        navigateToMain();
                    }
                } else {
                    setInputEnabled(true);
                    showWarning(responseStatus.getStatus_code() + " " + responseStatus.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed poll is only printed; the countdown keeps running and the next interval
            // tries again.
            error.printStackTrace();
        }
    }

    /**
     * Handles the reply to the verification code request; unlike VerifyCodeCallback, a 200 here is
     * enough to mark the flow verified and move on.
     */
    protected class SendCodeCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().logCrashlyticsMessage(response.toString());
                ResponseStatus responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                } else if (responseStatus.getStatus_code().equals("200")) {
                    verified = true;
                    setInputEnabled(true);
                    backButton.setVisibility(View.GONE);
                    descriptionText.setText("");
                    confirmButton.setTitle(getResources().getString(R.string.next_text));
                    navigateToMain();
                } else {
                    // The back button returns only when backButtonLocked is false; loading is
                    // hidden and confirm re-enabled so the user can try again.
                    if (!backButtonLocked) {
                        backButton.setVisibility(View.VISIBLE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    setConfirmEnabled(true);
                    showWarning(responseStatus.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(e);
                if (!backButtonLocked) {
                    backButton.setVisibility(View.VISIBLE);
                }
                loadingLayout.setVisibility(View.GONE);
                setConfirmEnabled(true);
                showWarning(getResources().getString(R.string.phone_verify_error_description) + "\n" + e.toString());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            AnalyticsTracker.getInstance().recordException2(error);
            // A network error only re-enables input, without showing a warning or hiding the
            // loading view.
            setInputEnabled(true);
        }
    }

    /**
     * Handles the reply to the voice call request and acts only while the host is still a
     * PhoneVerifyActivity, so a reply that arrives after leaving is ignored.
     */
    protected class VoiceCallCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if (getHostActivity() instanceof PhoneVerifyActivity) {
                    AnalyticsTracker.getInstance().logCrashlyticsMessage(response.toString());
                    ResponseStatus responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                    if (!responseStatus.tokenCheck()) {
                        RestartHelper.getInstance().restartApp(getHostActivity());
                    } else if (responseStatus.getStatus_code().equals("200")) {
                        // The countdown starts before dialling, so polling for verification is
                        // already running while the call is placed.
                        startCountDown();
                        DeviceHelper.getInstance().dialPhone(getHostActivity(), verifyPhoneNumber);
                    } else {
                        setInputEnabled(true);
                        showWarning(responseStatus.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker.getInstance().recordException2(e);
                setInputEnabled(true);
                showWarning(getResources().getString(R.string.phone_verify_error_description) + "\n" + e.toString());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            AnalyticsTracker.getInstance().recordException2(error);
            setInputEnabled(true);
            // Unlike the other error handlers, this one also tells the user that the connection
            // failed.
            showWarning(getResources().getString(R.string.connect_fail_description));
        }
    }
}
