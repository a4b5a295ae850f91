/*
 * Binds the plain card layout: bindOrderInfo fills the title, status, price, details and date
 * views, and a tap on the header passes the order to the listener's onOrderSelected. Exceptions
 * are printed and end the binding.
 */
package app.order.holder;

import android.view.View;

import app.adapter2.RideListAdapter.PlainViewHolder;

import com.syratro.syratro.model.OrderItem;

public abstract class BasicOrderHolder extends PickupMapHolder {

    protected void bindBasicCard(final OrderItem order, PlainViewHolder holder) {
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
