/*
 * Handles a successful place fetch. It reads the place's coordinates and starts a reverse geocode
 * for them, with ResolvedAddressCallback receiving the result. It then starts a FetchTimeoutTimer
 * that cancels the task after 4000 ms.
 */
package app.booking;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.syratro.syratro.model.AutoCompleteItem;

import app.location.task.ReverseGeocodeTask;
import app.resources2.AddressType;

class PlaceDetailsFetcher implements OnSuccessListener<FetchPlaceResponse> {
    final AddressInputActivity activity;
    final AddressType point;
    final AutoCompleteItem item;

    PlaceDetailsFetcher(AddressInputActivity activity, AddressType point, AutoCompleteItem item) {
        this.activity = activity;
        this.point = point;
        this.item = item;
    }

    @Override
    public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
        // A place without coordinates makes latLng null, and the NullPointerException is caught
        // here. In that case no geocode or timer starts and the order is not changed.
        try {
            Place place = fetchPlaceResponse.getPlace();
            LatLng latLng = place.getLatLng();
            ReverseGeocodeTask task = new ReverseGeocodeTask(activity.getHostActivity(), false, latLng.latitude, latLng.longitude,
                    new ResolvedAddressCallback(this, latLng));
            // The timer is started only after the task, so the countdown covers the task's whole
            // run.
            task.start();
            // 4 秒后取消任务
            new FetchTimeoutTimer(this, 4000, 1000, task).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
