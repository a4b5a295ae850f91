// Stand-in for Firebase Auth FirebaseUser: the signed-in stand-in user; getIdToken gives an unsigned JWT made from the user (no network).
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    /** The token carries iss, sub (the uid), phone_number, iat and exp; forceRefresh makes a new one each time, as the time changes. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (FirebaseAuth.getInstance().currentUser != this) {
            return Tasks.forException(new IllegalStateException("This user is no longer signed in."));
        }
        try {
            long now = System.currentTimeMillis() / 1000L;
            JSONObject payload = new JSONObject()
                    .put("iss", "https://securetoken.google.com/stand-in")
                    .put("sub", uid)
                    .put("user_id", uid)
                    .put("phone_number", phoneNumber == null ? JSONObject.NULL : phoneNumber)
                    .put("iat", now)
                    .put("exp", now + 3600);
            String token = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload.toString()) + ".";
            return Tasks.forResult(new GetTokenResult(token));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
