/*
 * Parses the order-history response and decides what the list shows and whether it keeps
 * refreshing. An OrderHistoryListener is created per request with the refresh flag; on success it
 * checks the token, reads status_code, turns the data array into OrderItem objects and replaces
 * orders only when hasOrderChanged reports a difference. If any order is pending it starts the
 * redraw timer and may schedule refreshRunnable for another fetch after a configured number of
 * seconds; otherwise it stops the timer. On a network error it clears the list and, for
 * user-started loads, shows a connection message.
 */
package com.syratro.syratro.fragment.hk.main.history;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.helper.AppRestarter;
import app.localdb.ConfigKeyValueDao;
import app.resources2.DateFormats;
import app.resources2.ResourceIds;
import app.session.AppSession;

public abstract class HistoryListenerFragment extends BaseHistoryFragment {

    protected class OrderHistoryListener implements Response.Listener, Response.ErrorListener {

        /**
         * True for user-started loads such as pull-to-refresh and resume; only these show a
         * connection error message.
         */
        private boolean refresh;

        public OrderHistoryListener(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onResponse(Object response) {
            // Volley hands the response as Object; the cast expects the request to have produced a
            // JSONObject.
            handleResponse((JSONObject) response);
        }

        public void handleResponse(JSONObject response) {

            try {

                // Shown before parsing so the empty view from a user-started load gives way to the
                // list whatever the outcome.
                showList();
                ResponseStatus responseStatus = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);

                // A failed token check restarts the app and skips all list handling.
                if (!responseStatus.tokenCheck()) {

                    AppRestarter.getInstance().restartApp(getHostActivity());
                }
                else if (responseStatus.getStatus_code().equals("200")) {

                    List<OrderItem> orderItems = new ArrayList<OrderItem>();

                    // Parsing is skipped when data is empty or the literal text "null"; a missing
                    // data key makes getString throw, and the outer catch ends the handling.
                    if (!TextUtils.isEmpty(response.getString("data")) && !response.getString("data").equals("null")) {
                        // The array is serialized again so the shared Gson from DateFormats can
                        // map it to a list of OrderItem.
                        JSONArray jsonArray = new JSONArray(response.getJSONArray("data").toString());
                        Gson gson = DateFormats.GSON;
                        Type orderListType = new TypeToken<ArrayList<OrderItem>>() {
                        }.getType();
                        String orderApiData = jsonArray.toString();
                        List<OrderItem> findItems = gson.fromJson(orderApiData, orderListType);
                        if (findItems.size() > 0) {
                            // The first returned order is saved to the session as the last order.
                            AppSession.getInstance().setLastOrder(findItems.get(0));
                            for (OrderItem item : findItems) {
                                // Orders with status -1 or 11 keep the list refreshing
                                if (item.getStatus().equals("-1") || item.getStatus().equals("11")) {
                                    hasPendingOrders = true;
                                }
                                orderItems.add(item);
                            }
                        }
                    }

                    // An unchanged poll leaves the adapter's list and the visibility of the views
                    // untouched.
                    if (hasOrderChanged(orders, orderItems)) {
                        orders = new ArrayList<>();
                        orders.addAll(orderItems);
                        if (orders.size() > 0) {
                            adapter.setItems(orders);
                            errorContainer.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            // An empty result shows the error container, whose button leads to the
                            // first page, and hides the list and the refresh layout.
                            errorContainer.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    // loadOrders cleared hasPendingOrders before the request, so it is true here
                    // only if this response had a pending order.
                    if (!hasPendingOrders) {
                        stopAutoRefresh();
                    }
                    else {
                        // Reads the reload interval in seconds for the current city; when it is
                        // absent the rows keep redrawing but no further fetch is scheduled.
                        ConfigKeyValueItem refreshTime = ConfigKeyValueDao.getInstance().findConfigItemForCurrentCity("cust_history_new_refresh_sec", null, null);
                        startAutoRefresh(orders);
                        if (refreshTime != null && ((MainActivity) getHostActivity()).isShowing()) {
                            // Example: a config value of "15" posts refreshRunnable after 15000
                            // ms; a non-numeric value makes parseInt throw into the catch below.
                            handler.postDelayed(refreshRunnable, Integer.parseInt(refreshTime.getConfig_value()) * 1000);
                        }
                    }
                }
                else if (getHostActivity() instanceof MainActivity && ((MainActivity) getHostActivity()).isShowing()) {
                    ((MainActivity) getHostActivity()).showErrorDialog(response.getString("message"), responseStatus.getStatus_code());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
                if (refresh) {
                    ((MainActivity) getHostActivity()).showMessage(getResources().getString(ResourceIds.connection_error));
                }
                // The adapter and orders are emptied together; with orders empty, the next
                // successful response always counts as changed.
                adapter.setItems(null);
                orders = new ArrayList<>();
                showList();
            }
        }
    }

    /**
     * Compares two lists by position using only status and opt. Returns true if either list is
     * empty, sizes differ, an entry isn't an OrderItem, statuses differ, or both opt values are
     * non-empty and differ; an empty opt on either side is ignored. Example: same status with opt
     * "" and "x" counts as unchanged. On an exception it prints it and returns whatever was set
     * before.
     */
    protected boolean hasOrderChanged(List firstList, List secondList) {

        boolean changed = false;

        try {
            if (firstList.size() == 0 || secondList.size() == 0) {
                changed = true;
            }
            else if (firstList.size() != secondList.size()) {
                changed = true;
            }
            else {
                for (int i = 0; i < secondList.size(); i++) {
                    if (!(firstList.get(i) instanceof OrderItem) || !(secondList.get(i) instanceof OrderItem)) {
                        changed = true;
                        break;
                    }
                    else if (!((OrderItem) firstList.get(i)).getStatus().equals(((OrderItem) secondList.get(i)).getStatus())) {
                        changed = true;
                        break;
                    }
                    else if (!TextUtils.isEmpty(((OrderItem) firstList.get(i)).getOpt()) && !TextUtils.isEmpty(((OrderItem) secondList.get(i)).getOpt())) {
                        if (!((OrderItem) firstList.get(i)).getOpt().equals(((OrderItem) secondList.get(i)).getOpt())) {
                            changed = true;
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return changed;
    }
}
