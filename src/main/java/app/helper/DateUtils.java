/*
 * Date helpers on a lazily created singleton: calendar arithmetic, shifting an instant by the
 * difference between two zone offsets, formatting UTC strings as Hong Kong time, and deriving a
 * server "now" from the device clock. getServerNow feeds computeSlotTime, which converts the value
 * back to local wall time before setting the slot hour and quarter.
 */
package app.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.resources2.AppState;

public class DateUtils {

    private static class DateUtilsHolder {
        public static final DateUtils INSTANCE = new DateUtils();
    }

    public static DateUtils getInstance()
    {
        return DateUtilsHolder.INSTANCE;
    }

    /**
     * Calendar.add rolls over month and year ends, so the last day of a month plus one gives the
     * first of the next. Negative values subtract.
     */
    public Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTime();
    }

    public Date addMinutes(Date date, int minutes) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, minutes);
        return c.getTime();
    }

    /**
     * Strict comparison: equal instants return false.
     */
    public boolean isAfter(Date date1, Date date2) {
        if (date1.after(date2)) {
            return true;
        } else return false;
    }

    /**
     * Shifts the instant by (toTz offset minus fromTz offset), both taken at the input instant.
     * The result, read in fromTz, shows the wall time the input shows in toTz. Example: from UTC
     * to a UTC+8 zone, 10:00Z becomes 18:00Z.
     */
    public Date convertTimeZone(Date date, TimeZone fromTz, TimeZone toTz) {
        Calendar fromCal = Calendar.getInstance();
        fromCal.setTime(date);
        long milliseconds = fromCal.getTimeInMillis();
        long milliseconds2 = milliseconds - ((long) fromTz.getOffset(milliseconds) - toTz.getOffset(milliseconds));

        Calendar toCal = Calendar.getInstance();
        toCal.setTimeInMillis(milliseconds2);

        return toCal.getTime();
    }

    /**
     * With a UTC+8 default zone, an input of 10:00Z returns 18:00Z, whose UTC fields read as the
     * local wall time.
     */
    public Date utcToLocal(Date inputDate) {
        return convertTimeZone(inputDate, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as UTC and formats it in Asia/Hong_Kong (UTC+8) without
     * seconds, so 16:30:45 becomes 00:30 on the next day. Unparseable input returns "".
     */
    public String utcStringToHongKongTime(String utcString) {
        String hkTime = "";
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = utcFormat.parse(utcString);
            if (date != null) {
                SimpleDateFormat hkFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                hkFormat.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));

                hkTime = hkFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hkTime;
    }

    /**
     * Both bounds are exclusive: a date exactly at cStart or cEnd returns false.
     */
    public boolean isBetween(Date date, Calendar cStart, Calendar cEnd) {
        return date.getTime() > cStart.getTimeInMillis() && date.getTime() < cEnd.getTimeInMillis();
    }

    /**
     * After conversion, the result read in the device zone shows the UTC wall time. When app data
     * is loaded, the value from getTimeGapOffset is then added in milliseconds; without app data,
     * no correction is applied.
     */
    public Date toServerTime(Date inputDate) {
        Date result = convertTimeZone(inputDate, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));

        if (AppState.getInstance().getAppData() != null) {
            result.setTime(result.getTime() + AppState.getInstance().getAppData().getTimeGapOffset());
        }

        return result;
    }

    /**
     * Parses in the device's default zone. Any failure, including null input, prints the stack
     * trace and returns null, so callers must check the result.
     */
    public Date parseDateTime(String dateTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return sdf.parse(dateTime);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * is_tomorrow 1 moves one day ahead; any other value means today. quarter 1, 2 and 3 give
     * minutes 15, 30 and 45, and any other value gives :00. Example: (1, 9, 2) gives tomorrow at
     * 09:30:00 local.
     */
    public Date computeSlotTime(int is_tomorrow, int hours, int quarter) {
        Calendar s = Calendar.getInstance();
        // toServerTime subtracts the local offset and utcToLocal adds it back. Apart from the gap
        // offset, the calendar therefore starts at the current local time.
        s.setTime(getInstance().utcToLocal(getServerNow()));
        s.set(Calendar.SECOND, 0);

        if (is_tomorrow == 1) {
            s.add(Calendar.DAY_OF_YEAR, 1);
        }

        s.set(Calendar.HOUR_OF_DAY, hours);

        if (quarter == 3) {
            s.set(Calendar.MINUTE, 45);
        } else if (quarter == 2) {
            s.set(Calendar.MINUTE, 30);
        } else if (quarter == 1) {
            s.set(Calendar.MINUTE, 15);
        } else {
            s.set(Calendar.MINUTE, 0);
        }
        return s.getTime();
    }

    /**
     * Clears seconds and milliseconds in the device zone: 10:15:42.500 becomes 10:15:00.000.
     */
    public Date truncateToMinute(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }


    /*Compute system date base on configured offset in case system time is not aligned*/
    public Date getServerNow() {
        return toServerTime(new Date());
    }
}
