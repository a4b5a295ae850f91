/*
 * Holds the shared state and helpers for the order history screen: the views, the orders list and
 * adapter, and two refresh mechanisms. The first is refreshRunnable, which subclasses post on
 * handler to reload orders while any order is active. The second is a one-second background poller
 * that asks the adapter to redraw the top visible rows holding active orders. Subclasses bind the
 * views and implement loadOrders and openOrderDetail. They must call cancelRefreshTask when the
 * screen stops, because the poller runs on its own thread.
 */
package app.history;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.dortalia.main.BaseDortaliaActivity;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PushMessageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.config2.AppPreferences;
import app.dao.CityDao;
import app.orders.OrderHistoryAdapter;
import app.orders.OrderStatusAdapter;
import app.ui.attrs.AppSession;
import app.ui.base.BottomPanelFragment;

public abstract class OrderHistoryBase extends BottomPanelFragment {

    protected CityItem city;

    // Active views
    protected View noRecordLayout;
    protected GhostButton goCallTaxiButton;
    protected SwipeRefreshLayout refreshLayout;
    protected LinearLayout loadingLayout;
    protected RecyclerView orderList;
    protected LinearLayoutManager layoutManager;
    protected LinearLayout generalLayout;

    /**
     * The response handler assigns a new list to this field rather than clearing it in place.
     */
    protected List<Object> orders = new ArrayList<>();

    /**
     * True when the last loaded list contained an order with status "-1" or "11". It gates
     * refreshRunnable's reload and the subclass's poller restart on resume.
     */
    protected boolean hasActiveOrders;
    protected OrderStatusAdapter adapter;
    protected Handler handler = new Handler();

    /**
     * Blocks a second detail open from quick repeated taps. It stays true until something resets
     * it; the fragment does so in onResume.
     */
    protected boolean orderHandled;

    protected abstract void openOrderDetail(Activity activity, PushMessageItem pushMessageItem);

    private OrderHistoryAdapter.OrderClickListener orderAcceptedListener = new OrderHistoryAdapter.OrderClickListener() {
        @Override
        public void onOrderClick(OrderItem orderItem) {
            if (!orderHandled) {
                orderHandled = true;
                // The tapped order is stored in the session before navigation, and openOrderDetail
                // is called with no push message.
                AppSession.getInstance().saveOrder(orderItem);
                openOrderDetail(getHostActivity(), null);
            }
        }
    };

    protected ScheduledFuture refreshTask;
    private ScheduledExecutorService scheduledExecutorService;
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasActiveOrders) {
                loadOrders(false);
            }
        }
    };

    protected abstract void loadOrders(final boolean showLoader);

    /**
     * The executor is shut down along with the task, so the next startPollingOrderStatus creates a
     * fresh one. When refreshTask is null, this does nothing.
     */
    protected void cancelRefreshTask() {
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
            scheduledExecutorService.shutdownNow();
        }
    }

    protected void showList() {
        loadingLayout.setVisibility(View.GONE);
        orderList.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter receives the orders list present at this moment and the city found for the
     * customer's city id. Later list replacements reach it through setOrders.
     */
    protected void setupAdapter() {
        city = CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId());
        adapter = new OrderStatusAdapter(getHostActivity(), getHostActivity(), orderAcceptedListener, orders, city);
        orderList.setAdapter(adapter);
    }

    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getHostActivity());
        orderList.setLayoutManager(layoutManager);
        // A zero change duration lets the poller's per-second item changes redraw without a change
        // animation.
        orderList.getItemAnimator().setChangeDuration(0);

        refreshLayout.setColorSchemeResources(R.color.brand_yellow);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and loadOrders(true) shows the screen's
                // own loading layout instead.
                refreshLayout.setRefreshing(false);
                loadOrders(true);
            }
        });

        goCallTaxiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseDortaliaActivity) getHostActivity()).showFragment(8, false);
            }
        });
    }

    protected void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        orderList.setVisibility(View.GONE);
    }

    protected void startPollingOrderStatus(final List<Object> orders) {
        // Only one poller runs at a time. While refreshTask is set, further calls do nothing.
        if (refreshTask == null) {

            final Handler mainHandler = new Handler(Looper.getMainLooper());

            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // Runs every 1000 ms with no initial delay. The task reads the list passed in as an
            // argument, so it keeps polling that list even after the orders field is given a new
            // one; cancel and restart polling to follow the new list.
            refreshTask = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // These positions are -1 when the list shows no items, and in that case the
                    // tick does nothing.
                    final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                        try {
                            if (orders.size() >= (firstVisibleItemPosition - firstVisibleItemPosition + 1)) { // size >= 1
                                if (orders.get(firstVisibleItemPosition) != null && orders.get(firstVisibleItemPosition) instanceof OrderItem) {
                                    if (((OrderItem) orders.get(firstVisibleItemPosition)).getStatus().equals("-1") || ((OrderItem) orders.get(firstVisibleItemPosition)).getStatus().equals("11")) {
                                        // Adapter changes must happen on the main thread, so the
                                        // redraw is posted there. It changes one row only; for
                                        // example, if the first visible position is 3, only row 3
                                        // is redrawn.
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyItemRangeChanged(firstVisibleItemPosition, 1);
                                            }
                                        });
                                    }
                                }
                            }

                            if (orders.size() >= firstVisibleItemPosition + 1 - firstVisibleItemPosition + 1) { // size >= 2
                                if (orders.get(firstVisibleItemPosition + 1) != null && orders.get(firstVisibleItemPosition + 1) instanceof OrderItem) {
                                    if (((OrderItem) orders.get(firstVisibleItemPosition + 1)).getStatus().equals("-1") || ((OrderItem) orders.get(firstVisibleItemPosition + 1)).getStatus().equals("11")) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyItemRangeChanged(firstVisibleItemPosition + 1, 1);
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                            // Any exception in a tick, such as an index past the end of the list,
                            // is printed and swallowed. An exception that escaped would stop
                            // scheduleAtFixedRate from running the task again.
                            ignored.printStackTrace();
                        }
                    }
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }
}
