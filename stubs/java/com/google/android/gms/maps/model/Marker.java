// Stand-in for Google Maps SDK Marker: a marker kept on the stand-in GoogleMap; changes redraw the map, remove() takes it off.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;
    private final Runnable onChange;
    private final Runnable onRemove;

    /** Made by the stand-in GoogleMap.addMarker; onChange redraws the map, onRemove drops the marker from it. */
    public Marker(MarkerOptions options, Runnable onChange, Runnable onRemove) {
        this.options = options;
        this.onChange = onChange;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        onChange.run();
    }

    public void setRotation(float rotation) {
        options.rotation(rotation);
        onChange.run();
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
        onChange.run();
    }
}
