/*
 * Binds an order card that has an animated action icon and an action line chosen from the order.
 * bindAnimatedCard fills the shared fields through bindOrderInfo and routes header taps to the
 * listener. It then starts the icon animation and picks the action text: a pickup-time notice when
 * option 39 is present, no text when the time gap is 0 seconds or the driver count is 0 or less,
 * or otherwise a count and seconds filled into a template. An exception is printed and skips the
 * remaining steps.
 */
package app.order.holder;

import app.adapter2.RideListAdapter.ActionViewHolder;
import app.fleet.OrderTimeChecker;
import app.helper.DateUtils;
import app.localdb.ConfigKeyValueDao;
import app.resources2.DateFormats;
import app.resources2.ResourceIds;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.OrderItem;

import java.util.Date;

public abstract class AnimatedOrderHolder extends SimpleOrderHolder {

    protected void bindAnimatedCard(final OrderItem order, ActionViewHolder holder) {
        try {
            bindOrderInfo(order, holder.titleText, holder.statusText, holder.priceText, holder.detailsLayout, holder.dateText);
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOrderSelected(order);
                }
            });

            // Any background other than an AnimationDrawable throws ClassCastException here, and
            // the catch then skips the action text.
            AnimationDrawable animationDrawable =
                    (AnimationDrawable) holder.actionIcon.getBackground();
            animationDrawable.start();

            // Milliseconds are divided by 1000 with truncation, so a gap of 59,999 ms gives 59 and
            // any gap under one second gives 0.
            int timeSec = (int) (OrderTimeChecker.getInstance().getTimeGapMillis(order) / 1000L);
            ConfigKeyValueItem driverCountRange = ConfigKeyValueDao.getInstance()
                    .findConfigItemForCurrentCity("cust_history_show_driver_count", "-1", null);
            // With a configured value of 2 and timeSec 30, min is 2*30=60 and max is 60+2=62, so
            // driverCount is 60 or 61 after truncation. A value of -1 with timeSec 30 gives min
            // -30 and max -31, which yields a count of -30 and hides the text.
            int driverCountMin = Integer.parseInt(driverCountRange.getConfig_value()) * timeSec;
            int driverCountMax = Integer.parseInt(driverCountRange.getConfig_value()) + driverCountMin;
            // random count between the configured bounds
            int driverCount = (int) (Math.random() * (driverCountMax - driverCountMin) + driverCountMin);
            boolean hasSpecialUserGroupOpt = false;
            // Option "39" anywhere in the comma-separated list sets the flag. A null option string
            // is treated as empty.
            for (String opt : (order.getOpt() == null ? "" : order.getOpt()).split(",")) {
                if (opt.equals(String.valueOf(39))) {
                    hasSpecialUserGroupOpt = true;
                }
            }
            if (hasSpecialUserGroupOpt) {
                Date expectedPickupDate = DateUtils.getInstance().utcToLocal(order.getDate_pickup());
                // The time shown is the pickup time converted from UTC to local time and moved 15
                // minutes earlier.
                expectedPickupDate = DateUtils.getInstance().addMinutes(expectedPickupDate, -15);
                String buttonText = context.getString(ResourceIds.HISTORY_TIME_TEXT).replace("@@time@@", DateFormats.DATE_TIME_AM_PM_FORMAT.format(expectedPickupDate));
                holder.actionText.setText(buttonText);
                holder.actionText.setVisibility(View.VISIBLE);
            } else if (driverCount <= 0 || timeSec == 0) {
                holder.actionText.setText("");
                holder.actionText.setVisibility(View.GONE);
            } else {
                String buttonText = context.getResources().getString(ResourceIds.HISTORY_DRIVER_COUNT_TEXT)
                        .replace("@@driver_count@@", String.valueOf(driverCount))
                        .replace("@@time@@", String.valueOf(timeSec));
                holder.actionText.setText(buttonText);
                holder.actionText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
