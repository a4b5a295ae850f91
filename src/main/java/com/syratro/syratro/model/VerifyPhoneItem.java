package com.syratro.syratro.model;

/**
 * "data" of the phone verification status reply; tel_verified is "1" once the number is verified.
 */
public class VerifyPhoneItem {

    private String tel_verified;

    public String getTel_verified() {
        return tel_verified;
    }

    @Override
    public String toString() {
        return "VerifyPhoneItem{" +
                "tel_verified='" + tel_verified + '\'' +
                '}';
    }
}
