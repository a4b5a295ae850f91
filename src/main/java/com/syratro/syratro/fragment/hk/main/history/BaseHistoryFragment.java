/*
 * Holds the shared views, order list and timers for a bottom-sheet screen that lists the user's
 * orders, leaving fetching and opening a detail to subclasses. Subclasses bind the view fields,
 * then call setupViews and setupAdapter; after that, loadOrders fills orders, and showList or
 * showEmpty swaps which of the list and the empty view is visible. Two refresh paths share
 * hasPendingOrders: refreshRunnable, posted on handler, reloads orders only while that flag is
 * set, and startAutoRefresh runs a one-second timer that redraws visible rows. stopAutoRefresh
 * cancels that timer and shuts its executor down.
 */
package com.syratro.syratro.fragment.hk.main.history;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syratro.syratro.activity.main.MainActivity;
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

import app.adapter2.OrderListAdapter;
import app.adapter2.OrderStatusAdapter;
import app.base2.BottomSheetView;
import app.localdb.CityDao;
import app.resources2.AppState;
import app.resources2.StringIds;
import app.session.AppSession;

public abstract class BaseHistoryFragment extends BottomSheetView {

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected OrderStatusAdapter adapter;
    protected LinearLayoutManager layoutManager;
    protected LinearLayout emptyView;
    /**
     * The adapter receives this reference in setupAdapter; when subclasses later assign a new
     * list, they pass it on through setItems, and entries are cast to OrderItem only after an
     * instanceof check.
     */
    protected List orders = new ArrayList<OrderItem>();
    /**
     * Set on the first row selection so repeated taps open the detail only once; the concrete
     * screen clears it again on resume.
     */
    protected boolean pushHandled;
    /**
     * True when the last response held an order with status -1 or 11; it gates refreshRunnable and
     * whether the timer keeps running.
     */
    protected boolean hasPendingOrders;
    protected LinearLayout listContainer;
    protected LinearLayout containerLayout;
    protected View errorContainer;
    protected GhostButton retryButton;
    protected CityItem city;

    /**
     * Bound to the looper of the thread that constructs the fragment; refreshRunnable is posted
     * here with a delay, and callers drop it with removeCallbacksAndMessages(null).
     */
    protected Handler handler = new android.os.Handler();
    /**
     * Passes false so the reload keeps the current list on screen instead of switching to the
     * empty view, and a network failure shows no message.
     */
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasPendingOrders) {
                loadOrders(false);
            }
        }
    };
    /**
     * Non-null exactly while the timer is scheduled; startAutoRefresh checks it so repeated calls
     * never start a second timer.
     */
    protected ScheduledFuture refreshTask;
    private ScheduledExecutorService scheduledExecutorService;

    private OrderListAdapter.OrderListener pushListener = new OrderListAdapter.OrderListener() {
        @Override
        public void onOrderSelected(OrderItem item) {

            // The selected item is stored in AppState for the detail screen, and openDetail is
            // called with no push message.
            if (!pushHandled) {
                pushHandled = true;
                AppState.getInstance().setDetailOrder(item);
                openDetail(getHostActivity(), null);
            }
        }
    };

    protected abstract void openDetail(Activity activity, PushMessageItem pushMessageItem);

    protected abstract void loadOrders(final boolean refresh);

    protected void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void setupAdapter() {
        // Looks up the city from the signed-in user's city id; the adapter receives it together
        // with the orders list.
        city = CityDao.getInstance().getCityById(AppSession.getInstance().getUserInfo().getCityId());
        adapter = new OrderStatusAdapter(getHostActivity(), getHostActivity(), pushListener, orders, city);
        recyclerView.setAdapter(adapter);
    }

    protected void setupViews() {

        applyWindowInsets(listContainer, true, true, true, true);

        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Zero change duration lets the once-a-second notifyItemRangeChanged calls redraw rows
        // without an animated change.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        refreshLayout.setColorSchemeResources(StringIds.refresh_indicator);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once; loadOrders(true) shows the empty view while the
                // request runs.
                refreshLayout.setRefreshing(false);
                loadOrders(true);
            }
        });

        // Sends the user to the first page of MainActivity rather than reloading here; the cast
        // expects the host to be a MainActivity.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getHostActivity()).selectPage(0, false);
            }
        });
    }

    protected void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    protected void startAutoRefresh(List startOrders) {
        if (refreshTask == null) {
            // Row updates must run on the main thread, so each tick of the executor thread hops
            // there through this handler.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // Once a second, redraws the first two visible rows while their orders have status -1 or 11
            refreshTask = scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                    // Positions are read afresh on every tick, so scrolling changes which rows are
                    // checked.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    // NO_POSITION means nothing is laid out, and the tick then does nothing.
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                    }
                    else {
                        try {
                            // Example: with rows 2 to 4 visible, orders 2 and 3 are examined, and
                            // each is redrawn only if its status is "-1" or "11".
                            if (orders.size() >= 1 && orders.get(firstVisibleItemPosition) != null && orders.get(firstVisibleItemPosition) instanceof OrderItem) {
                                if (((OrderItem) orders.get(firstVisibleItemPosition)).getStatus().equals("-1") || ((OrderItem) orders.get(firstVisibleItemPosition)).getStatus().equals("11")) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posted again to the same main-thread handler, so the
                                            // redraw runs on a later pass of the message loop.
                                            adapter.notifyItemRangeChanged(firstVisibleItemPosition, 1);
                                        }
                                    });
                                }
                            }
                            // When the first visible row is the last index, get throws
                            // IndexOutOfBoundsException, which the catch below prints, ending this
                            // tick.
                            if (orders.size() >= 2 && orders.get(firstVisibleItemPosition + 1) != null && orders.get(firstVisibleItemPosition + 1) instanceof OrderItem) {
                                if (((OrderItem) orders.get(firstVisibleItemPosition + 1)).getStatus().equals("-1") || ((OrderItem) orders.get(firstVisibleItemPosition + 1)).getStatus().equals("11")) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemRangeChanged(firstVisibleItemPosition + 1, 1);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    }
                    });
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Does nothing when no timer is running, so pause, destroy and load paths can all call it;
     * after shutdownNow a later startAutoRefresh builds a new executor.
     */
    protected void stopAutoRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
            scheduledExecutorService.shutdownNow();
        }
    }
}
