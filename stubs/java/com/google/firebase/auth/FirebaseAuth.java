// Stand-in for Firebase Auth FirebaseAuth: signs in a phone credential as a local user (uid made from the number) and signs out; no network.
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

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (credential == null || credential.phoneNumber == null || credential.phoneNumber.isEmpty()) {
            return Tasks.forException(new FirebaseException("The phone credential has no verified phone number."));
        }
        // One uid per phone number, 28 characters like Firebase uids.
        String uid = UUID.nameUUIDFromBytes(credential.phoneNumber.getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "").substring(0, 28);
        final FirebaseUser user = new FirebaseUser(uid, credential.phoneNumber);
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
