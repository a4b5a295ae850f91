/*
 * Schedules the map screen's location work on handlers shared with its superclasses.
 * checkLocationRefresh picks a path by the customer's city id, and both paths need location
 * permission. For city "1" it posts a nearby-address refresh after 3 seconds on retryHandler.
 * Otherwise, when no field is being edited and swapping is enabled, it hides the route, shows a
 * spinner and posts a one-shot location poll after 800 ms on delayHandler. The poll either reloads
 * car types from a location fix or falls back to showMapView 2 seconds later, and showMapView ends
 * any pending delayHandler work.
 */
package app.booking2;

import android.view.View;

import app.config2.AppPreferences;
import app.util2.AnalyticsTracker;
import app.util2.DeviceHelper;

public abstract class MapFragmentBase extends CallTaxiScreen {

    protected android.widget.TextView syraTroTextView;
    protected boolean syraTroTextShowing = false;

    protected abstract void resetRouteDisplay();

    protected Runnable fareRefreshRunnable = new Runnable() {

        @Override
        public void run() {
            requestNearbyAddresses();
        }

    };

    protected Runnable locationPollRunnable = new Runnable() {
        public void run() {

            // A reload needs the my-location layer on, a fix available and neither address field
            // in edit. It clears autoUpdateEnabled, so no map-show is queued afterwards. The poll
            // never reposts itself.
            if (googleMap != null && googleMap.isMyLocationEnabled()) {
                if (googleMap.getMyLocation() != null) {
                    if (!pickupEdited && !dropoffEdited) {
                        autoUpdateEnabled = false;
                        reloadCarTypes();
                    }
                }
            }

            // keep updating as needed
            if (autoUpdateEnabled) {
                delayHandler.postDelayed(mapShowRunnable, 2000L);
            }

        }
    };

    protected Runnable mapShowRunnable = new Runnable() {

        @Override
        public void run() {
            showMapView();
        }

    };

    protected Runnable hideLoadingRunnable = new Runnable() {

        @Override
        public void run() {
            syraTroTextView.setVisibility(View.GONE);
            syraTroTextShowing = false;
        }

    };

    protected void checkLocationRefresh() {
        try  {
            if (AppPreferences.getInstance().getCustomer().getCityId().equals("1") &&
                    DeviceHelper.getInstance().hasLocationPermission(getHostActivity())) {
                // remove old callback
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler.postDelayed(fareRefreshRunnable, 3000L);
            }

            if (!(AppPreferences.getInstance().getCustomer().getCityId().equals("1"))) {
                if (!pickupEdited && !dropoffEdited && swapEnabled) {
                    if (DeviceHelper.getInstance().hasLocationPermission(getHostActivity())) {
                        mapReady = false;
                        autoUpdateEnabled = true;
                        routeLayout.setVisibility(View.GONE);
                        loadingProgressBar.setVisibility(View.VISIBLE);
                        resetRouteDisplay();

                        delayHandler.removeCallbacksAndMessages(null);
                        delayHandler.postDelayed(locationPollRunnable, 800L);
                    }
                }
            }
        } catch (Exception ex) {
            // equals on a null city id throws NullPointerException inside the try; the exception
            // is recorded and printed instead of escaping.
            AnalyticsTracker.getInstance().recordException2(ex);
            ex.printStackTrace();
        }
    }

    protected void resumeLocationUpdates() {
        checkLocationRefresh();
    }

    protected void showMapView() {

        autoUpdateEnabled = false;
        delayHandler.removeCallbacksAndMessages(null);

        routeLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
    }

    protected void pauseLocationUpdates() {
        showMapView();
    }

    protected void cancelHandlerCallbacks() {
        // Only timeoutHandler is cleared here; delayHandler work is cancelled by showMapView.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

}
