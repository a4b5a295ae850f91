package com.syratro.syratro.model;

/**
 * "data" of the create_login_token reply: the one-time token that opens the web pages logged in.
 */
public class LoginTokenItem {

    private String login_token;

    public String getLogin_token() {
        return login_token;
    }

    @Override
    public String toString() {
        return "LoginTokenItem{" +
                "login_token='" + login_token + '\'' +
                '}';
    }
}
