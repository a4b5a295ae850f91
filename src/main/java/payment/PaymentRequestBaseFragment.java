/*
 * Supplies the reply handler for the gateway request that a subclass's requestPayment sends. A
 * reply with a passing token check and an accepted status code stores netopiaItem and opens the
 * page through showWebView. Any other reply, a network failure or a parsing error shows an error
 * dialog and a retry button that calls requestPayment again.
 */
package payment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.syratro.R;
import com.google.gson.Gson;
import com.syratro.syratro.activity.wallet.NetopiaPaymentActivity;
import com.syratro.syratro.model.NetopiaItem;
import com.syratro.syratro.model.ResponseStatus;

import org.json.JSONObject;

import app.ui.attrs.GsonHolder;
import app.util2.RestartHelper;

public abstract class PaymentRequestBaseFragment extends NetopiaPaymentBaseFragment {
    protected class PaymentResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                Gson gson = GsonHolder.gson;

                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                // A failed token check restarts the app and leaves the retry button untouched.
                if (!responseStatus.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                } else {
                    // Any of these three codes counts as success, and the reply must then carry a
                    // data object, otherwise the catch below takes over.
                    if (responseStatus.getStatus_code().equals("200")
                            || responseStatus.getStatus_code().equals("964")
                            || responseStatus.getStatus_code().equals("965")) {
                        netopiaItem = gson.fromJson(response.getJSONObject("data").toString(), NetopiaItem.class);

                        showWebView();
                    } else {
                        ((NetopiaPaymentActivity) getHostActivity()).showErrorDialogWithCode(response.getString("message"), responseStatus.getStatus_code());

                        retryButton.setVisibility(View.VISIBLE);
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestPayment();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a missing message field, is turned into an error response
                // so the user still gets a dialog and a retry button.
                onErrorResponse(new VolleyError(e));
            }
        }

        /**
         * Both paths cast the host to NetopiaPaymentActivity, so it must be one. The retry button
         * stays visible until requestPayment hides it.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            ((NetopiaPaymentActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.connect_fail_description));

            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPayment();
                }
            });
        }
    }
}
