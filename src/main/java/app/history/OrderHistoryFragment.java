/*
 * Implements the concrete order history screen. It inflates its layout, binds the views the base
 * classes use, and wires up the list and adapter. Loading follows the lifecycle: onResume reloads
 * with the loader shown, while onPause, onDestroy and opening an order's detail all stop the
 * delayed reload and the background poller.
 */
package app.history;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.dortalia.main.BaseDortaliaActivity;
import com.syratro.syratro.activity.orderDetail.OrderDetailActivity;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.PushMessageItem;

import app.bundles.BundleFactory;
import app.util2.DisplayHelper;

public class OrderHistoryFragment extends OrderHistoryLoader {

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.history_fragment_layout, container, false);
    }

    @Override
    protected void setupContent() {
        // The recycler view is set up before the adapter so the list already has its layout
        // manager. Both steps need the views bound in bindViews.
        setupRecyclerView();
        setupAdapter();
    }

    @Override
    protected void bindViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);

        backgroundLayout = rootView.findViewById(R.id.background_layout);
        noRecordLayout = rootView.findViewById(R.id.no_record_layout);
        goCallTaxiButton = (GhostButton) noRecordLayout.findViewById(R.id.go_call_taxi_button);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_swipe);
        orderList = rootView.findViewById(R.id.order_list_recycle_layout);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hasActiveOrders = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelRefreshTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag and the handler keeps refreshRunnable from reloading while paused, and
        // cancelRefreshTask stops the background poller thread.
        hasActiveOrders = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelRefreshTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables order taps, which orderHandled blocked after the last detail open.
        orderHandled = false;

        if (hasActiveOrders) {
            startPollingOrderStatus(orders);
        }
        // Always reloads with the loader shown. The response re-arms polling and the timed reload
        // if active orders remain.
        loadOrders(true);
    }

    @Override
    public void openOrderDetail(final Activity activity, final PushMessageItem pushMessageItem) {
        hasActiveOrders = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelRefreshTask();
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // Without a push item, the detail screen gets no extras.
        if (pushMessageItem != null) {
            pushMessageItem.setRedirectPage(true);
            intent.putExtras(BundleFactory.getInstance().pushMessageBundle(pushMessageItem));
        }
        // The detail screen is started for a result under request code 400, then the host plays
        // its forward slide animation.
        activity.startActivityForResult(intent, 400);
        ((BaseDortaliaActivity) activity).animateForward();
    }
}
