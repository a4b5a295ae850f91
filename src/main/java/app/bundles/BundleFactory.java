/*
 * Builds Android Bundles that each carry one value under a fixed string key, for passing data
 * between screens. The single shared instance is created lazily through a static holder class,
 * which the JVM initialises only on the first getInstance call. Each method returns a new Bundle,
 * so callers can change the result without affecting other callers. Code that reads these bundles
 * must use the same key strings that are written here.
 */
package app.bundles;

import android.os.Bundle;

import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PinLocationItem;
import com.syratro.syratro.model.PushMessageItem;
import com.syratro.syratro.model.DortaliaOrderItem;

public class BundleFactory {
    /**
     * The class initialisation rules of the JVM make this lazy creation thread-safe without
     * locking.
     */
    private static class SingletonHolder {
        public static final BundleFactory instance = new BundleFactory();
    }

    public static BundleFactory getInstance() {
        return SingletonHolder.instance;
    }

    public Bundle orderBundle(OrderItem orderItem) {
        Bundle orderBundle = new Bundle();
        orderBundle.putParcelable("ORDER_ITEM", orderItem);
        return orderBundle;
    }

    public Bundle pinLocationBundle(PinLocationItem pinLocationItem) {
        Bundle pinLocationBundle = new Bundle();
        // The key differs from the field name in form; a receiver must read exactly this string or
        // it gets null.
        pinLocationBundle.putParcelable("PIN_LOCATION_ITEM_VER2", pinLocationItem);
        return pinLocationBundle;
    }

    public Bundle pushMessageBundle(PushMessageItem pushMessageItem) {
        Bundle pushMessageBundle = new Bundle();
        pushMessageBundle.putParcelable("PUSH_MESSAGE_ITEM", pushMessageItem);
        return pushMessageBundle;
    }

    public Bundle worldOrderBundle(DortaliaOrderItem dortaliaOrderItem) {
        Bundle dortaliaOrderBundle = new Bundle();
        dortaliaOrderBundle.putParcelable("WORLD_ORDER_ITEM", dortaliaOrderItem);
        return dortaliaOrderBundle;
    }

    public Bundle bookingIdBundle(String bookingId) {
        Bundle bookingIdBundle = new Bundle();
        // Strings are stored with putString, while the model items above use putParcelable, so
        // receivers must call the matching getter.
        bookingIdBundle.putString("BOOKING_ID_ITEM", bookingId);
        return bookingIdBundle;
    }

    public Bundle versionBundle(String version) {
        Bundle versionBundle = new Bundle();
        versionBundle.putString("VERSION_ITEM", version);
        return versionBundle;
    }

    public Bundle currencyBundle(String currencyId) {
        Bundle currencyBundle = new Bundle();
        currencyBundle.putString("CURRENCY_ID", currencyId);
        return currencyBundle;
    }
}
