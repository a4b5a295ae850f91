package app.util2;

import java.util.Calendar;
import java.util.Date;

import app.helper.DateUtils;

/**
 * app.helper.DateUtils under the name and method names some callers use (written for the build).
 */
public class DateHelper extends DateUtils {
    private static final DateHelper instance = new DateHelper();

    public static DateHelper getInstance() {
        return instance;
    }

    /**
     * The current time on the server's clock.
     */
    public Date getCurrentTime() {
        return getServerNow();
    }

    /**
     * Whether the date falls inside the window from start to end.
     */
    public boolean isSameDay(Date date, Calendar start, Calendar end) {
        return isBetween(date, start, end);
    }

    public Date getNow() {
        return getServerNow();
    }

    public Date now() {
        return getServerNow();
    }

    /**
     * Whether the date falls strictly between start and end.
     */
    public boolean isBetween(Date date, Date start, Date end) {
        return date.getTime() > start.getTime() && date.getTime() < end.getTime();
    }

    public Date getCurrentDate() {
        return getServerNow();
    }

    public Date getServerTime() {
        return getServerNow();
    }

    public boolean isBefore(Date date1, Date date2) {
        return isAfter(date2, date1);
    }

    /**
     * The server's local wall-clock time of a server-clock date.
     */
    public Date toDate(Date serverDate) {
        return utcToLocal(serverDate);
    }

    public Date parseDate(Date serverDate) {
        return utcToLocal(serverDate);
    }

    /**
     * The pickup slot picked as day (1 = tomorrow), hour and quarter of an hour.
     */
    public Date buildPickupDate(int isTomorrow, int hours, int quarter) {
        return computeSlotTime(isTomorrow, hours, quarter);
    }

    public Date createDate(int isTomorrow, int hours, int quarter) {
        return buildPickupDate(isTomorrow, hours, quarter);
    }
}
