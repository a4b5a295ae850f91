// Stand-in for Facebook SDK FacebookException: an error from a stand-in Facebook login.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
