package app.util;

import android.os.Bundle;

import com.syratro.syratro.model.PushMessageItem;

/**
 * app.bundles.BundleFactory under the package and method name one caller uses (written for the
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
}
