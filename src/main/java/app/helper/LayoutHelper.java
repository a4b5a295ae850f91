/*
 * Gathers layout and number-format helpers behind one shared instance: dp-to-pixel conversion,
 * status-bar height and margins, and coordinate formatting with DateFormats.DECIMAL_7_FORMAT. Both
 * coordinate formatters turn every comma into a dot, so a locale that uses a comma as its decimal
 * separator still yields dot-separated text.
 */
package app.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.resources2.DateFormats;

public class LayoutHelper {
    public static LayoutHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Multiplies by the display density; for example, 16 dp at density 2.0 gives 32.0 pixels.
     */
    public float dpToPixels(Context ctx, float dp) {
        return getDensity(ctx) * dp;
    }

    public float getDensity(Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }

    public String formatCoordinate(Double loc) {
        String loc1;
        try {
            loc1 = DateFormats.DECIMAL_7_FORMAT.format(loc).replace(",", ".");
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.getInstance().log("formatLocationDecimal:" + loc);

            loc1 = loc.toString().replace(",", ".");
        }

        return loc1;
    }

    public String formatCoordinateText(String loc) {
        String loc1;
        try {
            double loc2d = Double.parseDouble(loc);
            loc1 = DateFormats.DECIMAL_7_FORMAT.format(loc2d).replace(",", ".");
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.getInstance().log("formatLocationDecimal:" + loc);

            loc1 = loc.replace(",", ".");
        }

        return loc1;
    }

    public int getStatusBarHeight(Context ctx) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the system has no such dimension, so the height then stays
        // 0.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    public void setStatusBarTopMargin(Context ctx, View toolbarView) {
        // Views whose layout params are not margin params (or are null) are left alone. Otherwise
        // the left, right and bottom margins are reset to 0 and the top margin becomes the
        // status-bar height.
        if (toolbarView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) toolbarView.getLayoutParams();
            p.setMargins(0, getStatusBarHeight(ctx), 0, 0);
            // requestLayout makes the new margins take effect on the next layout pass.
            toolbarView.requestLayout();
        }
    }

    /**
     * Values are used as pixels, not dp. Like the status-bar variant, this does nothing unless the
     * view has margin layout params.
     */
    public void setMargins2(View view, int l, int t, int r, int b) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(l, t, r, b);
            view.requestLayout();
        }


    }

    private static abstract class Holder {
        public static final LayoutHelper instance = new LayoutHelper();
    }
}
