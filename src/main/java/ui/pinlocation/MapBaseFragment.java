/*
 * Wires the map's camera listeners to the pin overlay. When the camera starts moving, the centre
 * pin reappears and the address labels hide. When it settles, the address under the centre is
 * looked up, and the my-location button is hidden if the camera is within 10 metres of the user's
 * fix. Both listeners read and write fields held by the base classes (googleMap, cameraReady and
 * the overlay views), so configureMap must run only after googleMap has been assigned.
 */
package ui.pinlocation;

import app.helper.AppHelper;
import app.resources2.ResourceIdsQuaternary;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

public abstract class MapBaseFragment extends PinLocationLocatorFragment {

    protected void configureMap() {
        try {
            // The catch below covers the whole block, so a failure while loading the style skips
            // both listener registrations and is only printed.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getHostActivity(), ResourceIdsQuaternary.a));
            googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                @Override
                public void onCameraMoveStarted(int i) {
                    // The button is only shown here when a real fix exists; the camera-idle
                    // listener is the one that hides it again.
                    if (AppHelper.getInstance().hasLocationPermission(getHostActivity())
                            && googleMap != null
                            && googleMap.isMyLocationEnabled()
                            && googleMap.getMyLocation() != null
                    ) {
                        myLocationButton.setVisibility(View.VISIBLE);
                    }
                    centerPinImage.setVisibility(View.VISIBLE);
                    addressLabel.setVisibility(View.GONE);
                    addressText.setVisibility(View.GONE);
                }
            });

            googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    // cameraReady is false for the first idle event after it is reset, so that
                    // event only sets the flag and does no lookup; every later idle event resolves
                    // the address at the camera target.
                    if (cameraReady && getHostActivity() != null && googleMap != null) {
                        LatLng cPos = googleMap.getCameraPosition().target;
                        fetchAddress(cPos.latitude, cPos.longitude);
                        if (AppHelper.getInstance().hasLocationPermission(getHostActivity())
                                && AppHelper.getInstance().isLocationEnabled()
                                && googleMap != null
                                && googleMap.isMyLocationEnabled()
                                && googleMap.getMyLocation() != null
                        ) {
                            // hide the my-location button once the camera is within 10 metres of the user
                            float myRealLocationToCenter[] = new float[1];
                            // distanceBetween writes the distance in metres into element 0 of the
                            // array; a camera 6 m from the fix gives 6 < 10 and hides the button,
                            // while 25 m leaves it as it is.
                            Location.distanceBetween(
                                    googleMap.getMyLocation().getLatitude(),
                                    googleMap.getMyLocation().getLongitude(),
                                    cPos.latitude,
                                    cPos.longitude,
                                    myRealLocationToCenter);
                            if (myRealLocationToCenter[0] < 10) {
                                myLocationButton.setVisibility(View.GONE);
                            }
                        }

                    }
                    // Set even when the lookup was skipped, which is how the first idle event arms
                    // the later ones.
                    cameraReady = true;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
