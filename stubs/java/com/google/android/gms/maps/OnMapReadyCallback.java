// Stand-in for Google Maps SDK OnMapReadyCallback: told when a stand-in map view has its GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
