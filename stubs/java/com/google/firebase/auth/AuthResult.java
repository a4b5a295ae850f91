// Stand-in for Firebase Auth AuthResult: the outcome of a stand-in sign-in (the signed-in user).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
