/*
 * Sets a bitmap as a view's background through one shared instance. The bitmap is wrapped in a
 * BitmapDrawable built with the activity's resources, so it scales to the screen density.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class ViewBackgroundHelper {
    public static ViewBackgroundHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void setViewBackgroundBitmap(Activity context, View view, Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    private static class InstanceHolder {
        public static final ViewBackgroundHelper instance = new ViewBackgroundHelper();
    }
}
