/*
 * Measures how long ago an order was created, in milliseconds: the current time plus the server
 * config's time-gap offset, minus the order's creation time. For example, now at 65000, offset
 * 2000 and creation at 60000 give 7000.
 */
package app.fare.calc;

import com.syratro.syratro.model.OrderItem;

import java.util.Calendar;

import app.ui.attrs.AppSession;
import app.util2.DateHelper;

public class TimeGapHelper {

    public static TimeGapHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public long computeTimeGap(OrderItem orderItem) {
        Calendar rightNowCalendar = Calendar.getInstance();
        rightNowCalendar.setTime(DateHelper.getInstance().getNow());
        Calendar createDateCalendar = Calendar.getInstance();
        createDateCalendar.setTime(orderItem.getDate_cr());

        return rightNowCalendar.getTimeInMillis() + AppSession.getInstance().getServerConfig().getTimeGapOffset() - createDateCalendar.getTimeInMillis();
    }

    private static class InstanceHolder {
        public static final TimeGapHelper INSTANCE = new TimeGapHelper();
    }
}
