/*
 * Wraps one shared Volley ImageLoader, built on the app session's request queue with a
 * BitmapLruCache, and loads URLs straight into ImageView targets. The holder class creates the
 * instance lazily on the first getInstance call.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import app.ui.attrs.AppSession;
import app.util2.Logger;

public class ImageLoaderSingleton {
    private ImageLoader imageLoader;
    private ImageLoaderSingleton() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(AppSession.getInstance().getRequestQueue(), new BitmapLruCache());
        }
    }

    public static ImageLoaderSingleton getInstance() {
        return InstanceHolder.instance;
    }

    public void loadImage(final ImageView imageView, final Drawable placeholder, String imageUrl) {
        // An empty or null URL sends no request and leaves the view untouched, placeholder
        // included.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley answers at once with a null bitmap on a cache miss and calls again
                    // when the download finishes, so only that empty first call is skipped.
                    if (isImmediate && response.getBitmap() == null) {
                        return;
                    }
                    final Bitmap bitmap = response.getBitmap();
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.getInstance().log("Volley error: " + volleyError.toString());
                    if (placeholder != null) {
                        imageView.setImageDrawable(placeholder);
                    }
                }
            });
        }
    }

    private static class InstanceHolder {
        public static final ImageLoaderSingleton instance = new ImageLoaderSingleton();
    }
}
