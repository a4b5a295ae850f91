/*
 * Implements requestPayment by cancelling any running poll and timeout, hiding the retry button
 * and sending a fresh gateway request.
 */
package payment;

import android.view.View;

import netopia.NetopiaRequest;

public abstract class NetopiaVerifyFragment extends PaymentRequestBaseFragment {

    @Override
    protected void requestPayment() {
        stopWaiting();
        retryButton.setVisibility(View.GONE);

        PaymentResponseListener responseListener = new PaymentResponseListener();
        NetopiaRequest.getInstance().send(responseListener, responseListener);
    }
}
