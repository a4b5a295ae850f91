/*
 * Adds a 30-second countdown that shows the remaining seconds and polls verification every
 * readyInterval ticks. When the countdown expires it either re-enables input or, once the count
 * reaches maxResends, locks input behind a customer-service message. It also sets up an
 * 8-character phone layout whose header carries verifyUserConfig.
 */
package app.phoneverify;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;

import app.util2.KeyboardHelper;
import app.resources2.ResourceIds;
import app.session.AppSession;

public abstract class ResendCodeFragment extends FirebasePhoneVerifyFragment {
    // Ticks once per second; polls the verification status every readyInterval ticks.
    protected Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The decrement happens before the display, so a fresh countdown shows 29 first and
            // the last tick shows 0.
            countdownSeconds = countdownSeconds - 1;
            // The hint text updates only while the host's current fragment is a
            // ResendCodeFragment. The rest of the tick runs either way.
            if (getHostActivity() != null && ((PhoneVerifyActivity) getHostActivity()).getFragment() instanceof ResendCodeFragment) {
                String msg = getResources().getString(ResourceIds.resendCountdownText);
                msg = msg.replace("@@count@@", String.valueOf(countdownSeconds));
                hintText.setText(msg);
                hintText.setVisibility(View.VISIBLE);
            }
            // The next tick is posted before the end check, so at zero stopCountdown has to remove
            // this already-posted tick.
            handler.postDelayed(countdownTask, 1000);

            // Zero is divisible by any interval, so the final tick polls once before handleResend.
            // With an interval of 5, polls happen at 25, 20, 15, 10, 5 and 0.
            if (countdownSeconds % readyInterval == 0) {
                onReady();
            }
            if (countdownSeconds <= 0) {
                hintText.setVisibility(View.GONE);
                stopCountdown();
                handleResend();
            }
        }
    };

    @Override
    protected void showHkLayout() {
        phoneInput.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        String msg = getResources().getString(ResourceIds.telVerifyUserText);
        // The header text has @@tel_verify_user@@ replaced with verifyUserConfig.
        msg = msg.replace("@@tel_verify_user@@", verifyUserConfig);
        headerText.setText(msg);
        setSubmitSelected(false);
        // With the 8-character cap, the watcher's check for a length of 8 fires only when the
        // field is full.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (arg0.length() == 8) {
                    setSubmitSelected(true);
                    KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
                } else {
                    setSubmitSelected(false);
                }
            }
        });
    }

    protected void handleResend() {
        if (getHostActivity() != null && getHostActivity() instanceof PhoneVerifyActivity) {
            resendCount++;
            // With maxResends of 3, the first two expiries re-enable submit and input, and the
            // third locks both and shows the customer-service message.
            if (resendCount >= maxResends) {
                headerText.setVisibility(View.INVISIBLE);
                String msg = getResources().getString(ResourceIds.customerServiceText);
                msg = msg.replace("@@customer_id@@", AppSession.getInstance().getProfile().getId());
                showError(msg);
                setSubmitSelected(false);
                setInputActive(false);
            } else {
                setSubmitSelected(true);
                setInputActive(true);
            }
        }
    }

    protected void startCountdown() {
        setContentVisible(false);
        // Content stays hidden while counting. The first tick lands one second after this call.
        countdownSeconds = 30;
        handler.postDelayed(countdownTask, 1000);
    }

    public void stopCountdown() {
        setContentVisible(true);
        // The null check lets stopCountdown be called before the handler exists. In that case it
        // only shows the content.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
    }
}
