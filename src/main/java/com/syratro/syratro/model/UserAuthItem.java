package com.syratro.syratro.model;

/**
 * One of the user's authorisations in the login reply; auth_type "7" is the one cashless payment needs.
 */
public class UserAuthItem {

    private String auth_type;

    public String getAuth_type() {
        return auth_type;
    }

    @Override
    public String toString() {
        return "UserAuthItem{" +
                "auth_type='" + auth_type + '\'' +
                '}';
    }
}
