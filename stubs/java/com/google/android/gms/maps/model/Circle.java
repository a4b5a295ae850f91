// Stand-in for Google Maps SDK Circle: a circle kept on the stand-in GoogleMap; remove() takes it off.
package com.google.android.gms.maps.model;

public final class Circle {

    private final Runnable onRemove;

    /** Made by the stand-in GoogleMap.addCircle; onRemove drops the circle from the map. */
    public Circle(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
