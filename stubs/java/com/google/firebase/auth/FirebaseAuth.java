// Stand-in for Firebase Auth FirebaseAuth: signs in a phone credential (the code sent to a number) as a local user (uid made from the number) and signs out; no network.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** A credential made from a typed code signs in only when the code is the one sent for its verification id. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        PhoneAuthCredential sent = credential == null ? null : PhoneAuthProvider.SENT.get(String.valueOf(credential.verificationId));
        if (sent == null || !sent.smsCode.equals(credential.smsCode)) {
            return Tasks.forException(new FirebaseException("The SMS verification code used to create the phone auth credential is invalid."));
        }
        String phoneNumber = sent.phoneNumber;
        // One uid per phone number, 28 characters like Firebase uids.
        String uid = UUID.nameUUIDFromBytes(phoneNumber.getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "").substring(0, 28);
        final FirebaseUser user = new FirebaseUser(uid, phoneNumber);
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        currentUser = null;
    }
}
