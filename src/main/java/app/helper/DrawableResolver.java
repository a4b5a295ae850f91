/*
 * Maps a drawable resource name to its id in this app's package through one shared instance.
 */
package app.helper;

import android.content.Context;

public class DrawableResolver {
    public DrawableResolver() {
    }

    private static abstract class Holder {
        public static final DrawableResolver instance = new DrawableResolver();
    }

    public static DrawableResolver getInstance() {
        return Holder.instance;
    }

    /**
     * getIdentifier itself returns 0 for an unknown name, so 0 means either a missing resource or
     * a thrown exception.
     */
    public int getDrawableId(Context context, String name){
        try {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            AppLogger.getInstance().log("getDrawableFromImageName error name "+name);
            return 0;
        }
    }

}
