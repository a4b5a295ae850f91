/*
 * Holds a flat set of client settings, all kept as text: version strings for the cust and driver
 * apps, three store links, the book refresh bounds, a city bounding box with its center and zoom
 * level, and three cust history settings. Each value is written through its setter and read back
 * through its getter; nothing is parsed, checked or defaulted, so every field starts as null until
 * set. toString lists all eighteen fields in declaration order.
 */
package com.syratro.syratro.model;

public class TaConfigItem {

    /**
     * Version values are stored as plain strings, so any comparison against an installed app
     * version must be done by the caller.
     */
    private String android_version_cust;
    private String android_version_driver;
    private String ios_version_cust;

    /**
     * Store link strings are held exactly as given; no format or scheme check is applied.
     */
    private String play_store_url_driver_android;
    private String play_store_url_cust_android;
    private String play_store_url_cust_iphone;

    /**
     * The max and min bounds are stored independently as text, so nothing ensures min is not
     * greater than max, and a caller must parse both before using them as numbers.
     */
    private String book_refresh_max;
    private String book_refresh_min;

    /**
     * The lower and upper corners are separate strings with no ordering check; for example a
     * caller running Double.parseDouble on a field still null gets a NullPointerException, and one
     * on "abc" gets a NumberFormatException.
     */
    private String city_lower_latitude;
    private String city_lower_longitude;
    private String city_upper_latitude;
    private String city_upper_longitude;
    private String city_center_latitude;
    private String city_center_longitude;
    /**
     * The zoom level is text as well, so its numeric type and range are left to whoever reads it.
     */
    private String city_zoom_level;

    /**
     * This group is kept as strings too, even where the names suggest seconds or counts, so a
     * caller must convert and handle unparseable values.
     */
    private String cust_history_new_refresh_sec;
    private String cust_history_recreate_add_hkd;
    private String cust_history_show_driver_count;


    /**
     * Getters return the stored reference as is, which is null for any field never set. The
     * get/set pairs follow JavaBeans naming, so the property names derived from them keep the
     * underscores, such as android_version_cust.
     */
    public String getAndroid_version_cust() {
        return android_version_cust;
    }

    public String getAndroid_version_driver() {
        return android_version_driver;
    }

    public String getBook_refresh_max() {
        return book_refresh_max;
    }

    public String getBook_refresh_min() {
        return book_refresh_min;
    }

    public String getCity_center_latitude() {
        return city_center_latitude;
    }

    public String getCity_center_longitude() {
        return city_center_longitude;
    }

    public String getCity_lower_latitude() {
        return city_lower_latitude;
    }

    public String getCity_lower_longitude() {
        return city_lower_longitude;
    }

    public String getCity_upper_latitude() {
        return city_upper_latitude;
    }

    public String getCity_upper_longitude() {
        return city_upper_longitude;
    }

    public String getCity_zoom_level() {
        return city_zoom_level;
    }

    public String getCust_history_new_refresh_sec() {
        return cust_history_new_refresh_sec;
    }

    public String getCust_history_recreate_add_hkd() {
        return cust_history_recreate_add_hkd;
    }

    public String getCust_history_show_driver_count() {
        return cust_history_show_driver_count;
    }

    public String getIos_version_cust() {
        return ios_version_cust;
    }

    public String getPlay_store_url_cust_android() {
        return play_store_url_cust_android;
    }

    public String getPlay_store_url_cust_iphone() {
        return play_store_url_cust_iphone;
    }

    public String getPlay_store_url_driver_android() {
        return play_store_url_driver_android;
    }

    /**
     * Setters overwrite unconditionally and accept null or empty strings, so a later call silently
     * replaces an earlier value.
     */
    public void setAndroid_version_cust(String android_version_cust) {
        this.android_version_cust = android_version_cust;
    }

    public void setAndroid_version_driver(String android_version_driver) {
        this.android_version_driver = android_version_driver;
    }

