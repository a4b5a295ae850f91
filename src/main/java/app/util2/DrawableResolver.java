/*
 * Looks up a drawable resource id by name in the app's own package, through one shared instance.
 */
package app.util2;

import android.content.Context;

public class DrawableResolver {
    @SuppressWarnings({"unused"})
    public static DrawableResolver getInstance() {
        return InstanceHolder.instance;
    }

    @SuppressWarnings({"unused"})
    public int getDrawableResourceId(Context context, String imageName) {
        try {
            // A result of 0 means no such drawable, whether getIdentifier finds none or the lookup
            // throws.
            return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        } catch (Exception e) {
            Logger.getInstance().log("getDrawableFromImageName error name " + imageName);
            return 0;
        }
    }

    private static class InstanceHolder {
        public final static DrawableResolver instance = new DrawableResolver();
    }
}
