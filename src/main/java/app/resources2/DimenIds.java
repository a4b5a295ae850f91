package app.resources2;

/**
 * These are non-final static ints. They are not compile-time constants, so they cannot be used as
 * switch case labels. The two icon limits are separate values, not a pair that must match.
 */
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
}
