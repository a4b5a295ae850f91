/*
 * Serves as Volley's in-memory image cache, holding bitmaps by URL in an LRU map whose limit and
 * entry weights are both in kilobytes.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public static int defaultCacheSize() {
        int kilobyteRate = 1024;
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / kilobyteRate);
        return maxMemory / 8; // 1/8 of the max heap, in kilobytes
    }
    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        int kilobyteRate = 1024;
        // Weight is the pixel buffer size in kilobytes: a 100x100 ARGB_8888 bitmap gives
        // 400*100/1024 = 39, and any bitmap under 1 KB weighs 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / kilobyteRate;
    }
}
