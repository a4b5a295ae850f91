/*
 * Shows one row per PaymentItem for a single OrderItem in a ListView-style widget; in each handled
 * payment mode, exactly one of five sub-layouts is made visible. setData stores the order and the
 * list together and redraws. getView reuses rows through a PaymentViewHolder kept in the row's
 * tag, hides the separator above the first row, and then sets the visibility of all five
 * sub-layouts so a reused row drops whatever its previous item showed. Only a PAYME row can be
 * tapped. It is styled as active and wired to the PaymentListener only while the current time lies
 * in a window that starts at the order's pickup time and the order's status allows it, and the
 * click checks the time window again before reporting the item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PaymentItem;

import java.util.Date;
import java.util.List;

import app.util2.DateHelper;

public class PaymentOptionAdapter extends BaseAdapter {

    private Context context;

    private PaymentListener listener;

    /**
     * Only the PAYME case reads this order, using its pickup date and status.
     */
    private OrderItem order;
    private List<PaymentItem> payments;

    public interface PaymentListener {
        void onPaymentSelected(PaymentItem item);
    }

    public PaymentOptionAdapter (Context context, PaymentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The order and payments are set in one call, so the PAYME checks see the order that belongs
     * to the list being shown.
     */
    public void setData (OrderItem order, List<PaymentItem> payments) {
        this.order = order;
        this.payments = payments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount () {
        if (payments != null) {
            return payments.size();
        }
        return 0;
    }

    @Override
    public Object getItem (int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId (int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        PaymentViewHolder holder;
        // A null convertView means no row is offered for reuse, so the layout is inflated and its
        // eight child views are looked up once and cached in the tag.
        if (convertView == null) {
            holder = new PaymentViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.payment_option_layout, null);
            holder.setSeparator((ImageView) convertView.findViewById(R.id.separator));
            holder.setCashLayout((LinearLayout) convertView.findViewById(R.id.cash_layout));
            holder.setPaymeLayout((LinearLayout) convertView.findViewById(R.id.payme_layout));
            holder.setPaymeText((FontTextView) convertView.findViewById(R.id.payme_text));
            holder.setPaymeRightImage((ImageView) convertView.findViewById(R.id.payme_right_image));
            holder.setPaymeNotAvailableLayout((LinearLayout) convertView.findViewById(R.id.payme_not_available_layout));
            holder.setOctopusLayout((LinearLayout) convertView.findViewById(R.id.octopus_layout));
            holder.setOctopusNotAvailableLayout((LinearLayout) convertView.findViewById(R.id.octopus_not_available_layout));
            convertView.setTag(holder);
        } else {
            holder = (PaymentViewHolder) convertView.getTag();
        }

        final PaymentItem item = payments.get(position);
        // Only the first row hides its separator; the else branch restores it on recycled views
        // that were once at position 0.
        if (position == 0) {
            holder.getSeparator().setVisibility(View.GONE);
        } else {
            holder.getSeparator().setVisibility(View.VISIBLE);
        }
        // Each case sets all five sub-layouts, so a reused row never keeps the one its previous
        // item showed; a mode with no case here leaves the row as it was.
        switch (item.getPaymentMode()) {
            case CASH:
                holder.getCashLayout().setVisibility(View.VISIBLE);
                holder.getPaymeLayout().setVisibility(View.GONE);
                holder.getPaymeNotAvailableLayout().setVisibility(View.GONE);
                holder.getOctopusLayout().setVisibility(View.GONE);
                holder.getOctopusNotAvailableLayout().setVisibility(View.GONE);
                break;
            case PAYME:
                holder.getCashLayout().setVisibility(View.GONE);
                holder.getPaymeLayout().setVisibility(View.VISIBLE);
                // PayMe can be chosen only from pickup until 120 minutes later, and not for orders in status 11, 12 or 13
                final Date pickupDate = order.getDate_pickup();
                // Example: a pickup at 14:00 gives an end of 16:00, and the row is active only
                // while now falls between the two; how the exact boundaries count is decided by
                // isBetween.
                final Date endDate = DateHelper.getInstance().addMinutes(pickupDate, 120);
                // This test runs once when the row is bound, and the row's look does not change by
                // itself when the window closes, which is why the click handler checks the time
                // again.
                if (DateHelper.getInstance().isBetween(DateHelper.getInstance().now(), pickupDate, endDate)
                        && !order.getStatus().equals("11")
                        && !order.getStatus().equals("12")
                        && !order.getStatus().equals("13")) {
                    // Active styling: the payme text colour, the right arrow image and the payme
                    // background, plus a click listener.
                    holder.getPaymeText().setTextColor(ContextCompat.getColor(context, R.color.payme));
                    holder.getPaymeRightImage().setVisibility(View.VISIBLE);
                    holder.getPaymeLayout().setBackground(ContextCompat.getDrawable(context, R.drawable.payme_background));
                    holder.getPaymeLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick (View v) {
                            // Only the time window is checked here, not the status, because the
                            // row may have been drawn while the window was still open; a tap after
                            // it closes is ignored without feedback.
                            if (DateHelper.getInstance().isBetween(DateHelper.getInstance().now(), pickupDate, endDate)) {
                                listener.onPaymentSelected(item);
                            }
                        }
                    });
                } else {
                    // Inactive styling undoes each active change, including removing the click
                    // listener, because a reused row may have been active for an earlier item.
                    holder.getPaymeText().setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.getPaymeRightImage().setVisibility(View.GONE);
                    holder.getPaymeLayout().setBackground(null);
                    holder.getPaymeLayout().setOnClickListener(null);
                }
                holder.getPaymeNotAvailableLayout().setVisibility(View.GONE);
                holder.getOctopusLayout().setVisibility(View.GONE);
                holder.getOctopusNotAvailableLayout().setVisibility(View.GONE);
                break;
            // Each not-available variant shows its own layout in place of the main one for that
            // mode.
            case PAYME_DRIVER_NOT_AVAILABLE:
                holder.getCashLayout().setVisibility(View.GONE);
                holder.getPaymeLayout().setVisibility(View.GONE);
                holder.getPaymeNotAvailableLayout().setVisibility(View.VISIBLE);
                holder.getOctopusLayout().setVisibility(View.GONE);
                holder.getOctopusNotAvailableLayout().setVisibility(View.GONE);
                break;
            case OCTOPUS:
                holder.getCashLayout().setVisibility(View.GONE);
                holder.getPaymeLayout().setVisibility(View.GONE);
                holder.getPaymeNotAvailableLayout().setVisibility(View.GONE);
                holder.getOctopusLayout().setVisibility(View.VISIBLE);
                holder.getOctopusNotAvailableLayout().setVisibility(View.GONE);
                break;
            case OCTOPUS_DRIVER_NOT_AVAILABLE:
                holder.getCashLayout().setVisibility(View.GONE);
                holder.getPaymeLayout().setVisibility(View.GONE);
                holder.getPaymeNotAvailableLayout().setVisibility(View.GONE);
                holder.getOctopusLayout().setVisibility(View.GONE);
                holder.getOctopusNotAvailableLayout().setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    /**
     * Caches the row's child views found once at inflation; its accessors only read and write
     * these fields.
     */
    class PaymentViewHolder {

        private ImageView separator;

        private LinearLayout cashLayout;

        private LinearLayout paymeLayout;
        private FontTextView paymeText;
        private ImageView paymeRightImage;
        private LinearLayout paymeNotAvailableLayout;

        private LinearLayout octopusLayout;
        private LinearLayout octopusNotAvailableLayout;

        public ImageView getSeparator () {
            return separator;
        }

        public void setSeparator (ImageView separator) {
            this.separator = separator;
        }

        public LinearLayout getCashLayout () {
            return cashLayout;
        }

        public void setCashLayout (LinearLayout cashLayout) {
            this.cashLayout = cashLayout;
        }

        public LinearLayout getPaymeLayout () {
            return paymeLayout;
        }

        public void setPaymeLayout (LinearLayout paymeLayout) {
            this.paymeLayout = paymeLayout;
        }

        public FontTextView getPaymeText () {
            return paymeText;
        }

        public void setPaymeText (FontTextView paymeText) {
            this.paymeText = paymeText;
        }

        public ImageView getPaymeRightImage () {
            return paymeRightImage;
        }

        public void setPaymeRightImage (ImageView paymeRightImage) {
            this.paymeRightImage = paymeRightImage;
        }

        public LinearLayout getPaymeNotAvailableLayout () {
            return paymeNotAvailableLayout;
        }

        public void setPaymeNotAvailableLayout (LinearLayout paymeNotAvailableLayout) {
            this.paymeNotAvailableLayout = paymeNotAvailableLayout;
        }

        public LinearLayout getOctopusLayout () {
            return octopusLayout;
        }

        public void setOctopusLayout(LinearLayout octopusLayout) {
            this.octopusLayout = octopusLayout;
        }

        public LinearLayout getOctopusNotAvailableLayout () {
            return octopusNotAvailableLayout;
        }

        public void setOctopusNotAvailableLayout(LinearLayout octopusNotAvailableLayout) {
            this.octopusNotAvailableLayout = octopusNotAvailableLayout;
        }
    }
}
