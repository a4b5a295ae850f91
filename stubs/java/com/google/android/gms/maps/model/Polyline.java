// Stand-in for Google Maps SDK Polyline: a line kept on the stand-in GoogleMap; remove() takes it off.
package com.google.android.gms.maps.model;

public final class Polyline {

    private final Runnable onRemove;

    /** Made by the stand-in GoogleMap.addPolyline; onRemove drops the line from the map. */
    public Polyline(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
