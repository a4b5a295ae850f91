/*
 * Binds the compact card layout the same way as the plain card: shared order fields through
 * bindOrderInfo and a header tap that hands the order to the listener. Any exception is printed
 * and ends the binding.
 */
package app.order.holder;

import android.view.View;

import app.adapter2.RideListAdapter.CompactViewHolder;

import com.syratro.syratro.model.OrderItem;

public abstract class SimpleOrderHolder extends BasicOrderHolder {

    protected void bindSimpleCard(final OrderItem order, CompactViewHolder holder) {
        try {
            bindOrderInfo(order, holder.titleText, holder.statusText, holder.priceText, holder.detailsLayout, holder.dateText);
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOrderSelected(order);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
