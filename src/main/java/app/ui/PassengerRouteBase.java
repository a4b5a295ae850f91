/*
 * Picks how to get the passenger route from routeSource, and only when the host is MainActivity.
 * An invalid location stops loading, shows the markers, hides traffic and may show a message. Each
 * route source calls its own fetch method, and any other value does nothing.
 */
package app.ui;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.hk.main.fleet.FleetFragment;

import address.search.AddressListBase;

import app.helper.Logger;

import app.resources2.ResourceIds;
import app.resources2.RouteSource;

public abstract class PassengerRouteBase extends AddressListBase {

    protected void drawPassengerRoute() {
        if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
            Logger.getInstance().log("getPassengerRoute " + routeSource);

            if (routeSource == RouteSource.INVALID_LOCATION) {
                setRouteLoading(false);
                setMarkersVisible(true);
                setTrafficVisible(false);

                // The invalid-location message appears only while the host is showing
                // FleetFragment.
                if (getHostActivity() != null && ((MainActivity) getHostActivity()).getFragment() instanceof FleetFragment) {
                    ((MainActivity) getHostActivity()).showMessage(getResources().getString(ResourceIds.invalidLocationMessage));
                }

                return;
            }

            if (routeSource == RouteSource.API_ROUTE) {
                fetchRouteEstimate();
            }

            if (routeSource == RouteSource.GOOGLE_ROUTE) {
                fetchFareByOrder();
            }

            if (routeSource == RouteSource.MAPBOX_ROUTE) {
                fetchTrafficEstimate();
            }
        }
    }
}
