// Stand-in for Google Sign-In GoogleSignIn: makes sign-in clients and reads the stand-in sign-in screen's result into an account whose ID token is made from it (no network).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * A result carrying an account gives that account, with an unsigned JWT ID token
     * (iss, aud = server client id, sub, email, iat); anything else is a cancelled sign-in.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT_ID);
        if (id == null) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        String email = data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT_EMAIL);
        String clientId = data.getStringExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID);
        String idToken = null;
        if (clientId != null) {
            try {
                JSONObject payload = new JSONObject()
                        .put("iss", "https://accounts.google.com")
                        .put("aud", clientId)
                        .put("sub", id)
                        .put("iat", System.currentTimeMillis() / 1000L);
                if (email != null && data.getBooleanExtra(SignInHubActivity.EXTRA_REQUEST_EMAIL, false)) {
                    payload.put("email", email);
                }
                idToken = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload.toString()) + ".";
            } catch (JSONException e) {
                return Tasks.forException(new ApiException(new Status(Status.RESULT_INTERNAL_ERROR.getStatusCode(), e.getMessage())));
            }
        }
        return Tasks.forResult(new GoogleSignInAccount(idToken));
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
