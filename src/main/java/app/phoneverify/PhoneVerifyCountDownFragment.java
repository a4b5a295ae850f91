/*
 * Runs the input and countdown stage of phone verification. setupInputView lets the user type a
 * number of up to eight characters and enables confirm only at exactly eight. startCountDown then
 * locks input and ticks a 30-second countdown on the handler, calling checkPhoneVerified along the
 * way. When the count reaches zero the countdown stops and handleAttempt counts the try: it
 * re-enables confirm and retry until maxAttempts is reached, after which both stay off and a
 * warning shows the customer id.
 */
package app.phoneverify;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;

import app.config2.AppPreferences;
import app.util2.KeyboardHelper;

public abstract class PhoneVerifyCountDownFragment extends PhoneVerifyLayoutFragment {
    // Ticks once a second, polling the verification state every checkInterval ticks
    protected Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDown--;
            // The label updates only while this fragment is the activity's current one, but the
            // countdown and polling keep going either way.
            if (getHostActivity() != null && (((PhoneVerifyActivity) getHostActivity()).getCurrentFragment() instanceof PhoneVerifyCountDownFragment)) {
                String newCountMsg = getResources().getString(R.string.phone_verify_count_down_text).replace("@@count@@", String.valueOf(countDown));
                loadingText.setText(newCountMsg);
                loadingText.setVisibility(View.VISIBLE);
            }
            // Reposting before the zero check matters, because stopCountDown below removes this
            // pending callback and so ends the loop.
            handler.postDelayed(PhoneVerifyCountDownFragment.this.countDownRunnable, 1000);
            // With checkInterval 5, for example, polls fire at 25, 20, 15, 10, 5 and 0, so one
            // last check runs on the final tick.
            if (countDown % checkInterval == 0) {
                checkPhoneVerified();
            }
            if (countDown <= 0) {
                loadingText.setVisibility(View.GONE);
                stopCountDown();
                handleAttempt();
            }
        }
    };

    @Override
    protected void setupInputView() {
        mobileNumberEdit.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        String descText = getResources().getString(R.string.mobile_number_verification_tips).replace("@@tel_verify_user@@", verifyPhoneNumber);
        descriptionText.setText(descText);
        setConfirmEnabled(false);
        // The length filter and the exact-eight check below together mean confirm is enabled only
        // for a full eight-character number.
        mobileNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        mobileNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 8) {
                    PhoneVerifyCountDownFragment.this.setConfirmEnabled(true);
                    KeyboardHelper.hideKeyboard(PhoneVerifyCountDownFragment.this.getHostActivity().getCurrentFocus());
                    return;
                }
                PhoneVerifyCountDownFragment.this.setConfirmEnabled(false);
            }
        });
    }

    protected void handleAttempt() {
        if (getHostActivity() != null && (getHostActivity() instanceof PhoneVerifyActivity)) {
            int i = attemptCount + 1;
            attemptCount = i;
            // With maxAttempts 3, for example, the first two expiries re-enable confirm and retry
            // and the third locks both.
            if (i >= maxAttempts) {
                descriptionText.setVisibility(View.INVISIBLE);
                String warningMsg = getResources().getString(R.string.phone_verify_whatapp).replace("@@customer_id@@", AppPreferences.getInstance().getCustomer().getId());
                showWarning(warningMsg);
                setConfirmEnabled(false);
                setRetryEnabled(false);
                return;
            }
            setConfirmEnabled(true);
            setRetryEnabled(true);
        }
    }

    protected void startCountDown() {
        setInputEnabled(false);
        countDown = 30;
        handler.postDelayed(countDownRunnable, 1000);
    }

    public void stopCountDown() {
        setInputEnabled(true);
        // The null check lets this run even when no handler has been set.
        Handler countDownHandler = handler;
        if (countDownHandler != null) {
            countDownHandler.removeCallbacks(countDownRunnable);
        }
    }
}
