package extras;

import android.os.Bundle;

import com.syratro.syratro.model.PushMessageItem;

/**
 * app.bundles.BundleFactory under the package and method names some callers use (written for the
 * build).
 */
public class BundleFactory extends app.bundles.BundleFactory {
    private static final BundleFactory instance = new BundleFactory();

    public static BundleFactory getInstance() {
        return instance;
    }

    public Bundle createBundle(PushMessageItem pushMessageItem) {
        return pushMessageBundle(pushMessageItem);
    }

    public Bundle createPushBundle(PushMessageItem pushMessageItem) {
        return pushMessageBundle(pushMessageItem);
    }

    public Bundle createCurrencyBundle(String currencyId) {
        return currencyBundle(currencyId);
    }
}
