/*
 * Dimension resource ids as static int fields: the first ten are fixed literals and the last six
 * come from R.dimen. None are final, so any can be reassigned.
 */
package app.resources2;

import com.teldevik.syratro.R;

public abstract class DimenIds {
    public static int compat_control_corner_material = 2131165430;
    public static int compat_notification_large_icon_max_height = 2131165431;
    public static int compat_notification_large_icon_max_width = 2131165433;
    public static int notification_action_icon_size = 2131165435;
    public static int notification_action_text_size = 2131165439;
    public static int notification_big_circle_margin = 2131165478;
    public static int status_bar_height = 2131166167;
    public static int activity_horizontal_margin = 2131165282;
    public static int activity_vertical_margin = 2131165288;
    public static int width_parallexImageView = 2131166189;
    /**
     * From here on the values follow the generated R class, while the literals above keep the
     * values written in this file.
     */
    public static int top_rounded_corner = R.dimen.top_rounded_corner;
    public static int watermarkMargin = R.dimen.watermarkMargin;
    public static int mapWatermarkMargin = R.dimen.map_watermark_margin;
    public static int mapWatermarkBottomOffset = R.dimen.map_watermark_bottom_offset;
    public static int optionButtonBaseHeight = R.dimen.option_button_base_height;
    public static int optionButtonScaledHeight = R.dimen.option_button_scaled_height;
}
