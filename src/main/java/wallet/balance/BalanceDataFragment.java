/*
 * Parses the balances response for the wallet list. A passing token check with status code "200"
 * loads the "data" array into the adapter, or shows the no-record view when the array is empty.
 * Any other code shows an error dialog, only when the host is a MainActivity that can show one. A
 * failed token check restarts the app. A network error only hides loading and shows the no-record
 * view.
 */
package wallet.balance;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.BalanceItem;
import com.syratro.syratro.model.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.ui.attrs.GsonHolder;
import app.util2.RestartHelper;

public abstract class BalanceDataFragment extends BalanceListBaseFragment {

    protected class BalanceResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // Loading is hidden first, so it is cleared on every path, including the exception
                // path.
                BalanceDataFragment.this.loadingLayout.setVisibility(View.GONE);
                ResponseStatus responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                if (responseStatus.tokenCheck()) {
                    if (responseStatus.getStatus_code().equals("200")) {
                        List<BalanceItem> balanceItems = GsonHolder.gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<BalanceItem>>() {}.getType());
                        // An empty list leaves the recycler view hidden, as fetchBalances left it,
                        // and only shows the no-record view.
                        if (balanceItems.size() > 0) {
                            BalanceDataFragment.this.noRecordLayout.setVisibility(View.GONE);
                            BalanceDataFragment.this.recyclerView.setVisibility(View.VISIBLE);
                            BalanceDataFragment.this.adapter.setItems(balanceItems);
                        } else {
                            BalanceDataFragment.this.noRecordLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (BalanceDataFragment.this.getHostActivity() instanceof MainActivity) {
                        if (((MainActivity)BalanceDataFragment.this.getHostActivity()).canShowDialog()){
                            ((MainActivity)BalanceDataFragment.this.getHostActivity()).showErrorDialogWithCodeOptions(response.getString("message"), responseStatus.getStatus_code(), true, false);
                        }
                    }
                } else {
                    RestartHelper.getInstance().restartApp(BalanceDataFragment.this.getHostActivity());
                }
            } catch (Exception ex) {
                // Any failure, such as a missing "data" array or "message", is printed and
                // the no-record view is shown.
                ex.printStackTrace();
                BalanceDataFragment.this.noRecordLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            BalanceDataFragment.this.loadingLayout.setVisibility(View.GONE);
            BalanceDataFragment.this.noRecordLayout.setVisibility(View.VISIBLE);
        }
    }
}
