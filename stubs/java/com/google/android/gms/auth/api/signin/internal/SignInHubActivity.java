// Stand-in for Google Sign-In's SignInHubActivity: signs in the device's first Google account (or a stand-in account) and returns it as the activity result; register it in the manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SignInHubActivity extends Activity {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "stand_in.server_client_id";
    public static final String EXTRA_REQUEST_EMAIL = "stand_in.request_email";
    public static final String EXTRA_ACCOUNT_ID = "stand_in.account_id";
    public static final String EXTRA_ACCOUNT_EMAIL = "stand_in.account_email";

    private static final String STAND_IN_EMAIL = "rider@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = STAND_IN_EMAIL;
        try {
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            if (accounts.length > 0) {
                email = accounts[0].name;
            }
        } catch (SecurityException e) {
            // accounts not visible: the stand-in account signs in
        }
        Intent result = new Intent(getIntent());
        result.setComponent(null);
        result.putExtra(EXTRA_ACCOUNT_EMAIL, email);
        // A stable numeric subject per e-mail, like Google's account ids.
        long sub = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE;
        result.putExtra(EXTRA_ACCOUNT_ID, String.valueOf(sub));
        setResult(RESULT_OK, result);
        finish();
    }
}
