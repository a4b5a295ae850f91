/*
 * Handles the transaction-record response for the loader subclass. WalletListener is both the
 * success and the error callback. On success the body is parsed into a status: a failed token
 * check restarts the app, a non-200 code shows the server message, and a 200 fills the adapter or
 * shows the empty view.
 */
package com.syratro.syratro.fragment.deprecate.balanceTransaction;

import static app.resources2.DateFormats.GSON;

import app.helper.AppRestarter;
import app.resources2.ResourceIds;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.wallet.RecordTransactionActivity;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.WalletTranItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class RecordTransactionListenerFragment extends RecordTransactionBaseFragment {
    protected class WalletListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            handleResponse((JSONObject) response);
        }

        /**
         * Only shows the failure message; the loading, list and empty views keep their current
         * visibility.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            ((RecordTransactionActivity) getHostActivity()).showErrorMessage(getResources().getString(ResourceIds.request_failed_message));
        }

        public void handleResponse(JSONObject response) {
            try {
                // The spinner is hidden before any check, so it is gone on the restart,
                // status-message and data branches alike.
                loadingLayout4.setVisibility(View.GONE);
                ResponseStatus status = GSON.fromJson(response.toString(), ResponseStatus.class);
                if (!status.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                } else if (!status.getStatus_code().equals("200")) {
                    ((RecordTransactionActivity) getHostActivity()).showStatusMessage(status.getMessage(), status.getStatus_code());
                } else {
                    // The data array is serialised again and parsed with a TypeToken so Gson
                    // builds WalletTranItem objects rather than generic maps.
                    String dataString = response.getJSONArray("data").toString();
                    List<WalletTranItem> walletTranItemList = GSON.fromJson(dataString, new TypeToken<ArrayList<WalletTranItem>>() {
                    }.getType());
                    // Null or zero items show the empty layout instead of the list; the adapter
                    // keeps whatever items it held before.
                    if (walletTranItemList != null && walletTranItemList.size() > 0) {
                        walletAdapter.setItems(walletTranItemList);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLayout2.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout2.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Parse and cast errors are printed and the error message is shown. The views keep
                // the state they had when the exception was thrown.
                e.printStackTrace();
                ((RecordTransactionActivity) getHostActivity()).showErrorMessage(getResources().getString(ResourceIds.request_failed_message));
            }
        }
    }
}
