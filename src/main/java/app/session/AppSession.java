package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AppDataItem;
import com.syratro.syratro.model.CustomerItem;
import com.syratro.syratro.model.CustomerPaymentItem;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PushMessageItem;
import com.syratro.syratro.model.UserAuthItem;
import com.syratro.syratro.model.UserOptionItem;

import java.util.Date;
import java.util.List;

import app.config2.AppPreferences;
import app.resources2.AppState;
import app.resources2.DateFormats;

/**
 * The session of the signed-in customer (written for the build), one class for the names the code
 * gives it (session.AppSession, app.ui.attrs.AppSession and app.database.AppSession extend it).
 * The stored customer, config version, last search, last order and GPS time live in
 * AppPreferences; the process state (context, request queue, pending order) in AppState. Only
 * what neither keeps is stored here, in the same preferences file.
 */
public class AppSession {
    private static final String PREFS_NAME = "prefTaxiAppRevamp";
    private static final String DEVICE_ID_KEY = "DEVICE_ID";
    private static final String FONT_SCALE_KEY = "FONT_SCALE";
    private static final String LANGUAGE_INDEX_KEY = "LANGUAGE_INDEX";
    private static final String TERMS_ACCEPTED_KEY = "TERMS_ACCEPTED_TIME";
    private static final String CUSTOMER_PAYMENT_KEY = "CUSTOMER_PAYMENT_ITEM";

    private boolean appStarted;
    private boolean needsRecheck = true;

    protected AppSession() {
    }

    private static abstract class Holder {
        public static final AppSession INSTANCE = new AppSession();
    }

    public static AppSession getInstance() {
        return Holder.INSTANCE;
    }

    private AppPreferences store() {
        return AppPreferences.getInstance();
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return AppState.getInstance().getContext();
    }

    public RequestQueue getRequestQueue() {
        return AppState.getInstance().getRequestQueue();
    }

    /**
     * The prefix of the config database file in use: the downloaded config version, or "" for the
     * copy from the assets.
     */
    public String getDatabaseFolder() {
        String version = getConfigVersion();
        return version == null ? "" : version;
    }

    // The stored customer: id, token, tel, city, language, favourites, nearby, options.

    public CustomerItem getCustomer() {
        return store().getCustomer();
    }

    public CustomerItem getUser() {
        return getCustomer();
    }

    public CustomerItem getUserItem() {
        return getCustomer();
    }

    public CustomerItem getUserInfo() {
        return getCustomer();
    }

    public CustomerItem getProfile() {
        return getCustomer();
    }

    public CustomerItem getCurrentCustomer() {
        return getCustomer();
    }

    public CustomerItem getCurrentUser() {
        return getCustomer();
    }

    public CustomerItem getSessionData() {
        return getCustomer();
    }

    public CustomerItem getAddressData() {
        return getCustomer();
    }

    /**
     * The customer's city and language settings.
     */
    public CustomerItem getAppSetting() {
        return getCustomer();
    }

    public CustomerItem getCity() {
        return getAppSetting();
    }

    public CustomerItem getCurrentCity() {
        return getAppSetting();
    }

    public CustomerItem getCityInfo() {
        return getAppSetting();
    }

    public CustomerItem getCurrentSettings() {
        return getAppSetting();
    }

    public CustomerItem getLanguage() {
        return getAppSetting();
    }

    public CustomerItem getCurrentLanguage() {
        return getAppSetting();
    }

    public String getAccessToken() {
        return getCustomer().getAccessToken();
    }

    public void setAccessToken(String accessToken) {
        store().setAccessToken(accessToken);
    }

    public void setUserId(String id) {
        store().setId(id);
    }

    public void setTel(String tel) {
        store().setTel(tel);
    }

    public void setPhone(String tel) {
        setTel(tel);
    }

    public void setTelVerified(String verified) {
        store().setMobileVerified(verified);
    }

    public void setUserAuth(List<UserAuthItem> userAuthList) {
        store().setUserAuthList(userAuthList);
    }

    public void setFavouriteAddresses(List<AddressItem> addresses) {
        store().setAddressFavouriteList(addresses);
    }

    public void setNearbyAddresses(List<AddressItem> addresses) {
        store().setNearbyList(addresses);
    }

    public void updateUserOptions(List<UserOptionItem> options) {
        store().setUserOptionList(options);
    }

    public void setCityId(String cityId) {
        store().setCityId(cityId);
    }

    /**
     * Stores the language id and its code (the android key, e.g. "zh-HK").
     */
    public void setLanguage(String languageId, String languageCode) {
        store().setLanguage(languageId, languageCode);
    }

    public void setFcmToken(String token) {
        store().setFcmToken(token);
    }

    // Config database, last search, last order, GPS time.

    public String getConfigVersion() {
        return store().getConfigVersion();
    }

    public void setConfigVersion(String version) {
        store().setConfigVersion(version);
    }

    public LastSearchLocationItem getLastSearchLocation() {
        return store().getLastSearchLocation();
    }

    /**
     * The pickup and drop-off the customer last chose.
     */
    public LastSearchLocationItem getAddressSelection() {
        return getLastSearchLocation();
    }

    public LastSearchLocationItem getBooking() {
        return getLastSearchLocation();
    }

    public void setLastSearchLocation(LastSearchLocationItem item) {
        store().setLastSearchLocation(item);
    }

