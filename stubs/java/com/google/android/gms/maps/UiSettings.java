// Stand-in for Google Maps SDK UiSettings: keeps the map's control and gesture switches the app sets.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mapToolbarEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    @Override
    public String toString() {
        return "UiSettings{toolbar=" + mapToolbarEnabled + ", myLocationButton=" + myLocationButtonEnabled
                + ", rotate=" + rotateGesturesEnabled + ", tilt=" + tiltGesturesEnabled + "}";
    }
}
