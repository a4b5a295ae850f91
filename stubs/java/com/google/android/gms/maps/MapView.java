// Stand-in for Google Maps SDK MapView: a view holding the stand-in map renderer and the "GoogleWatermark" logo view; getMapAsync hands over its GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MapView extends FrameLayout {

    private MapSurface surface;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void onCreate(Bundle savedInstanceState) {
        if (surface != null) {
            return;
        }
        surface = new MapSurface(getContext());
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The SDK keeps its logo in a RelativeLayout, so apps move it with RelativeLayout rules.
        RelativeLayout overlay = new RelativeLayout(getContext());
        ImageView watermark = new ImageView(getContext());
        watermark.setTag("GoogleWatermark");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        overlay.addView(watermark, params);
        addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The map is handed over on the main thread once the view is created, as the SDK does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (surface == null) {
                onCreate(null);
            }
            callback.onMapReady(surface.map);
        });
    }
}
