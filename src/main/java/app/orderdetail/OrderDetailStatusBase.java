/*
 * Reacts to order updates on the detail screen by choosing, from the old and new status codes,
 * which views to reset, whether to redraw the route, and what to refresh or schedule.
 * onOrderChanged compares the two items. handlePendingStatus acts once each time the map becomes
 * ready. refreshOrderViews runs every status updater against the session order in a fixed
 * sequence.
 */
package app.orderdetail;

import android.text.TextUtils;
import android.view.View;

import com.syratro.syratro.model.OrderItem;

import app.ui.attrs.AppSession;
import app.notify.OrderNotifier;

public abstract class OrderDetailStatusBase extends OrderDetailBase {
    /**
     * A change from "11" to "14" resets the status views, and any status change redraws the route.
     * While topSheet is in that state, some new statuses reset views and others refresh the meter.
     * Statuses 14, 21, 31 and 41 schedule a pickup reminder and fetch an estimate when the session
     * order has estimate points.
     */
    protected void onOrderChanged(OrderItem oldItem, OrderItem newItem) {
        if (oldItem != null && newItem != null && !TextUtils.isEmpty(oldItem.getStatus()) && !TextUtils.isEmpty(newItem.getStatus())) {
            if (oldItem.getStatus().equals("11") && newItem.getStatus().equals("14")) {
                resetStatusViews();
            }
        }

        if (oldItem != null && !TextUtils.isEmpty(oldItem.getStatus()) && !TextUtils.isEmpty(newItem.getStatus()) && !oldItem.getStatus().equals(newItem.getStatus())) {
            drawMapRoute();
        }

        // sheet state 5
        if (topSheet.getState() == 5) {
            if (!TextUtils.isEmpty(newItem.getStatus()) && (newItem.getStatus().equals("14") || newItem.getStatus().equals("21"))) {
                resetStatusViews();
            }

            if (!TextUtils.isEmpty(newItem.getStatus()) && (newItem.getStatus().equals("31") || newItem.getStatus().equals("41") || newItem.getStatus().equals("51") || newItem.getStatus().equals("59"))) {
                refreshMeterState();
            }
        }

        if (!TextUtils.isEmpty(newItem.getStatus()) && (newItem.getStatus().equals("14") || newItem.getStatus().equals("21") || newItem.getStatus().equals("31") || newItem.getStatus().equals("41"))) {
            if (AppSession.getInstance().getOrderItem() != null && AppSession.getInstance().getOrderItem().getEstimatePointItemList() != null) {
                fetchEstimate(newItem);
            }
            OrderNotifier.getInstance().scheduleReminder(getHostActivity(), newItem.getId(), newItem.getDate_pickup());
        }
    }

    protected void handlePendingStatus(OrderItem newItem) {
        if (mapReady) {
            // Clearing the flag first means the reset and route fetch run only once until mapReady
            // becomes true again.
            mapReady = false;
            if (newItem.getStatus().equals("14") || newItem.getStatus().equals("21") || newItem.getStatus().equals("31") || newItem.getStatus().equals("41") || newItem.getStatus().equals("51") || newItem.getStatus().equals("59")) {
                resetStatusViews();
            }
            fetchRoute(newItem);
        }
    }

    protected void refreshOrderViews() {
        OrderItem orderItem = AppSession.getInstance().getOrderItem();
        if (orderItem == null) return;

        // All five updaters receive the same session order, in this order.
        updateNewOrderStatus(orderItem);
        updateAcceptStatus(orderItem);
        updateStartRideStatus(orderItem);
        updateDropoffStatus(orderItem);
        updateCompleteStatus(orderItem);

        // Nothing in this method hides the layout again once it is shown.
        if (paymentLayout.getVisibility() == View.GONE) paymentLayout.setVisibility(View.VISIBLE);
    }
}
