package app.ui.attrs;

import app.resources2.ThemeColor;

/**
 * The status badge colours under the name the older order rows use (written for the build): the
 * values of app.resources2.ThemeColor.
 */
public abstract class StatusColor {
    public static final ThemeColor WHITE = ThemeColor.WHITE;
    public static final ThemeColor GOLD = ThemeColor.GOLD;
    public static final ThemeColor GREEN = ThemeColor.GREEN;
    public static final ThemeColor RED = ThemeColor.RED;
    public static final ThemeColor GRAY = ThemeColor.GRAY;
}
