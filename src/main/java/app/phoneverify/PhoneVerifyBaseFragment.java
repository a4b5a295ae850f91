/*
 * Sends the three phone verification requests through ApiClient, each with a single callback
 * object acting as both success and error listener. Sending a code goes to SendCodeCallback.
 * Confirming the typed number asks for a voice call, which VoiceCallCallback handles. The status
 * check fetches common info for VerifyCodeCallback.
 */
package app.phoneverify;

import app.api.ApiClient;

public abstract class PhoneVerifyBaseFragment extends PhoneVerifyStateBase {
    @Override
    protected void sendVerifyCode(String mobileId, String tel, String customerId, String languageCode) {
        SendCodeCallback callback = new SendCodeCallback();
        ApiClient.getInstance().requestVerifyCode(mobileId, tel, customerId, languageCode, callback, callback);
    }

    @Override
    protected void onConfirmClicked() {
        String userNumber = this.mobileNumberEdit.getText().toString();
        VoiceCallCallback voiceCallCallback = new VoiceCallCallback();
        ApiClient.getInstance().requestPhoneVerification(userNumber, voiceCallCallback, voiceCallCallback);
    }

    @Override
    protected void checkPhoneVerified() {
        VerifyCodeCallback verifyCodeCallback = new VerifyCodeCallback();
        ApiClient.getInstance().requestCommonInfo(verifyCodeCallback, verifyCodeCallback);
    }
}
