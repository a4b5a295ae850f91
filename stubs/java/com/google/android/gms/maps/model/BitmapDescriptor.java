// Stand-in for Google Maps SDK BitmapDescriptor: names the image (a drawable resource) a marker is drawn with.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Used by the stand-in renderer: the drawable this descriptor names, or null if it cannot be loaded. */
    public Drawable loadDrawable(Context context) {
        try {
            return context.getResources().getDrawable(resourceId, context.getTheme());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
