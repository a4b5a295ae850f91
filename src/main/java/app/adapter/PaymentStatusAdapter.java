/*
 * Shows one row per payment in a RecyclerView, and picks which of nine preset layout rows is
 * visible from each payment's mode. setOrderAndPayments stores the order and the payment list and
 * rebinds everything. Item count and binding use only the payment list. Each bind hides the
 * leading icon on the first row only, then switches on the payment mode. Each mode with a case
 * shows exactly one row and hides the other eight.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PaymentItem;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class PaymentStatusAdapter extends RecyclerView.Adapter<PaymentStatusAdapter.PaymentViewHolder> {

    private Context context;
    private OrderItem order;
    /**
     * Raw list; elements are cast to PaymentItem when bound, so any other type fails there.
     */
    private List payments;

    public PaymentStatusAdapter(Context context) {
        this.context = context;
    }

    public void setOrderAndPayments(OrderItem order, List payments) {
        this.order = order;
        // The list is held by reference, so it should not be changed without calling this again.
        this.payments = payments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setOrderAndPayments call, counts as empty.
        return payments != null ? payments.size() : 0;
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup group = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(LayoutIds.payment_status_item,
                parent, false);
        return new PaymentViewHolder(group);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
        PaymentItem item = (PaymentItem) payments.get(position);
        // Only the first payment has no icon. The else branch is needed because holders are
        // recycled, and a holder that once showed row 0 would otherwise keep the icon hidden.
        if (position == 0) {
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
        }

        // Every case sets all nine rows because a recycled holder may still show a different
        // mode's row. A mode with no case here leaves the rows as the recycled view had them. A
        // null mode throws when the switch runs.
        switch (item.getPaymentMode()) {
            // Cash: only the cash row is visible.
            case CASH: {
                holder.cashRow.setVisibility(View.VISIBLE);
                holder.payMeRow.setVisibility(View.GONE);
                holder.payMeUnavailableRow.setVisibility(View.GONE);
                holder.octopusRow.setVisibility(View.GONE);
                holder.octopusUnavailableRow.setVisibility(View.GONE);
                holder.ailpayRow.setVisibility(View.GONE);
                holder.ailpayUnavailableRow.setVisibility(View.GONE);
                holder.wechatRow.setVisibility(View.GONE);
                holder.wechatUnavailableRow.setVisibility(View.GONE);
                break;
            }

            // PayMe available: only the PayMe row is shown.
            case PAYME: {
                holder.cashRow.setVisibility(View.GONE);
                holder.payMeRow.setVisibility(View.VISIBLE);
                holder.payMeUnavailableRow.setVisibility(View.GONE);
                holder.octopusRow.setVisibility(View.GONE);
                holder.octopusUnavailableRow.setVisibility(View.GONE);
                holder.ailpayRow.setVisibility(View.GONE);
                holder.ailpayUnavailableRow.setVisibility(View.GONE);
                holder.wechatRow.setVisibility(View.GONE);
                holder.wechatUnavailableRow.setVisibility(View.GONE);
                break;
            }

            // PayMe chosen but marked driver-not-available: the PayMe unavailable row replaces the
            // normal PayMe row.
            case PAYME_DRIVER_NOT_AVAILABLE: {
                holder.cashRow.setVisibility(View.GONE);
                holder.payMeRow.setVisibility(View.GONE);
                holder.payMeUnavailableRow.setVisibility(View.VISIBLE);
                holder.octopusRow.setVisibility(View.GONE);
                holder.octopusUnavailableRow.setVisibility(View.GONE);
                holder.ailpayRow.setVisibility(View.GONE);
                holder.ailpayUnavailableRow.setVisibility(View.GONE);
                holder.wechatRow.setVisibility(View.GONE);
                holder.wechatUnavailableRow.setVisibility(View.GONE);
                break;
            }

            // Octopus available: only the Octopus row is shown.
            case OCTOPUS: {
                holder.cashRow.setVisibility(View.GONE);
                holder.payMeRow.setVisibility(View.GONE);
                holder.payMeUnavailableRow.setVisibility(View.GONE);
                holder.octopusRow.setVisibility(View.VISIBLE);
                holder.octopusUnavailableRow.setVisibility(View.GONE);
                holder.ailpayRow.setVisibility(View.GONE);
                holder.ailpayUnavailableRow.setVisibility(View.GONE);
                holder.wechatRow.setVisibility(View.GONE);
                holder.wechatUnavailableRow.setVisibility(View.GONE);
                break;
            }

            // Octopus marked driver-not-available: only the Octopus unavailable row is shown.
            case OCTOPUS_DRIVER_NOT_AVAILABLE: {
                holder.cashRow.setVisibility(View.GONE);
                holder.payMeRow.setVisibility(View.GONE);
                holder.payMeUnavailableRow.setVisibility(View.GONE);
                holder.octopusRow.setVisibility(View.GONE);
                holder.octopusUnavailableRow.setVisibility(View.VISIBLE);
                holder.ailpayRow.setVisibility(View.GONE);
                holder.ailpayUnavailableRow.setVisibility(View.GONE);
                holder.wechatRow.setVisibility(View.GONE);
                holder.wechatUnavailableRow.setVisibility(View.GONE);
                break;
            }

            // Mode named AILPAY: only its normal row is shown.
            case AILPAY: {
                holder.cashRow.setVisibility(View.GONE);
                holder.payMeRow.setVisibility(View.GONE);
                holder.payMeUnavailableRow.setVisibility(View.GONE);
                holder.octopusRow.setVisibility(View.GONE);
                holder.octopusUnavailableRow.setVisibility(View.GONE);
                holder.ailpayRow.setVisibility(View.VISIBLE);
                holder.ailpayUnavailableRow.setVisibility(View.GONE);
                holder.wechatRow.setVisibility(View.GONE);
                holder.wechatUnavailableRow.setVisibility(View.GONE);
                break;
            }

            // AILPAY marked driver-not-available: only its unavailable row is shown.
            case AILPAY_DRIVER_NOT_AVAILABLE: {
                holder.cashRow.setVisibility(View.GONE);
                holder.payMeRow.setVisibility(View.GONE);
                holder.payMeUnavailableRow.setVisibility(View.GONE);
                holder.octopusRow.setVisibility(View.GONE);
                holder.octopusUnavailableRow.setVisibility(View.GONE);
                holder.ailpayRow.setVisibility(View.GONE);
                holder.ailpayUnavailableRow.setVisibility(View.VISIBLE);
                holder.wechatRow.setVisibility(View.GONE);
                holder.wechatUnavailableRow.setVisibility(View.GONE);
                break;
            }

            // WeChat available: only the WeChat row is shown.
            case WECHAT: {
                holder.cashRow.setVisibility(View.GONE);
                holder.payMeRow.setVisibility(View.GONE);
                holder.payMeUnavailableRow.setVisibility(View.GONE);
                holder.octopusRow.setVisibility(View.GONE);
                holder.octopusUnavailableRow.setVisibility(View.GONE);
                holder.ailpayRow.setVisibility(View.GONE);
                holder.ailpayUnavailableRow.setVisibility(View.GONE);
                holder.wechatRow.setVisibility(View.VISIBLE);
                holder.wechatUnavailableRow.setVisibility(View.GONE);
                break;
            }

            // WeChat marked driver-not-available: only the WeChat unavailable row is shown.
            case WECHAT_DRIVER_NOT_AVAILABLE: {
                holder.cashRow.setVisibility(View.GONE);
                holder.payMeRow.setVisibility(View.GONE);
                holder.payMeUnavailableRow.setVisibility(View.GONE);
                holder.octopusRow.setVisibility(View.GONE);
                holder.octopusUnavailableRow.setVisibility(View.GONE);
                holder.ailpayRow.setVisibility(View.GONE);
                holder.ailpayUnavailableRow.setVisibility(View.GONE);
                holder.wechatRow.setVisibility(View.GONE);
                holder.wechatUnavailableRow.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Looks up the icon and the nine rows once per inflated view, so binding only toggles
     * visibility.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        LinearLayout cashRow;
        LinearLayout payMeRow;
        LinearLayout payMeUnavailableRow;
        LinearLayout octopusRow;
        LinearLayout octopusUnavailableRow;
        LinearLayout ailpayRow;
        LinearLayout ailpayUnavailableRow;
        LinearLayout wechatRow;
        LinearLayout wechatUnavailableRow;

        /**
         * Each row field must exist in payment_status_item; a missing id leaves the field null and
         * the bind fails.
         */
        public PaymentViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(ViewIds.payment_icon);
            cashRow = itemView.findViewById(ViewIds.cash_row);
            payMeRow = itemView.findViewById(ViewIds.payme_row);
            payMeUnavailableRow = itemView.findViewById(ViewIds.payme_unavailable_row);
            octopusRow = itemView.findViewById(ViewIds.octopus_row);
            octopusUnavailableRow = itemView.findViewById(ViewIds.octopus_unavailable_row);
            ailpayRow = itemView.findViewById(ViewIds.ailpay_row);
            ailpayUnavailableRow = itemView.findViewById(ViewIds.ailpay_unavailable_row);
            wechatRow = itemView.findViewById(ViewIds.wechat_row);
            wechatUnavailableRow = itemView.findViewById(ViewIds.wechat_unavailable_row);
        }
    }
}
