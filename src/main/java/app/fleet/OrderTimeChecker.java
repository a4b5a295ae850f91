/*
 * Measures how long ago an order was created, in milliseconds, using the server's clock plus a
 * configured offset from the app data.
 */
package app.fleet;

import app.helper.DateUtils;
import app.resources2.AppState;

import com.syratro.syratro.model.OrderItem;

import java.util.Calendar;

public class OrderTimeChecker {

    public static OrderTimeChecker getInstance() {
        return Holder.instance;
    }

    public long getTimeGapMillis(OrderItem orderItem) {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(DateUtils.getInstance().getServerNow());
        Calendar orderCalendar = Calendar.getInstance();
        orderCalendar.setTime(orderItem.getDate_cr());
        // Example: server time 10:05:00, offset 0 and creation time 10:00:00 give 300000. The
        // result is negative when the creation time lies ahead of the adjusted server time.
        long timeGap = nowCalendar.getTimeInMillis() + AppState.getInstance().getAppData().getTimeGapOffset() - orderCalendar.getTimeInMillis();
        return timeGap;
    }

    private static abstract class Holder {
        public static final OrderTimeChecker instance = new OrderTimeChecker();
    }
}
