package app.ui.attrs;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import app.resources2.DateFormats;

/**
 * The shared Gson and number format under the names these callers use (written for the build): the
 * instances of app.resources2.DateFormats.
 */
public abstract class GsonHolder {
    public static final Gson gson = DateFormats.GSON;
    public static final Gson GSON = DateFormats.GSON;
    /**
     * Up to seven decimals, as coordinates are sent.
     */
    public static final DecimalFormat decimalFormat = DateFormats.DECIMAL_7_FORMAT;
    /**
     * Whole numbers (tips, option counts).
     */
    public static final DecimalFormat numberFormat = DateFormats.INTEGER_FORMAT;
    public static final DecimalFormat NUMBER_FORMAT = DateFormats.INTEGER_FORMAT;
    /**
     * Prices with up to two decimals.
     */
    public static final DecimalFormat PRICE_FORMAT = DateFormats.DECIMAL_2_FORMAT;
    /**
     * Amounts filled into bill line titles (app.adapter.BillDetailAdapter), up to two decimals.
     */
    public static final DecimalFormat amountFormat = DateFormats.DECIMAL_2_FORMAT;
    /**
     * Date and time as the server takes them (pickup time).
     */
    public static final SimpleDateFormat DATE_FORMAT = DateFormats.DATE_TIME_FORMAT;
    /**
     * Dates and clock times as shown (booking date, arrival time); the time also for the partner
     * ride API's departure date.
     */
    public static final SimpleDateFormat dateFormat = DateFormats.DATE_FORMAT;
    public static final SimpleDateFormat timeFormat = DateFormats.HOUR_MINUTE_FORMAT;
    /**
     * Driver ratings with one decimal.
     */
    public static final DecimalFormat ratingFormat = DateFormats.DECIMAL_1_FORMAT;
}
