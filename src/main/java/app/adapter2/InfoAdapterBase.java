/*
 * Fills the shared parts of an order card and colours its status label. bindOrderInfo builds the
 * order id and address lines by putting an OrderItem's values into string resources that hold
 * @@...@@ placeholders. It also formats the pickup time and renders the addresses as HTML.
 * applyStatusColor pairs each ThemeColor with a text colour and a background drawable. Both
 * methods read the context field that OrderListAdapter declares, so that field must be set before
 * any binding happens.
 */
package app.adapter2;

import app.helper.DateUtils;
import app.helper.HtmlTextHelper;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.OrderItem;

import java.text.DateFormat;
import java.util.Date;

import app.resources2.ColorIds;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.ThemeColor;

public abstract class InfoAdapterBase extends MapAdapterBase {
    protected void bindOrderInfo(OrderItem orderItem, FontTextView orderIdText, FontTextView dateText, FontTextView pickupAddressText, LinearLayout dropoffLayout, FontTextView dropoffAddressText) {
        String orderId = context.getResources().getString(ResourceIds.orderIdTemplate).replace("@@order_id@@", orderItem.getId());

        orderIdText.setText(orderId);

        String pickup = context.getString(ResourceIds.pickupAddressTemplate).replace("@@address@@", orderItem.getPickup_address());
        String dropoff = context.getString(ResourceIds.dropoffAddressTemplate).replace("@@address@@", orderItem.getDropoff1_address() == null ? "" : orderItem.getDropoff1_address());
        DateFormat pickupDateFormat = DateFormats.DATE_TIME_AM_PM_FORMAT;
        DateUtils dateUtils = DateUtils.getInstance();
        Date pickupDate = dateUtils.utcToLocal(orderItem.getDate_pickup());

        dateText.setText(pickupDateFormat.format(pickupDate));

        // Entities are decoded before Html.fromHtml, so markup that arrives entity-encoded in the
        // address is rendered rather than shown as literal tags. When the pickup address is empty,
        // the pickup view keeps its current text.
        if (!TextUtils.isEmpty(orderItem.getPickup_address())) {
            String unescapePickup = HtmlTextHelper.getInstance().unescapeHtmlEntities(pickup);

            pickupAddressText.setText(Html.fromHtml(unescapePickup, Html.FROM_HTML_MODE_LEGACY));
        }

        // Both branches set visibility. A recycled card that showed a drop-off for an earlier
        // order is therefore hidden again when this order has none.
        if (!TextUtils.isEmpty(orderItem.getDropoff1_address())) {
            dropoffLayout.setVisibility(View.VISIBLE);

            String unescapeDropoff = HtmlTextHelper.getInstance().unescapeHtmlEntities(dropoff);
            dropoffAddressText.setText(Html.fromHtml(unescapeDropoff, Html.FROM_HTML_MODE_LEGACY));
        }
        else {
            dropoffLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each matching colour returns early. Any other value, null included, leaves the view's colour
     * and background unchanged, because == against a null enum reference is simply false.
     */
    protected void applyStatusColor(FontTextView textView, ThemeColor themeColor) {
        if (themeColor == ThemeColor.WHITE) {
            textView.setTextColor(ContextCompat.getColor(context, ColorIds.statusWhiteText));
            textView.setBackground(ContextCompat.getDrawable(context, DrawableIds.statusWhiteBackground));

            return;
        }

        if (themeColor == ThemeColor.GOLD) {
            textView.setTextColor(ContextCompat.getColor(context, ColorIds.statusGoldText));
            textView.setBackground(ContextCompat.getDrawable(context, DrawableIds.statusGoldBackground));

            return;
        }

        if (themeColor == ThemeColor.GRAY) {
            textView.setTextColor(ContextCompat.getColor(context, ColorIds.statusGrayText));
            textView.setBackground(ContextCompat.getDrawable(context, DrawableIds.statusGrayBackground));

            return;
        }

        if (themeColor == ThemeColor.GREEN) {
            textView.setTextColor(ContextCompat.getColor(context, ColorIds.statusGreenText));
            textView.setBackground(ContextCompat.getDrawable(context, DrawableIds.statusGreenBackground));

            return;
        }

        if (themeColor == ThemeColor.RED) {
            textView.setTextColor(ContextCompat.getColor(context, ColorIds.statusRedText));
            textView.setBackground(ContextCompat.getDrawable(context, DrawableIds.statusRedBackground));
        }
    }
}
