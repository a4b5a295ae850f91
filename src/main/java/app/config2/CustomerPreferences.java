/*
 * Keeps the customer record and a few session values in SharedPreferences as Gson JSON strings.
 * Each customer setter reads the whole record with getCustomer, changes one field and writes it
 * all back with saveCustomer, so fields set by earlier calls are kept. The last search location,
 * last order and last GPS broadcast time are stored under keys of their own instead.
 */
package app.config2;

import android.text.TextUtils;

import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.CustomerItem;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.UserAuthItem;
import com.syratro.syratro.model.UserOptionItem;

import java.util.Date;
import java.util.List;

import app.ui.attrs.GsonHolder;
import app.util2.Logger;

public class CustomerPreferences extends PreferenceStore {
    public void setUserOptionList(List<UserOptionItem> lst) {
        CustomerItem customerItem = getCustomer();
        customerItem.setUserOptionList(lst);
        saveCustomer(customerItem);
    }

    /**
     * Returns a fresh empty CustomerItem when nothing is stored, so the first setter call creates
     * the record rather than failing.
     */
    public CustomerItem getCustomer() {
        if (!TextUtils.isEmpty(this.preferences.getString(this.customerKey, null))) {
            String jsonStr = this.preferences.getString(this.customerKey, null);
            return GsonHolder.gson.fromJson(jsonStr, CustomerItem.class);
        }
        return new CustomerItem();
    }

    public Date getLastGpsBroadcastTime() {
        // Zero marks an unset time, so a stored time of exactly the epoch also reads back as null.
        if (this.preferences.getLong(this.lastGpsBroadcastTimeKey, 0L) == 0L) {
            return null;
        }
        return new Date(this.preferences.getLong(this.lastGpsBroadcastTimeKey, 0L));
    }

    /**
     * Unlike getLastOrder, a missing entry here yields an empty item rather than null.
     */
    public LastSearchLocationItem getLastSearchLocation() {
        if (!TextUtils.isEmpty(this.preferences.getString(this.lastSearchLocationKey, null))) {
            String jsonStr = this.preferences.getString(this.lastSearchLocationKey, null);
            LastSearchLocationItem item = GsonHolder.gson.fromJson(jsonStr, LastSearchLocationItem.class);
            Logger.getInstance().log("getLastSearchLocationItem " + item);
            return item;
        }
        return new LastSearchLocationItem();
    }

    public OrderItem getLastOrder() {
        String jsonStr;
        // Returns null when no order is stored, so callers have to handle an absent order.
        if (!TextUtils.isEmpty(this.preferences.getString(this.recentCallOrderKey, null))) {
            jsonStr = this.preferences.getString(this.recentCallOrderKey, null);
            return GsonHolder.gson.fromJson(jsonStr, OrderItem.class);
        }
        return null;
    }

    public void setAccessToken(String val) {
        CustomerItem customerItem = getCustomer();
        // The token is kept inside the customer JSON, not under a key of its own, so calling
        // saveCustomer with an older CustomerItem would overwrite it.
        customerItem.setAccessToken(val);
        saveCustomer(customerItem);
    }

    public void setAddressFavouriteList(List<AddressItem> lst) {
        CustomerItem customerItem = getCustomer();
        customerItem.setAddressFavouriteList(lst);
        saveCustomer(customerItem);
    }

    public void setCityId(String val) {
        CustomerItem customerItem = getCustomer();
        customerItem.setCityId(val);
        saveCustomer(customerItem);
    }

    /**
     * Replaces the whole stored record; apply() updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    public void saveCustomer(CustomerItem item) {
        this.preferences.edit().putString(this.customerKey, GsonHolder.gson.toJson(item)).apply();
    }

    public void setFcmToken(String val) {
        CustomerItem customerItem = getCustomer();
        customerItem.setFcmToken(val);
        saveCustomer(customerItem);
    }

    public void setId(String val) {
        CustomerItem customerItem = getCustomer();
        customerItem.setId(val);
        saveCustomer(customerItem);
    }

    /**
     * Both language fields are stored in one save, so the id and the code are written together.
     */
    public void setLanguage(String val, String val2) {
        CustomerItem customerItem = getCustomer();
        customerItem.setLanguageId(val);
        customerItem.setLanguageCode(val2);
        saveCustomer(customerItem);
    }

    public void setLastGpsBroadcastTime(Date date) {
        // Stored as epoch milliseconds, the form that getLastGpsBroadcastTime turns back into a
        // Date.
        this.preferences.edit().putLong(this.lastGpsBroadcastTimeKey, date.getTime()).apply();
    }

    public void setLastSearchLocation(LastSearchLocationItem item) {
        if (item != null) {
            this.preferences.edit().putString(this.lastSearchLocationKey, GsonHolder.gson.toJson(item)).apply();
            Logger.getInstance().log("setLastSearchLocationItem " + item);
        } else {
            // Putting null removes the key in SharedPreferences, so getLastSearchLocation then
            // returns an empty item.
            this.preferences.edit().putString(this.lastSearchLocationKey, null).apply();
        }
    }

    public void setMobileVerified(String val) {
        CustomerItem customerItem = getCustomer();
        customerItem.setMobileVerified(val);
        saveCustomer(customerItem);
    }

    public void setNearbyList(List<AddressItem> lst) {
        CustomerItem customerItem = getCustomer();
        customerItem.setNearbyList(lst);
        saveCustomer(customerItem);
    }

    public void setLastOrder(OrderItem item) {
        if (item != null) {
            this.preferences.edit().putString(this.recentCallOrderKey, GsonHolder.gson.toJson(item)).apply();
        } else {
            // Removing the key makes getLastOrder return null afterwards.
            this.preferences.edit().putString(this.recentCallOrderKey, null).apply();
        }
    }

    public void setTel(String val) {
        CustomerItem customerItem = getCustomer();
        customerItem.setTel(val);
        saveCustomer(customerItem);
    }

    public void setUserAuthList(List<UserAuthItem> lst) {
        CustomerItem customerItem = getCustomer();
        customerItem.setUserAuthList(lst);
        saveCustomer(customerItem);
    }
}
