/*
 * Converts sizes and margins to screen terms and formats decimals with a dot separator. The margin
 * setters act only on views whose layout params are MarginLayoutParams and do nothing otherwise.
 * Each calls requestLayout so the new margins take effect.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ui.attrs.GsonHolder;

public class DisplayHelper {
    public static DisplayHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void setStatusBarTopMargin(Context context, View view) {
        // All four margins are replaced, so any existing left, right or bottom margin becomes 0
        // and the top becomes the status bar height.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, getStatusBarHeight(context), 0, 0);
            view.requestLayout();
        }
    }

    public float scaleByDensity(Context context, float original) {
        // For example, 16 at density 2.0 gives 32.0.
        return original * getDensity(context);
    }

    private static class InstanceHolder {
        public static final DisplayHelper instance = new DisplayHelper();
    }

    public String formatDecimal(Double value) {
        try {
            String formattedString = GsonHolder.decimalFormat.format(value);
            // Commas become dots, so a formatter output of "12,5" is returned as "12.5".
            formattedString = formattedString.replace(",", ".");

            return formattedString;
        } catch (Exception e) {
            e.printStackTrace();

            Logger.getInstance().log("formatLocationDecimal:" + value);

            return value.toString().replace(",", ".");
        }
    }

    public String formatDecimalString(String value) {
        try {
            String formattedString = GsonHolder.decimalFormat.format(Double.parseDouble(value));
            formattedString = formattedString.replace(",", ".");

            return formattedString;
        } catch (Exception e) {
            e.printStackTrace();

            Logger.getInstance().log("formatLocationDecimal:" + value);

            // Input that parseDouble rejects, such as "3,14", falls back to the raw string with
            // commas swapped, giving "3.14".
            return value.replace(",", ".");
        }
    }

    public float getDensity(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return scale;
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, which leaves the height
        // at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
