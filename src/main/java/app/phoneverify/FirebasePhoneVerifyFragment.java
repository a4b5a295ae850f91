/*
 * Sets up a layout where the user enters a phone number and then a code, driven by Firebase
 * phone-auth callbacks. showOverseasLayout signs out any current user, adds two text watchers that
 * turn the submit button on and off, and stores a set of callbacks in the inherited
 * verificationCallbacks field. Nothing in this method starts verification itself. When
 * verification completes, the credential is signed in, a fresh ID token is fetched and handed to
 * onSmsSent. When a code is sent, the phone field is locked and the code field takes over. Each
 * failure path shows the content again with the customer-service message carrying the profile id.
 */
package app.phoneverify;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import app.util2.KeyboardHelper;
import app.helper.AnalyticsTracker;
import app.helper.Logger;
import app.resources2.ResourceIds;
import app.resources2.StringIds;
import app.session.AppSession;

/**
 * Sits between the language picker and the resend countdown in the fragment chain. It relies on
 * inherited views and fields such as phoneInput, confirmInput, submitButton, countryCode and
 * verificationId.
 */
public abstract class FirebasePhoneVerifyFragment extends LanguagePickerFragment {
    @Override
    protected void showOverseasLayout() {
        // Clears any signed-in Firebase user before this layout is shown, so the user read after
        // signInWithCredential below comes from the new credential.
        FirebaseAuth.getInstance().signOut();
        phoneInput.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        headerText.setVisibility(View.GONE);
        submitButton.setTitle(getString(ResourceIds.submitTitle));
        // Submit starts off and stays off until one of the watchers below sees enough input.
        setSubmitSelected(false);
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Any length of 8 or more enables submit: 7 characters keeps it off and the 8th
                // turns it on. No upper limit or format check is applied here.
                if (arg0.length() >= 8) {
                    setSubmitSelected(true);
                } else {
                    setSubmitSelected(false);
                }
            }
        });
        confirmInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Exactly 6 characters enables submit and hides the keyboard. Any other length,
                // including deleting back to 5, disables submit again.
                if (arg0.length() == 6) {
                    setSubmitSelected(true);
                    KeyboardHelper.hideKeyboard(getHostActivity().getCurrentFocus());
                } else {
                    setSubmitSelected(false);
                }
            }
        });
        // The callbacks are only stored here. They take effect once they are passed to a
        // phone-number verification request.
        verificationCallbacks =
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {

                        // On automatic or instant verification the credential is signed in
                        // directly. The completion listener is scoped to the host activity, so the
                        // Tasks API drops it when that activity stops.
                        FirebaseAuth.getInstance()
                                .signInWithCredential(credential)
                                .addOnCompleteListener(
                                        getHostActivity(),
                                        new OnCompleteListener() {
                                            @Override
                                            public void onComplete(Task task) {
                                                if (task.isSuccessful()) {
                                                    AuthResult result = (AuthResult) task.getResult();
                                                    FirebaseUser user = result.getUser();
                                                    if (user != null) {
                                                        // Passing true forces a token refresh instead of
                                                        // returning a cached token.
                                                        user.getIdToken(true).addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                                                            @Override
                                                            public void onSuccess(GetTokenResult result) {
                                                                Logger.getInstance().log("GetTokenResult received");
                                                                // Only the Firebase token from this result is sent.
                                                                // The auth and ID token arguments are null, and
                                                                // countryCode fills the country slot of onSmsSent,
                                                                // which in PhoneVerifyFragment posts all of them to
                                                                // the verify-code request.
                                                                String authToken = null;
                                                                String idToken = null;
                                                                String firebaseToken = result.getToken();
                                                                onSmsSent(authToken, idToken, firebaseToken, countryCode);
                                                            }
                                                        }).addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(Exception e) {
                                                                Logger.getInstance().log("getIdToken failure " + e);
                                                                AnalyticsTracker.getInstance().recordException2(e);
                                                                // Every failure in this block follows the same
                                                                // recovery: show the content again, then replace
                                                                // @@customer_id@@ in the customer-service text with
                                                                // the session profile's id. For example, a profile
                                                                // id of 42 makes the message read 42 where the
                                                                // placeholder stood.
                                                                setContentVisible(true);
                                                                String msg = getResources().getString(ResourceIds.customerServiceText);
                                                                msg = msg.replace("@@customer_id@@", AppSession.getInstance().getProfile().getId());
                                                                showError(msg);
                                                            }
                                                        });
                                                    } else {
                                                        // A successful sign-in that returns no user takes
                                                        // the same error path, but without logging or
                                                        // recording anything.
                                                        setContentVisible(true);
                                                        String msg = getResources().getString(ResourceIds.customerServiceText);
                                                        msg = msg.replace("@@customer_id@@", AppSession.getInstance().getProfile().getId());
                                                        showError(msg);
                                                    }
                                                } else {
                                                    // A failed sign-in is logged and its exception
                                                    // recorded before the shared customer-service
                                                    // message is shown.
                                                    Logger.getInstance().log("signInWithCredential failure " + task.getException());
                                                    AnalyticsTracker.getInstance().recordException2(task.getException());
                                                    setContentVisible(true);
                                                    String msg = getResources().getString(ResourceIds.customerServiceText);
                                                    msg = msg.replace("@@customer_id@@", AppSession.getInstance().getProfile().getId());
                                                    showError(msg);
                                                }
                                            }
                                        });
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        // A rejected verification request is recorded and printed, then the same
                        // customer-service message is shown.
                        AnalyticsTracker.getInstance().recordException2(e);
                        e.printStackTrace();
                        setContentVisible(true);
                        String msg = getResources().getString(ResourceIds.customerServiceText);
                        msg = msg.replace("@@customer_id@@", AppSession.getInstance().getProfile().getId());
                        showError(msg);
                    }

                    @Override
                    public void onCodeSent(String sessionInfo, PhoneAuthProvider.ForceResendingToken token) {
                        // The session info is kept in the inherited verificationId field. The
                        // resend token passed here is not kept.
                        verificationId = sessionInfo;
                        Logger.getInstance().log("sessionInfo " + verificationId);
                        headerText.setText("");
                        setContentVisible(true);
                        // Lock the phone number field and move input to the code field
                        phoneInput.setFocusable(false);
                        phoneInput.setFocusableInTouchMode(false);
                        // With focus disabled and the key listener removed, the number cannot be
                        // edited while a code is pending. The locked color marks the field as
                        // fixed.
                        phoneInput.setKeyListener(null);
                        phoneInput.setBackgroundColor(ContextCompat.getColor(getHostActivity(), StringIds.lockedInputColor));
                        // Submit goes off again until the code watcher sees exactly 6 characters.
                        setSubmitSelected(false);
                        confirmInput.setVisibility(View.VISIBLE);
                        confirmInput.requestFocus();
                        confirmInput.setCursorVisible(true);
                        submitButton.setTitle(getString(ResourceIds.codeSentTitle));
                        // Opens the soft keyboard on the newly focused code field, with no flags.
                        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(confirmInput, 0);
                    }
                };
    }
}
