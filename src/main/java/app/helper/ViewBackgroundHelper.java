/*
 * Sets a bitmap as a view's background using one shared helper instance.
 */
package app.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class ViewBackgroundHelper {
    public static ViewBackgroundHelper getInstance() {
        return Holder.instance;
    }

    public void setBitmapBackground(Activity context, View view, Bitmap bitmap) {
        // The activity's resources let the BitmapDrawable use the screen density when it sizes the
        // bitmap.
        android.graphics.drawable.Drawable dr = new BitmapDrawable(context.getResources(), bitmap);
        // This replaces any background the view had before.
        view.setBackground(dr);
    }

    private static abstract class Holder {
        public static final ViewBackgroundHelper instance = new ViewBackgroundHelper();
    }
}
