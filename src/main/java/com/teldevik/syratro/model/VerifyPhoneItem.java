/*
 * Holds four strings whose names match four RegisterCustomerData fields: sms_verified, tel,
 * count_bookings and count_trials. No code here copies values between the two classes. No toString
 * is declared, so printing an instance gives Object's default form.
 */
package com.teldevik.syratro.model;

public class VerifyPhoneItem {
    private String sms_verified;
    private String tel;
    private String count_bookings;
    private String count_trials;

    public String getCount_bookings() {
        return count_bookings;
    }

    public String getCount_trials() {
        return count_trials;
    }

    public String getSms_verified() {
        return sms_verified;
    }

    public String getTel() {
        return tel;
    }

    public void setCount_bookings(String count_bookings) {
        this.count_bookings = count_bookings;
    }

    public void setCount_trials(String count_trials) {
        this.count_trials = count_trials;
    }

    public void setSms_verified(String sms_verified) {
        this.sms_verified = sms_verified;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
