/*
 * Sends each location fix to the nearby-driver service, using a JSON listener from NetworkTask
 * that handles both success and error.
 */
package location;

import app.driver.NearbyDriverService;

import android.location.Location;

abstract public class NearbyLocationTask extends NetworkTask {
    @Override
    protected void sendLocation(Location location, String bid){
        NetworkTask.JsonResponseListener listener = new NetworkTask.JsonResponseListener();
        NearbyDriverService.getInstance().sendLocation(location, bid, listener, listener);
    }
}
