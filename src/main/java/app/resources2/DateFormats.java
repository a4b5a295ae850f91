/*
 * Shared Gson instance plus date and number formatters kept as static constants. Patterns without
 * a locale use the device default, so month and weekday names from DATE_WEEKDAY_FORMAT follow the
 * device setting, while the Locale.ENGLISH formatters always give English names and markers.
 */
package app.resources2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DateFormats {
    /**
     * Gson reads and writes Date fields in the same pattern as DATE_TIME_FORMAT.
     */
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    public static final SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * hh with a gives a 12-hour hour plus the marker, such as 02:05 PM. Locale.ENGLISH fixes the
     * marker text.
     */
    public static final SimpleDateFormat DATE_TIME_AM_PM_FORMAT = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_TIME_AM_PM_NEWLINE_FORMAT = new SimpleDateFormat("yyyy-MM-dd\nhh:mm a", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_WEEKDAY_FORMAT = new SimpleDateFormat("MMM dd, yyyy (EEE)\nhh:mm a");
    public static final SimpleDateFormat DATE_MINUTE_ENGLISH_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static final SimpleDateFormat CHINESE_DATE_FORMAT = new SimpleDateFormat("yyyy年M月d日");
    public static final SimpleDateFormat MONTH_NAME_DATE_FORMAT = new SimpleDateFormat("MMMM d yyyy", Locale.ENGLISH);
    /**
     * DecimalFormat rounds half-even by default, so "#" gives "2" for 2.5 and "4" for 3.5. "#.##"
     * below gives "3.46" for 3.456 and "2" for 2.0, dropping trailing zeros.
     */
    public static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#");
    public static final DecimalFormat DECIMAL_7_FORMAT = new DecimalFormat("#.#######");
    public static final DecimalFormat DECIMAL_1_FORMAT = new DecimalFormat("#.#");
    public static final DecimalFormat DECIMAL_2_FORMAT = new DecimalFormat("#.##");
}
