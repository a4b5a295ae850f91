/*
 * Receives the reverse-geocode result and posts the address runnable on the activity's uiHandler.
 * Text results are ignored.
 */
package app.booking;

import com.google.android.gms.maps.model.LatLng;
import com.syratro.syratro.model.AddressItem;

import app.location.task.ReverseGeocodeTask;

class ResolvedAddressCallback implements ReverseGeocodeTask.AddressCallback {
    final PlaceDetailsFetcher fetcher;
    final LatLng latLng;

    ResolvedAddressCallback(PlaceDetailsFetcher fetcher, LatLng latLng) {
        this.fetcher = fetcher;
        this.latLng = latLng;
    }

    @Override
    public void onAddress(AddressItem addressItem) {
        // The coordinates passed on are the fetched place's. Only the country name and code are
        // taken from the geocoded item.
        fetcher.activity.uiHandler.post(AddressInputActivity.newAddressRunnable(fetcher.activity, fetcher.point,
                fetcher.item, latLng, addressItem.getCountryName(), addressItem.getCountryCode()));
    }

    @Override
    public void onText(String text, double latitude, double longitude) {
    }
}
