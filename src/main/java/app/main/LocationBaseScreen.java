/*
 * Fills the pickup and drop-off fields and the booking item from saved searches or from the
 * device's current location. restorePastLocation uses the last saved search when location
 * permission is missing. requestCurrentLocation reverse-geocodes the map's current location into
 * the pickup and then restores a saved drop-off. Both paths finish by calling onPickupLocationSet,
 * and the GPS path also calls onSearchInputsReady when a drop-off is known.
 */
package app.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.CountDownTimer;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.LastSearchLocationItem;

import app.config2.AppPreferences;
import app.location.task.ReverseGeocodeTask;
import app.util2.DeviceHelper;
import app.util2.Logger;

public abstract class LocationBaseScreen extends RouteBaseScreen {

    /**
     * Restores the last searched locations when location permission is missing.
     */
    @Override
    protected void restorePastLocation() {
        // This runs when either the fine or the coarse location permission is missing, not only
        // when both are.
        if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

            Logger.getInstance().log("past selected location");
            // The flag is cleared while the text fields are filled in code and set again at the
            // end, so input handling that checks it is off meanwhile.
            isInputListenerEnabled = false;

            // Get the last search location saved in preferences
            LastSearchLocationItem lastSearchLocationItem =
                    AppPreferences.getInstance().getLastSearchLocation();

            // Restore pickup location if not already set
            if (DeviceHelper.getInstance().getUserAddress() == null &&
                    lastSearchLocationItem.getPickupAddressItem() != null) {

                AddressItem pickupAddressItem = lastSearchLocationItem.getPickupAddressItem();

                // Set pickup location UI
                pickupEditText.setText(pickupAddressItem.getAddressName());
                getBookingItem().setPickup_address(pickupAddressItem.getAddressName());
                // Coordinates are kept on the booking item as strings, for example 41.5 is stored
                // as "41.5".
                getBookingItem().setPickup_lat(String.valueOf(pickupAddressItem.getLatitude()));
                getBookingItem().setPickup_lon(String.valueOf(pickupAddressItem.getLongitude()));
            }

            // Restore dropoff location
            if (lastSearchLocationItem.getDropOff1AddressItem() != null) {
                AddressItem dropOff1AddressItem = lastSearchLocationItem.getDropOff1AddressItem();

                dropoffEditText.setText(dropOff1AddressItem.getAddressName());
                getBookingItem().setDropoff1_address(dropOff1AddressItem.getAddressName());
                getBookingItem().setDropoff1_lat(String.valueOf(dropOff1AddressItem.getLatitude()));
                getBookingItem().setDropoff1_lon(String.valueOf(dropOff1AddressItem.getLongitude()));
            }

            isInputListenerEnabled = true;

            // This depends only on a saved pickup existing. It still fires when that pickup was
            // skipped because a user address was already set.
            if (lastSearchLocationItem.getPickupAddressItem() != null)
                onPickupLocationSet();
        }
    }

    /**
     * Requests the current location using device GPS.
     */
    @Override
    protected void requestCurrentLocation() {
        // Nothing happens when location services are off, and no fallback is tried.
        if (DeviceHelper.getInstance().isLocationEnabled()) {
            try {
                // Get current GPS location
                Location gpsLocation = googleMap.getMyLocation();

                // Reverse geocode the location to get address
                reverseGeocodeTask = new ReverseGeocodeTask(getHostActivity(), true,
                        gpsLocation.getLatitude(),
                        gpsLocation.getLongitude(),
                        new ReverseGeocodeTask.AddressCallback() {
                            @Override
                            public void onText(String address, double lat, double lng) {
                                // Save pickup location details in model
                                getBookingItem().setPickup_address(address);
                                getBookingItem().setPickup_lat(String.valueOf(lat));
                                getBookingItem().setPickup_lon(String.valueOf(lng));

                                // Set pickup text field with address
                                pickupEditText.setText(getBookingItem().getPickup_address());
                                // The cursor is moved to the end of the filled address.
                                pickupEditText.setSelection(pickupEditText.length());

                                // Show dropoff location inputs
                                dropOffLocationLayout.setVisibility(View.VISIBLE);
                                locationDividerLayout.setVisibility(View.VISIBLE);

                                // Try to restore last dropoff if previously saved
                                final LastSearchLocationItem lastSearchLocationItem = AppPreferences.getInstance().getLastSearchLocation();
                                // A drop-off is taken from the saved search only if one exists.
                                // Then both onPickupLocationSet and onSearchInputsReady run so the
                                // route check can start.
                                if (lastSearchLocationItem != null && lastSearchLocationItem.getDropOff1AddressItem() != null) {
                                    AddressItem dropOff1AddressItem = lastSearchLocationItem.getDropOff1AddressItem();

                                    // Set dropoff UI
                                    dropoffEditText.setText(dropOff1AddressItem.getAddressName());
                                    getBookingItem().setDropoff1_address(dropOff1AddressItem.getAddressName());
                                    getBookingItem().setDropoff1_lat(String.valueOf(dropOff1AddressItem.getLatitude()));
                                    getBookingItem().setDropoff1_lon(String.valueOf(dropOff1AddressItem.getLongitude()));

                                    onPickupLocationSet();

                                    Logger.getInstance().log("checkLocationToCallFareApi #3");
                                    onSearchInputsReady();
                                } else {
                                    // Without a saved drop-off, only the pickup is reported.
                                    onPickupLocationSet();
                                }
                            }

                            @Override
                            public void onAddress(AddressItem addressItem) {
                            }
                        });

                reverseGeocodeTask.start(); // Start the reverse geocoding task

                // Timeout the task after 4 seconds
                new CountDownTimer(4000, 1000) {
                    public void onFinish() {
                        reverseGeocodeTask.cancel(true);
                    }

                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
            catch (Exception e) {
                // Failures only print a stack trace, so the pickup field stays as it was.
                e.printStackTrace();
            }
        }
    }
}
