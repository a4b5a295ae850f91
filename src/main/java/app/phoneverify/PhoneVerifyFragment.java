/*
 * Maps each verification step onto a server call. The Firebase token goes to the verify-code
 * request, a confirmed number goes to the phone-verification request, and each ready tick triggers
 * the common-info poll. Each request's success and error responses go to one handler from
 * VerifyApiFragment.
 */
package app.phoneverify;

import app.api.ApiClient;

public abstract class PhoneVerifyFragment extends VerifyApiFragment {
    @Override
    protected void onSmsSent(String authToken, String idToken, String firebaseToken, String countryId) {
        StatusResponseHandler handler = new StatusResponseHandler();
        ApiClient.getInstance().requestVerifyCode(authToken, idToken, firebaseToken, countryId, handler, handler);
    }

    @Override
    protected void onNumberConfirmed() {
        String phone = phoneInput.getText().toString();
        SendCodeResponseHandler handler = new SendCodeResponseHandler();
        ApiClient.getInstance().requestPhoneVerification(phone, handler, handler);
    }

    @Override
    protected void onReady() {
        VerifyPhoneResponseHandler handler = new VerifyPhoneResponseHandler();
        ApiClient.getInstance().requestCommonInfo(handler, handler);
    }
}