    public void saveLastSearchLocation(LastSearchLocationItem item) {
        setLastSearchLocation(item);
    }

    public void saveLastSearch(LastSearchLocationItem item) {
        setLastSearchLocation(item);
    }

    /**
     * The customer's most recent order; null when none is stored.
     */
    public OrderItem getCurrentOrder() {
        return store().getLastOrder();
    }

    public OrderItem getCurrentBooking() {
        return getCurrentOrder();
    }

    public void setCurrentOrder(OrderItem order) {
        store().setLastOrder(order);
    }

    public void setLastOrder(OrderItem order) {
        setCurrentOrder(order);
    }

    /**
     * The order on screen: the one being booked, then shown in the order detail (AppState's
     * detail order).
     */
    public OrderItem getOrderItem() {
        return AppState.getInstance().getDetailOrder();
    }

    public void setOrder(OrderItem order) {
        AppState.getInstance().setDetailOrder(order);
    }

    /**
     * A placed order: on screen and stored as the customer's most recent one.
     */
    public void saveOrder(OrderItem order) {
        setOrder(order);
        setCurrentOrder(order);
    }

    /**
     * False when the app data is gone (the process was restarted) and the screen is sent back
     * to the splash, which then gets the push message; see AppState.redirectToSplashIfNeeded.
     */
    public boolean canStartOrder(Activity activity, PushMessageItem message) {
        return AppState.getInstance().redirectToSplashIfNeeded(activity, message);
    }

    /**
     * The data of this run (user location, banners, server time gap), under the names the
     * call-taxi screen reads it by.
     */
    public AppDataItem getSession() {
        return AppState.getInstance().getAppData();
    }

    public AppDataItem getLocationState() {
        return getSession();
    }

    public AppDataItem getBookingData() {
        return getSession();
    }

    public AppDataItem getUserState() {
        return getSession();
    }

    public AppDataItem getAppConfig() {
        return getSession();
    }

    public Date getLastGpsUpdateTime() {
        return store().getLastGpsBroadcastTime();
    }

    public void setLastGpsUpdateTime(Date date) {
        store().setLastGpsBroadcastTime(date);
    }

    /**
     * The order kept while the screen is rebuilt (e.g. after a language change).
     */
    public void setPendingOrder(OrderItem order) {
        AppState.getInstance().setPendingOrder(order);
    }

    public void setPendingCity(OrderItem order) {
        setPendingOrder(order);
    }

    public void setPendingBooking(OrderItem order) {
        setPendingOrder(order);
    }

    // Values only the session keeps.

    public String getDeviceId() {
        return preferences().getString(DEVICE_ID_KEY, null);
    }

    public void setDeviceId(String deviceId) {
        preferences().edit().putString(DEVICE_ID_KEY, deviceId).apply();
    }

    /**
     * The font scale the user chose; 0 when unset.
     */
    public float getFontScale() {
        return preferences().getFloat(FONT_SCALE_KEY, 0f);
    }

    /**
     * The scale text is drawn at: the chosen font scale, or 1 when unset.
     */
    public float getTextScale() {
        return getFontScale() != 0 ? getFontScale() : 1f;
    }

    /**
     * 0 until the customer has chosen the app's language on the app interface screen.
     */
    public int getLanguageIndex() {
        return preferences().getInt(LANGUAGE_INDEX_KEY, 0);
    }

    public void setLanguageIndex(int index) {
        preferences().edit().putInt(LANGUAGE_INDEX_KEY, index).apply();
    }

    /**
     * When the customer accepted the terms; empty until then.
     */
    public String getTermsStatus() {
        return preferences().getString(TERMS_ACCEPTED_KEY, "");
    }

    public void setTermsAcceptedTime(String time) {
        preferences().edit().putString(TERMS_ACCEPTED_KEY, time).apply();
    }

    /**
     * The payment methods the customer chose for fleet orders, with the date chosen.
     */
    public CustomerPaymentItem getCustomerPaymentItem() {
        String json = preferences().getString(CUSTOMER_PAYMENT_KEY, null);
        return json == null ? null : DateFormats.GSON.fromJson(json, CustomerPaymentItem.class);
    }

    public void setCustomerPaymentItem(CustomerPaymentItem item) {
        preferences().edit().putString(CUSTOMER_PAYMENT_KEY, item == null ? null : DateFormats.GSON.toJson(item)).apply();
    }

    public CustomerPaymentItem getPaymentOptions() {
        return getCustomerPaymentItem();
    }

    public CustomerPaymentItem getPaymentRecord() {
        return getCustomerPaymentItem();
    }

    public void setPaymentRecord(CustomerPaymentItem item) {
        setCustomerPaymentItem(item);
    }

    /**
     * The handler foreground pushes are posted to while a push-handling screen is resumed
     * (AppState's, which FirebaseBroadcastReceiver reads).
     */
    public void setPushHandler(android.os.Handler handler) {
        AppState.getInstance().setHandler(handler);
    }

    public void setResumed(boolean resumed) {
        AppState.getInstance().setForeground(resumed);
    }

    public void setAppStarted(boolean started) {
        this.appStarted = started;
    }

    /**
     * True until the location prompt has been rechecked once.
     */
    public boolean needsRecheck() {
        return needsRecheck;
    }

    public void setNeedsRecheck(boolean recheck) {
        this.needsRecheck = recheck;
    }
}
