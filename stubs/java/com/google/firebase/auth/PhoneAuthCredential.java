// Stand-in for Firebase Auth PhoneAuthCredential: a verification id and SMS code to sign in with (the provider keeps the number each code was sent to).
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String phoneNumber;
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String phoneNumber, String verificationId, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
