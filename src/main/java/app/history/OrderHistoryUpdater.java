/*
 * Turns the ongoing-booking response into the displayed order list. OrderRequestCallback parses
 * the response, restarts the app when the token check fails, and replaces the list only when
 * hasOrdersChanged reports a difference. It then either starts the poller and a timed reload for
 * active orders, or cancels polling. A failed request shows an error only when the load was
 * started with the loader, and it always resets the list.
 */
package app.history;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.syratro.R;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.activity.dortalia.main.BaseDortaliaActivity;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.AppPreferences;
import app.dao.ConfigKeyValueDao;
import app.ui.attrs.GsonHolder;
import app.util2.RestartHelper;

public abstract class OrderHistoryUpdater extends OrderHistoryBase {

    /**
     * Compares the lists position by position. It returns true when either list is empty (so an
     * empty reload after an empty list still refreshes the no-record view), when sizes differ,
     * when an element isn't an OrderItem, or when statuses differ. Opt values matter only if both
     * are non-empty: "a" against "b" counts as a change, but "a" against "" does not. An exception
     * yields false, which leaves the list as it is.
     */
    protected boolean hasOrdersChanged(final List<Object> originalList, final List<Object> newList) {
        try {
            if (originalList.size() == 0 || newList.size() == 0) {
                return true;
            }

            if (originalList.size() != newList.size()) {
                return true;
            }

            for (int i = 0; i < newList.size(); i++) {
                if (!(originalList.get(i) instanceof OrderItem) || !(newList.get(i) instanceof OrderItem))
                    return true;

                if (((OrderItem) originalList.get(i)).getStatus().equals(((OrderItem) newList.get(i)).getStatus())) {
                    if (!TextUtils.isEmpty(((OrderItem) originalList.get(i)).getOpt()) && !TextUtils.isEmpty(((OrderItem) newList.get(i)).getOpt())) {
                        if (!((OrderItem) originalList.get(i)).getOpt().equals(((OrderItem) newList.get(i)).getOpt())) {
                            return true;
                        }
                    }
                } else {
                    return true;
                }
            }

            return false;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return false;
        }
    }

    protected class OrderRequestCallback implements Response.Listener<JSONObject>, Response.ErrorListener {

        /**
         * Set from loadOrders' showLoader argument. It is true for swipe refresh and resume, and
         * false for the timed reloads posted by refreshRunnable.
         */
        private boolean showErrorOnFailure;

        public OrderRequestCallback(final boolean showErrorOnFailure) {
            this.showErrorOnFailure = showErrorOnFailure;
        }

        @Override
        public void onResponse(final JSONObject response) {
            try {
                // The loading view is hidden first, whatever the response turns out to be.
                showList();

                final ResponseStatus status = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);

                // Checking for log out condition
                if (!status.tokenCheck()) {
                    // Restarting ends handling here, so the list and polling are left untouched.
                    RestartHelper.getInstance().restartApp(getHostActivity());
                    return;
                }

                if (status.getStatus_code().equals("200")) {
                    List<Object> tempList = new ArrayList<>();
                    // Empty text and the literal text "null" both leave tempList empty, which
                    // leads to the no-record view. A missing data key throws and is caught below.
                    if (!TextUtils.isEmpty(response.getString("data")) && !response.getString("data").equals("null")) {
                        final List<OrderItem> items = GsonHolder.gson.fromJson(new JSONArray(response.getJSONArray("data").toString()).toString(), new TypeToken<ArrayList<OrderItem>>() {
                        }.getType());

                        if (items.size() > 0) {
                            // The first item of the response is stored as the last order before
                            // any other processing.
                            AppPreferences.getInstance().setLastOrder(items.get(0));

                            for (OrderItem tempObj : items) {
                                // A single order with status "-1" or "11" is enough to mark the
                                // list active. loadOrders reset the flag to false before the
                                // request was sent.
                                if (tempObj.getStatus().equals("-1") || tempObj.getStatus().equals("11")) {
                                    hasActiveOrders = true;
                                }
                                tempList.add(tempObj);
                            }
                        }
                    }

                    // Example: an old list with status "-1" and a new list with status "11" count
                    // as changed, so the new list is set into the adapter. Matching statuses and
                    // opts leave the adapter untouched.
                    if (hasOrdersChanged(orders, tempList)) {
                        orders = new ArrayList<>();
                        orders.addAll(tempList);

                        if (orders.size() > 0) {
                            adapter.setOrders(orders);
                            noRecordLayout.setVisibility(View.GONE);
                            orderList.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            noRecordLayout.setVisibility(View.VISIBLE);
                            orderList.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    if (hasActiveOrders) {
                        ConfigKeyValueItem refreshInterval = ConfigKeyValueDao.getInstance().findByKeyForCurrentCity("cust_history_new_refresh_sec",
                                null,
                                null);

                        // This does nothing if a poller is already running, and that poller keeps
                        // the list it was started with.
                        startPollingOrderStatus(orders);
                        // The next reload is posted only while the host is resumed and the
                        // interval config exists. A value of "10" runs it after 10000 ms. A
                        // non-numeric value throws, is caught below, and no reload is posted.
                        if (refreshInterval != null && ((BaseDortaliaActivity) getHostActivity()).isHostResumed()) {
                            handler.postDelayed(refreshRunnable, Integer.parseInt(refreshInterval.getConfig_value()) * 1000);
                        }
                    } else {
                        // With no active orders, the poller stops and no timed reload is posted,
                        // so refreshing stays off until the next load.
                        cancelRefreshTask();
                    }
                } else {
                    // For codes other than "200", the server message is shown with the code in the
                    // title, but only while the host is resumed.
                    if (getHostActivity() instanceof BaseDortaliaActivity && ((BaseDortaliaActivity) getHostActivity()).isHostResumed()) {
                        ((BaseDortaliaActivity) getHostActivity()).showErrorDialogWithCode(response.getString("message"), status.getStatus_code());
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            if (getHostActivity() != null) {
                if (getHostActivity() instanceof BaseDortaliaActivity) {
                    // Example: a failed swipe refresh shows the connection error dialog, while a
                    // failed timed reload shows nothing but still clears the list.
                    if (showErrorOnFailure) {
                        ((BaseDortaliaActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.connect_fail_description));
                    }
                    // Clears the adapter and the orders field, so the next successful reload
                    // is judged changed and refills the list.
                    adapter.setOrders(null);
                    orders = new ArrayList<>();
                    showList();
                }
            }
        }
    }
}
