/*
 * Handles the reply to the transaction-list request. It hides the progress view, restarts the app
 * on a failed token check, and shows a coded error for any status other than "200". Otherwise it
 * shows either the parsed transactions or the empty-list view.
 */
package app.wallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.syratro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.wallet.RecordTransactionActivity;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.WalletTranItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.ui.attrs.GsonHolder;
import app.util2.RestartHelper;

public abstract class RecordTransactionLoader extends RecordTransactionBase {

    /**
     * One object serves as both callbacks. A network error shows the connection-failure dialog and
     * leaves the progress view as it was.
     */
    protected class TransactionListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ((RecordTransactionActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.connect_fail_description));
        }

        @Override
        public void onResponse(JSONObject response) {
            // Any parsing failure, such as a missing "data" array, shows the error dialog after the
            // progress layout is hidden, leaving the list as it was.
            try {
                progressLayout.setVisibility(View.GONE);
                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                // In this case no list or empty-view change is made.
                if (!responseStatus.tokenCheck()) {
                    // access denied , to restart
                    RestartHelper.getInstance().restartApp(getHostActivity());
                    return;
                }

                // The status code is compared as a string, so it must be exactly "200". A null
                // code throws and reaches the catch below.
                if (!responseStatus.getStatus_code().equals("200")) {
                    ((RecordTransactionActivity) getHostActivity()).showErrorDialogWithCode(responseStatus.getMessage(), responseStatus.getStatus_code());
                    return;
                }

                TypeToken<ArrayList<WalletTranItem>> typeToken = new TypeToken<ArrayList<WalletTranItem>>() {
                };
                // Only the "data" array is parsed into the list; the status fields above come from
                // the same object.
                List<WalletTranItem> items = gson.fromJson(response.getJSONArray("data").toString(), typeToken.getType());
                // A null or empty list shows the no-record view in place of the list.
                if (items != null && items.size() > 0) {
                    adapter.setTransactions(items);
                    recordRecyclerView.setVisibility(View.VISIBLE);
                    noRecordLayout.setVisibility(View.GONE);
                } else {
                    recordRecyclerView.setVisibility(View.GONE);
                    noRecordLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((RecordTransactionActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.connect_fail_description));
            }
        }
    }
}
