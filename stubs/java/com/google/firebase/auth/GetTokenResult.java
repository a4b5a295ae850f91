// Stand-in for Firebase Auth GetTokenResult: the ID token of the signed-in stand-in user.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