    public void setBook_refresh_max(String book_refresh_max) {
        this.book_refresh_max = book_refresh_max;
    }

    public void setBook_refresh_min(String book_refresh_min) {
        this.book_refresh_min = book_refresh_min;
    }

    public void setCity_center_latitude(String city_center_latitude) {
        this.city_center_latitude = city_center_latitude;
    }

    public void setCity_center_longitude(String city_center_longitude) {
        this.city_center_longitude = city_center_longitude;
    }

    public void setCity_lower_latitude(String city_lower_latitude) {
        this.city_lower_latitude = city_lower_latitude;
    }

    public void setCity_lower_longitude(String city_lower_longitude) {
        this.city_lower_longitude = city_lower_longitude;
    }

    public void setCity_upper_latitude(String city_upper_latitude) {
        this.city_upper_latitude = city_upper_latitude;
    }

    public void setCity_upper_longitude(String city_upper_longitude) {
        this.city_upper_longitude = city_upper_longitude;
    }

    public void setCity_zoom_level(String city_zoom_level) {
        this.city_zoom_level = city_zoom_level;
    }

    public void setCust_history_new_refresh_sec(String cust_history_new_refresh_sec) {
        this.cust_history_new_refresh_sec = cust_history_new_refresh_sec;
    }

    public void setCust_history_recreate_add_hkd(String cust_history_recreate_add_hkd) {
        this.cust_history_recreate_add_hkd = cust_history_recreate_add_hkd;
    }

    public void setCust_history_show_driver_count(String cust_history_show_driver_count) {
        this.cust_history_show_driver_count = cust_history_show_driver_count;
    }

    public void setIos_version_cust(String ios_version_cust) {
        this.ios_version_cust = ios_version_cust;
    }

    public void setPlay_store_url_cust_android(String play_store_url_cust_android) {
        this.play_store_url_cust_android = play_store_url_cust_android;
    }

    public void setPlay_store_url_cust_iphone(String play_store_url_cust_iphone) {
        this.play_store_url_cust_iphone = play_store_url_cust_iphone;
    }

    public void setPlay_store_url_driver_android(String play_store_url_driver_android) {
        this.play_store_url_driver_android = play_store_url_driver_android;
    }

    /**
     * Wraps every value in single quotes after its field name so that empty strings stay visible,
     * for example android_version_cust=''.
     */
    @Override
    public String toString() {
        // String concatenation renders a null field as the text null, so an unset field prints as
        // android_version_cust='null', the same output as a field set to the literal string
        // "null".
        return "TaConfigItem{" +
                "android_version_cust='" + android_version_cust + '\'' +
                ", android_version_driver='" + android_version_driver + '\'' +
                ", ios_version_cust='" + ios_version_cust + '\'' +
                ", play_store_url_driver_android='" + play_store_url_driver_android + '\'' +
                ", play_store_url_cust_android='" + play_store_url_cust_android + '\'' +
                ", play_store_url_cust_iphone='" + play_store_url_cust_iphone + '\'' +
                ", book_refresh_max='" + book_refresh_max + '\'' +
                ", book_refresh_min='" + book_refresh_min + '\'' +
                ", city_lower_latitude='" + city_lower_latitude + '\'' +
                ", city_lower_longitude='" + city_lower_longitude + '\'' +
                ", city_upper_latitude='" + city_upper_latitude + '\'' +
                ", city_upper_longitude='" + city_upper_longitude + '\'' +
                ", city_center_latitude='" + city_center_latitude + '\'' +
                ", city_center_longitude='" + city_center_longitude + '\'' +
                ", city_zoom_level='" + city_zoom_level + '\'' +
                ", cust_history_new_refresh_sec='" + cust_history_new_refresh_sec + '\'' +
                ", cust_history_recreate_add_hkd='" + cust_history_recreate_add_hkd + '\'' +
                ", cust_history_show_driver_count='" + cust_history_show_driver_count + '\'' +
                '}';
    }
}
