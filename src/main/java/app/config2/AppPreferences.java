/*
 * Single shared preference store backed by the private prefTaxiAppRevamp SharedPreferences file.
 * The holder class builds it on the first getInstance call, which reads AppSession's context, so
 * that context must be set before then.
 */
package app.config2;

import android.content.Context;

import app.ui.attrs.AppSession;

public class AppPreferences extends CustomerPreferences {
    private AppPreferences() {
        this.preferences = AppSession.getInstance().getContext().getSharedPreferences("prefTaxiAppRevamp", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance() {
        return Holder.INSTANCE;
    }

    // Holds the lazily created singleton instance
    public static class Holder {
        public static final AppPreferences INSTANCE = new AppPreferences();
    }
}
