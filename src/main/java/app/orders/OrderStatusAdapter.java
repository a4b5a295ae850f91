/*
 * Binds each order history row by its status string. bindOrderHolder takes the OrderItem at the
 * position and passes it through five status groups, each checking for its own status strings. A
 * matching branch casts the holder to the class that getItemViewType chose for that status, sets
 * the label text, any description and the color, then calls the row binder inherited from
 * OrderBindAdapter. No status string appears in two groups, so at most one branch runs per row.
 * The constructor fills the shared fields that the parent classes read.
 */
package app.orders;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.OrderItem;

import java.util.List;

import app.history.OrderBindAdapter;
import app.ui.attrs.StatusColor;

public class OrderStatusAdapter extends OrderBindAdapter {
    /**
     * Stores the fields inherited from OrderHistoryAdapter and calls no notify. The list given
     * here is read once RecyclerView first asks for the item count.
     */
    public OrderStatusAdapter(Activity activity, Context context, OrderHistoryAdapter.OrderClickListener listener, List<Object> orders, CityItem city) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.orders = orders;
        this.city = city;
    }

    /**
     * Handles statuses -1, 11, 12, 13 and 14, which getItemViewType maps to types 4, 4, 5, 6 and
     * 7. Each cast depends on that mapping: type 7 builds a MapDriverHolder, so the cast in the 14
     * branch succeeds. Changing the mapping without changing the matching cast here throws
     * ClassCastException.
     */
    private void bindNewStatus(OrderItem order, RecyclerView.ViewHolder holder) {
        if (order.getStatus().equals("-1")) {
            // -1 and 11 share the label text and the row binder and differ only in color, white
            // versus gold.
            OrderHistoryAdapter2.WaitingTimeHolder newHolder = (OrderHistoryAdapter2.WaitingTimeHolder) holder;
            newHolder.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_new));
            setStatusColor(newHolder.displayStatusText, StatusColor.WHITE);
            bindNewOrderRow(order, newHolder);
        }
        if (order.getStatus().equals("11")) {
            OrderHistoryAdapter2.WaitingTimeHolder newHolder2 = (OrderHistoryAdapter2.WaitingTimeHolder) holder;
            newHolder2.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_new));
            setStatusColor(newHolder2.displayStatusText, StatusColor.GOLD);
            bindNewOrderRow(order, newHolder2);
        }
        if (order.getStatus().equals("12")) {
            // This branch and the 13 branch also set a description line below the label text.
            OrderHistoryAdapter2.OrderSummaryHolder cancelHolder = (OrderHistoryAdapter2.OrderSummaryHolder) holder;
            cancelHolder.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_cancel));
            cancelHolder.orderDescription.setText(this.context.getResources().getString(R.string.order_status_cancel_desc));
            setStatusColor(cancelHolder.displayStatusText, StatusColor.RED);
            bindCancelOrderRow(order, cancelHolder);
        }
        if (order.getStatus().equals("13")) {
            OrderHistoryAdapter2.OrderDescriptionHolder expiryHolder = (OrderHistoryAdapter2.OrderDescriptionHolder) holder;
            expiryHolder.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_expiry));
            expiryHolder.orderDescription.setText(this.context.getResources().getString(R.string.order_status_expiry_desc));
            setStatusColor(expiryHolder.displayStatusText, StatusColor.GRAY);
            bindExpiryOrderRow(order, expiryHolder);
        }
        if (order.getStatus().equals("14")) {
            // Status 14 alone gets the type 7 MapDriverHolder, the holder class that
            // MapStyleAdapter.applyMapStyle takes and onViewRecycled resets.
            OrderHistoryAdapter2.MapDriverHolder acceptHolder = (OrderHistoryAdapter2.MapDriverHolder) holder;
            acceptHolder.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_accept));
            setStatusColor(acceptHolder.displayStatusText, StatusColor.GOLD);
            bindAcceptOrderRow(order, acceptHolder);
        }
    }

    /**
     * Handles statuses 21, 22, 24, 25 and 26. Status 21 gets a type 8 MapStatusHolder with a gold
     * label and bindDriverArriveRow. The rest get a type 9 HistoryMapHolder with a red label, a
     * description and bindAcceptCancelRow.
     */
    private void bindPickupStatus(OrderItem order, RecyclerView.ViewHolder holder) {
        if (order.getStatus().equals("21")) {
            // MapStatusHolder is the holder class that MapStyleAdapter.applyMapStyleAndWatermark
            // takes. Statuses 21, 31, 41, 51 and 59 all bind it through bindDriverArriveRow.
            OrderHistoryAdapter2.MapStatusHolder picupHolder = (OrderHistoryAdapter2.MapStatusHolder) holder;
            picupHolder.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup));
            setStatusColor(picupHolder.displayStatusText, StatusColor.GOLD);
            bindDriverArriveRow(order, picupHolder);
        }
        if (order.getStatus().equals("22")) {
            // Each type 9 branch sets both the label and the description line before calling
            // bindAcceptCancelRow, and all of them use the red label.
            OrderHistoryAdapter2.HistoryMapHolder pickupHolder = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            pickupHolder.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_accept_driver_late));
            pickupHolder.orderDescription.setText(this.context.getResources().getString(R.string.order_status_accept_driver_late_desc));
            setStatusColor(pickupHolder.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, pickupHolder);
        }
        if (order.getStatus().equals("24")) {
            OrderHistoryAdapter2.HistoryMapHolder pickupHolder2 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            pickupHolder2.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_accept_driver_no_signal));
            pickupHolder2.orderDescription.setText(this.context.getResources().getString(R.string.order_status_accept_driver_no_signal_desc));
            setStatusColor(pickupHolder2.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, pickupHolder2);
        }
        if (order.getStatus().equals("25")) {
            OrderHistoryAdapter2.HistoryMapHolder pickupHolder3 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            pickupHolder3.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_accept_user_cancel));
            pickupHolder3.orderDescription.setText(this.context.getResources().getString(R.string.order_status_accept_user_cancel_desc));
            setStatusColor(pickupHolder3.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, pickupHolder3);
        }
        if (order.getStatus().equals("26")) {
            OrderHistoryAdapter2.HistoryMapHolder pickupHolder4 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            pickupHolder4.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_accept_driver_cancel));
            pickupHolder4.orderDescription.setText(this.context.getResources().getString(R.string.order_status_accept_driver_cancel_desc));
            setStatusColor(pickupHolder4.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, pickupHolder4);
        }
    }

    /**
     * Statuses 31 to 37 follow the same pattern. 31 is a type 8 row with a gold label, and 32, 34,
     * 35, 36 and 37 are type 9 rows with red labels and descriptions.
     */
    private void bindArriveStatus(OrderItem order, RecyclerView.ViewHolder holder) {
        if (order.getStatus().equals("31")) {
            OrderHistoryAdapter2.MapStatusHolder arriveHolder = (OrderHistoryAdapter2.MapStatusHolder) holder;
            arriveHolder.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_start_ride));
            setStatusColor(arriveHolder.displayStatusText, StatusColor.GOLD);
            bindDriverArriveRow(order, arriveHolder);
        }
        if (order.getStatus().equals("32")) {
            OrderHistoryAdapter2.HistoryMapHolder arriveHolder2 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            arriveHolder2.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_driver_late));
            arriveHolder2.orderDescription.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_driver_late_desc));
            setStatusColor(arriveHolder2.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, arriveHolder2);
        }
        if (order.getStatus().equals("34")) {
            OrderHistoryAdapter2.HistoryMapHolder arriveHolder3 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            arriveHolder3.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_driver_no_signal));
            arriveHolder3.orderDescription.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_driver_no_signal_desc));
            setStatusColor(arriveHolder3.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, arriveHolder3);
        }
        if (order.getStatus().equals("35")) {
            OrderHistoryAdapter2.HistoryMapHolder arriveHolder4 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            arriveHolder4.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_user_cancel));
            arriveHolder4.orderDescription.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_user_cancel_desc));
            setStatusColor(arriveHolder4.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, arriveHolder4);
        }
        if (order.getStatus().equals("36")) {
            OrderHistoryAdapter2.HistoryMapHolder arriveHolder5 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            arriveHolder5.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_driver_cancel));
            arriveHolder5.orderDescription.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_driver_cancel_desc));
            setStatusColor(arriveHolder5.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, arriveHolder5);
        }
        if (order.getStatus().equals("37")) {
            OrderHistoryAdapter2.HistoryMapHolder arriveHolder6 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            arriveHolder6.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_user_no_show));
            arriveHolder6.orderDescription.setText(this.context.getResources().getString(R.string.order_status_arrive_pickup_user_no_show_desc));
            setStatusColor(arriveHolder6.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, arriveHolder6);
        }
    }

    /**
     * Statuses 41 to 45 also follow it. 41 binds a type 8 row in gold, and 42, 44 and 45 bind type
     * 9 rows in red with a description.
     */
    private void bindRideStatus(OrderItem order, RecyclerView.ViewHolder holder) {
        if (order.getStatus().equals("41")) {
            OrderHistoryAdapter2.MapStatusHolder rideHolder = (OrderHistoryAdapter2.MapStatusHolder) holder;
            rideHolder.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_arrive_dropoff));
            setStatusColor(rideHolder.displayStatusText, StatusColor.GOLD);
            bindDriverArriveRow(order, rideHolder);
        }
        if (order.getStatus().equals("42")) {
            OrderHistoryAdapter2.HistoryMapHolder rideHolder2 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            rideHolder2.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_start_ride_driver_late));
            rideHolder2.orderDescription.setText(this.context.getResources().getString(R.string.order_status_start_ride_driver_late_desc));
            setStatusColor(rideHolder2.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, rideHolder2);
        }
        if (order.getStatus().equals("44")) {
            OrderHistoryAdapter2.HistoryMapHolder rideHolder3 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            rideHolder3.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_start_ride_driver_no_signal));
            rideHolder3.orderDescription.setText(this.context.getResources().getString(R.string.order_status_start_ride_driver_no_signal_desc));
            setStatusColor(rideHolder3.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, rideHolder3);
        }
        if (order.getStatus().equals("45")) {
            OrderHistoryAdapter2.HistoryMapHolder rideHolder4 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            rideHolder4.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_start_ride_user_cancel));
            rideHolder4.orderDescription.setText(this.context.getResources().getString(R.string.order_status_start_ride_user_cancel_desc));
            setStatusColor(rideHolder4.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, rideHolder4);
        }
    }

    /**
     * For statuses 51, 52, 54 and 59, 51 gets the only green label. 59 also uses the type 8 row
     * and bindDriverArriveRow, but in gold. 52 and 54 are type 9 rows in red.
     */
    private void bindCompleteStatus(OrderItem order, RecyclerView.ViewHolder holder) {
        if (order.getStatus().equals("51")) {
            OrderHistoryAdapter2.MapStatusHolder completeHolder = (OrderHistoryAdapter2.MapStatusHolder) holder;
            completeHolder.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_complete_ride));
            setStatusColor(completeHolder.displayStatusText, StatusColor.GREEN);
            bindDriverArriveRow(order, completeHolder);
        }
        if (order.getStatus().equals("52")) {
            OrderHistoryAdapter2.HistoryMapHolder completeHolder2 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            completeHolder2.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_arrive_dropoff_driver_late));
            completeHolder2.orderDescription.setText(this.context.getResources().getString(R.string.order_status_arrive_dropoff_driver_late_desc));
            setStatusColor(completeHolder2.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, completeHolder2);
        }
        if (order.getStatus().equals("54")) {
            OrderHistoryAdapter2.HistoryMapHolder completeHolder3 = (OrderHistoryAdapter2.HistoryMapHolder) holder;
            completeHolder3.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_arrive_dropoff_driver_no_signal));
            completeHolder3.orderDescription.setText(this.context.getResources().getString(R.string.order_status_arrive_dropoff_driver_no_signal_desc));
            setStatusColor(completeHolder3.displayStatusText, StatusColor.RED);
            bindAcceptCancelRow(order, completeHolder3);
        }
        if (order.getStatus().equals("59")) {
            OrderHistoryAdapter2.MapStatusHolder completeHolder4 = (OrderHistoryAdapter2.MapStatusHolder) holder;
            completeHolder4.displayStatusText.setText(this.context.getResources().getString(R.string.order_status_complete_ride_manual));
            setStatusColor(completeHolder4.displayStatusText, StatusColor.GOLD);
            // Status 59 shares its row binder with 51 and differs only in label text and color.
            bindDriverArriveRow(order, completeHolder4);
        }
    }

    @Override
    protected void bindOrderHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast expects an OrderItem at this position. In OrderHistoryAdapter.getItemViewType,
        // the branches that yield types 4 to 9 test for OrderItem first.
        OrderItem order = (OrderItem) this.orders.get(position);
        if (order != null) {
            // All five groups run in turn instead of one dispatch. Because no status string
            // appears in two groups, at most one branch sets the views. Status 0 gets a type 4 row
            // from getItemViewType but matches no branch here, so nothing is bound for it.
            bindNewStatus(order, holder);
            bindPickupStatus(order, holder);
            bindArriveStatus(order, holder);
            bindRideStatus(order, holder);
            bindCompleteStatus(order, holder);
        }
    }
}
