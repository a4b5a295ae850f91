// Stand-in for Google Sign-In GoogleSignInAccount: the signed-in account with an ID token made from it.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
