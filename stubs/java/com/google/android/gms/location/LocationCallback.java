// Stand-in for Play services LocationCallback: receives the fixes the stand-in fused client hands on.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
