package app.bundle;

import android.os.Bundle;

import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PushMessageItem;

/**
 * app.bundles.BundleFactory under the package and method names some callers use, plus the two
 * bundles only these callers build (written for the build).
 */
public class BundleFactory extends app.bundles.BundleFactory {
    private static final BundleFactory instance = new BundleFactory();

    public static BundleFactory getInstance() {
        return instance;
    }

    public Bundle buildPushBundle(PushMessageItem pushMessageItem) {
        return pushMessageBundle(pushMessageItem);
    }

    public Bundle createBundle(PushMessageItem pushMessageItem) {
        return pushMessageBundle(pushMessageItem);
    }

    public Bundle buildVersionBundle(String version) {
        return versionBundle(version);
    }

    public Bundle createOrderBundle(OrderItem orderItem) {
        return orderBundle(orderItem);
    }

    /**
     * Read by ServiceDetailInfoActivity.
     */
    public Bundle createBundle(FleetFareServiceItem fleetFareServiceItem) {
        Bundle serviceBundle = new Bundle();
        serviceBundle.putParcelable("FLEET_FARE_SERVICE_ITEM", fleetFareServiceItem);
        return serviceBundle;
    }

    /**
     * The tourist contact layout ("mainland" or "no_hk_number"), read by TouristContactActivity.
     */
    public Bundle createBundle(String touristItem) {
        Bundle touristBundle = new Bundle();
        touristBundle.putString("TOURIST_ITEM", touristItem);
        return touristBundle;
    }
}
