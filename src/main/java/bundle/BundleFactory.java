package bundle;

import android.os.Bundle;

import com.syratro.syratro.model.PinLocationItem;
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

    public Bundle toBundle(PushMessageItem pushMessageItem) {
        return pushMessageBundle(pushMessageItem);
    }

    public Bundle fromPushMessage(PushMessageItem pushMessageItem) {
        return pushMessageBundle(pushMessageItem);
    }

    public Bundle createBundle(PinLocationItem pinLocationItem) {
        return pinLocationBundle(pinLocationItem);
    }
}
