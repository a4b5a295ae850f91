/*
 * Reads and writes simple app flags and the info message in the preferences set up by a subclass.
 * Each setter commits with apply(), which changes memory at once and the disk later.
 */
package app.config2;

import android.text.TextUtils;

import com.syratro.syratro.model.InfoMessageItem;

import app.ui.attrs.GsonHolder;

public class PreferenceStore extends PreferenceKeys {
    public String getConfigVersion() {
        return this.preferences.getString(this.configVersionKey, "");
    }

    public InfoMessageItem getInfoMessage() {
        String jsonStr;
        // The info message is stored as Gson JSON; a missing or empty string returns null rather
        // than a default item.
        if (!TextUtils.isEmpty(this.preferences.getString(this.infoMessageKey, null))) {
            jsonStr = this.preferences.getString(this.infoMessageKey, null);
            return GsonHolder.gson.fromJson(jsonStr, InfoMessageItem.class);
        }
        return null;
    }

    public boolean isPolicyConfirmed() {
        // Both this flag and the first-time permission flag default to false until their setters
        // run.
        return this.preferences.getBoolean(this.policyConfirmKey, false);
    }

    public boolean isFirstTimePermission() {
        return this.preferences.getBoolean(this.firstTimePermissionKey, false);
    }

    public void setConfigVersion(String cfgVersion) {
        this.preferences.edit().putString(this.configVersionKey, cfgVersion).apply();
    }

    public void setFirstTimePermission(boolean firstTime) {
        this.preferences.edit().putBoolean(this.firstTimePermissionKey, firstTime).apply();
    }

    public void setInfoMessage(InfoMessageItem item) {
        if (item != null) {
            this.preferences.edit().putString(this.infoMessageKey, GsonHolder.gson.toJson(item)).apply();
        } else {
            // Passing null removes the key, so getInfoMessage then returns null.
            this.preferences.edit().putString(this.infoMessageKey, null).apply();
        }
    }

    public void setPolicyConfirmed(boolean confirmed) {
        this.preferences.edit().putBoolean(this.policyConfirmKey, confirmed).apply();
    }
}
