package app.location.task;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.syratro.syratro.model.AddressItem;

import java.util.List;
import java.util.Locale;

import app.session.AppSession;

/**
 * Looks up the address of a coordinate with the platform Geocoder (written for the build). As text
 * (onText with the coordinate) or as an AddressItem that also carries the country (onAddress).
 * Results reach the callback on the UI thread; nothing is reported when the lookup finds nothing.
 */
public class ReverseGeocodeTask extends BaseTask {
    private final Context context;
    private final boolean textOnly;
    private final double latitude;
    private final double longitude;
    private final AddressCallback callback;
    private Address address;

    public ReverseGeocodeTask(Context context, boolean textOnly, double latitude, double longitude, AddressCallback callback) {
        this.context = context;
        this.textOnly = textOnly;
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
    }

    @Override
    protected void onStarted() {
    }

    @Override
    protected void runInBackground() {
        // The app's language decides the language of the address, as in MapHelper.reverseGeocode.
        Locale locale = Locale.ENGLISH;
        try {
            if ("zh-HK".equals(AppSession.getInstance().getAppSetting().getLanguageCode())) {
                locale = Locale.TRADITIONAL_CHINESE;
            }
            List<Address> addresses = new Geocoder(context, locale).getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0) != null
                    && !TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                address = addresses.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinished() {
        if (isCancelled() || address == null || callback == null) {
            return;
        }
        if (textOnly) {
            callback.onText(address.getAddressLine(0), latitude, longitude);
        } else {
            AddressItem addressItem = new AddressItem();
            addressItem.setAddressName(address.getAddressLine(0));
            addressItem.setLatitude(latitude);
            addressItem.setLongitude(longitude);
            addressItem.setCountryName(address.getCountryName());
            addressItem.setCountryCode(address.getCountryCode());
            addressItem.setLocality(address.getLocality());
            callback.onAddress(addressItem);
        }
    }

    public interface AddressCallback {
        void onText(String address, double latitude, double longitude);

        void onAddress(AddressItem addressItem);
    }
}
