// Stand-in for Firebase FirebaseException: the base of Firebase errors (e.g. a failed phone verification).
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
