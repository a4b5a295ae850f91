/*
 * Supplies the Volley listener that turns a wallet response into balance list state. Each reply
 * first hides the loading layout. A failed token check restarts the app, and status 200 fills the
 * adapter or reveals the empty view. Any other status, or a network error, is shown as a dialog
 * only when the host is a MainActivity that can show one.
 */
package com.syratro.syratro.fragment.deprecate.balance;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.BalanceItem;
import com.syratro.syratro.model.ResponseStatus;

import app.helper.AppRestarter;
import app.resources2.ResourceIds;

import app.resources2.DateFormats;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BalanceListenerFragment extends BaseBalanceFragment {

    protected class UserWalletListener implements Response.Listener<JSONObject>, Response.ErrorListener{

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            loadingLayout.setVisibility(View.GONE);
            if (getHostActivity() instanceof MainActivity
                    && ((MainActivity) getHostActivity()).canShowDialog()) {
                ((MainActivity) getHostActivity()).showVolleyError(error, getString(ResourceIds.dialogConfirm), null, null, true);
            }
        }

        public void handleResponse(JSONObject response) {
            try {
                loadingLayout.setVisibility(View.GONE);

                ResponseStatus responseStatus = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);
                // When the token check fails, the app restarts and no view is updated.
                if (!responseStatus.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }


                if (responseStatus.getStatus_code().equals("200")) {

                    // The TypeToken keeps the generic element type so Gson builds BalanceItem
                    // objects rather than maps.
                    Type listType = new TypeToken<ArrayList<BalanceItem>>() {
                    }.getType();
                    List<BalanceItem> result = DateFormats.GSON.fromJson(response.getJSONArray("data").toString(), listType);
                    if (result.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setItems(result);
                    } else {
                        // On an empty list the recycler view stays hidden, as loadBalances left
                        // it.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getHostActivity() instanceof MainActivity
                            && ((MainActivity) getHostActivity()).canShowDialog()) {
                        ((MainActivity) getHostActivity()).showMessageDialog(response.getString("message"), responseStatus.getStatus_code(), true, false);
                    }
                }
            } catch (Exception e) {
                // Any parse error, such as a missing data array or message field, is only printed,
                // and the loading layout stays hidden.
                e.printStackTrace();
            }
        }
    }
}
