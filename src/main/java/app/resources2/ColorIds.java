package app.resources2;

import com.teldevik.syratro.R;

/**
 * Resource ids read by name (written for the build): each field holds the R id of the resource it
 * names.
 */
public abstract class ColorIds {
    public static int B = R.color.unselected_text;
    public static int b = R.color.selected_text;
    public static int c = R.color.selected_text;
    public static int p = R.color.unselected_text;
    public static int selectedText = R.color.selected_text;
    public static int unselectedText = R.color.unselected_text;
    public static int dropoff_color = R.color.dropoff_color;
    public static int pickup_color = R.color.pickup_color;
    public static int route_line = R.color.routeLineColor;
    public static int statusGoldText = R.color.status_gold_text;
    public static int statusGrayText = R.color.status_gray_text;
    public static int statusGreenText = R.color.status_green_text;
    public static int statusRedText = R.color.status_red_text;
    public static int statusWhiteText = R.color.status_white_text;
    public static int status_banner = R.color.status_banner;
    public static int textColor = R.color.primary_text;
    public static int text_highlight = R.color.text_highlight;
    public static int text_primary = R.color.primary_text;
    public static int text_secondary = R.color.secondary_text;
    public static int titleColor = R.color.primary_text;
    public static int tran_amount_other = R.color.tran_amount_other;
    public static int tran_amount_positive = R.color.tran_amount_positive;
}
