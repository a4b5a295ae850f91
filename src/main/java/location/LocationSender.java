package location;

import android.location.Location;

import api2.TaxiApi;

public abstract class LocationSender extends LocationResponseBase  {

    @Override
    protected void sendLocation(Location location, String bid) {
        LocationSender.NoOpResponseCallback callback = new LocationSender.NoOpResponseCallback();
        TaxiApi.getInstance().requestBidDetails(location, bid, callback, callback);
    }

}
