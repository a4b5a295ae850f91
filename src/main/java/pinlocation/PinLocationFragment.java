package pinlocation;

/**
 * The pin-location screen as its host sees it (written for the build): told when the location
 * permission request has come back. ui.pinlocation.PinLocationFragment is the one screen.
 */
public interface PinLocationFragment {

    void onLocationPermissionGranted();
}
