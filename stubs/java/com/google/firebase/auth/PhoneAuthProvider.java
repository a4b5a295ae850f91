// Stand-in for Firebase Auth PhoneAuthProvider: "texts" a random 6-digit code to a well-formed number (kept here, no SMS is sent), the callbacks of a phone-number verification and its resend token.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Each code sent, by its verification id. */
    static final Map<String, PhoneAuthCredential> SENT = new ConcurrentHashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** The callbacks run on the main thread, as Firebase runs them: onCodeSent, or onVerificationFailed for a number that is not E.164. */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseException("The format of the phone number provided is incorrect.")));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        SENT.put(verificationId, new PhoneAuthCredential(phoneNumber, verificationId,
                String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000))));
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** A credential from the typed code; FirebaseAuth.signInWithCredential checks it against the code sent. */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(null, verificationId, smsCode);
    }

    /** The code texted to a number, as its owner reads it off the SMS (for a test to type). */
    public static String sentCode(String phoneNumber) {
        for (PhoneAuthCredential sent : SENT.values()) {
            if (sent.phoneNumber.equals(phoneNumber)) {
                return sent.smsCode;
            }
        }
        return null;
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
