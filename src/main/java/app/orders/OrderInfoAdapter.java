/*
 * Fills the text fields that order rows share and colors a status label from a StatusColor value,
 * for the subclasses that bind each row type.
 */
package app.orders;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.OrderItem;

import app.ui.attrs.GsonHolder;
import app.resources2.ThemeColor;
import app.ui.attrs.StatusColor;
import app.util2.DateHelper;

public abstract class OrderInfoAdapter extends MapStyleAdapter {
    protected void bindOrderInfo(OrderItem order, FontTextView displayText, FontTextView orderDate, FontTextView pickupAddress, LinearLayout dropOffLayout, FontTextView dropOffAddress) {
        // The string resource holds the placeholder @@order_id@@, and every occurrence of it is
        // replaced with the order id.
        displayText.setText(this.context.getResources().getString(R.string.order_info_text).replace("@@order_id@@", order.getId()));
        // The pickup date string is parsed by DateHelper and then reformatted with
        // GsonHolder.dateFormat for display.
        orderDate.setText(GsonHolder.dateFormat.format(DateHelper.getInstance().parseDate(order.getDate_pickup())));
        pickupAddress.setText(order.getPickup_address());
        // The drop-off row is shown only for a non-empty first drop-off address.
        // Otherwise it is hidden and takes no space.
        if (!TextUtils.isEmpty(order.getDropoff1_address())) {
            dropOffLayout.setVisibility(View.VISIBLE);
            dropOffAddress.setText(order.getDropoff1_address());
            return;
        }
        dropOffLayout.setVisibility(View.GONE);
    }

    protected void setStatusColor(FontTextView status, ThemeColor setColor) {
        // Compares by identity against the StatusColor constants. Each match sets a text color and
        // a matching rounded background drawable. Any other value leaves both unchanged, so a
        // reused view keeps the colors from its previous row.
        if (setColor == StatusColor.WHITE) {
            status.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            status.setBackground(ContextCompat.getDrawable(this.context, R.drawable.status_radius_white_background));
        } else if (setColor == StatusColor.GOLD) {
            status.setTextColor(ContextCompat.getColor(this.context, R.color.brand_yellow));
            status.setBackground(ContextCompat.getDrawable(this.context, R.drawable.status_radius_gold_background));
        } else if (setColor == StatusColor.GRAY) {
            status.setTextColor(ContextCompat.getColor(this.context, R.color.grey));
            status.setBackground(ContextCompat.getDrawable(this.context, R.drawable.status_radius_gray_background));
        } else if (setColor == StatusColor.GREEN) {
            status.setTextColor(ContextCompat.getColor(this.context, R.color.green));
            status.setBackground(ContextCompat.getDrawable(this.context, R.drawable.status_radius_green_background));
        } else if (setColor == StatusColor.RED) {
            status.setTextColor(ContextCompat.getColor(this.context, R.color.red));
            status.setBackground(ContextCompat.getDrawable(this.context, R.drawable.status_radius_red_background));
        }
    }
}
