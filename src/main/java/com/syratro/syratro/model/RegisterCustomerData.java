/*
 * Holds one customer account record: identifiers, phone number and its verification flag,
 * creation, update, login and system dates, city, status, version strings and an access token. It
 * also nests auth entries, an app banner, favourite addresses and an address-name detail, plus
 * offer, announcement and sunset-date fields. There is no logic beyond accessors and a toString
 * for logging, and every setter stores its argument as given.
 */
package com.syratro.syratro.model;

import java.util.Date;
import java.util.List;

public class RegisterCustomerData {
    /**
     * Identifiers, including city_id, are kept as Strings, so comparisons must use equals rather
     * than ==.
     */
    private String user_id;
    /**
     * java.util.Date is mutable and the getters return the stored object itself, so changing a
     * returned Date changes this record too.
     */
    private Date date_cr;
    private Date date_up;
    private String tel;
    private Date date_last_login;
    /**
     * Kept as a String rather than a boolean; this class does not interpret its values.
     */
    private String tel_verified;
    private Date system_time;
    private String city_id;
    private String status;
    private String android_version_cust;
    private String config_version;
    /**
     * The token is held in plain text and appears in the toString output.
     */
    private String access_token;

    /**
     * Each list is null until its setter runs; the setter keeps the caller's list, so later
     * changes to that list show up here.
     */
    private List<UserAuthItem> user_auth;
    private UserAppBannerItem user_app_banner;
    private List<AddressItem> user_favourite_address;
    private AddressNameDetailItem address_name;
    /**
     * This field and the three after it are not part of the toString output below.
     */
    private String uber_offers_amount;
    private String uber_offers_url;
    private String announcement_link;
    private Date date_sunset;

    public String getAccess_token() {
        return access_token;
    }

    public AddressNameDetailItem getAddress_name() {
        return address_name;
    }

    public String getAndroid_version_cust() {
        return android_version_cust;
    }

    public String getAnnouncement_link() {
        return announcement_link;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getConfig_version() {
        return config_version;
    }

    public Date getDate_cr() {
        return date_cr;
    }

    public Date getDate_last_login() {
        return date_last_login;
    }

    public Date getDate_sunset() {
        return date_sunset;
    }

    public Date getDate_up() {
        return date_up;
    }

    public String getStatus() {
        return status;
    }

    public Date getSystem_time() {
        return system_time;
    }

    public String getTel() {
        return tel;
    }

    public String getTel_verified() {
        return tel_verified;
    }

    public String getUber_offers_amount() {
        return uber_offers_amount;
    }

    public String getUber_offers_url() {
        return uber_offers_url;
    }

    public UserAppBannerItem getUser_app_banner() {
        return user_app_banner;
    }

    public List<UserAuthItem> getUser_auth() {
        return user_auth;
    }

    public List<AddressItem> getUser_favourite_address() {
        return user_favourite_address;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAddress_name(AddressNameDetailItem address_name) {
        this.address_name = address_name;
    }

    public void setAndroid_version_cust(String android_version_cust) {
        this.android_version_cust = android_version_cust;
    }

    public void setAnnouncement_link(String announcement_link) {
        this.announcement_link = announcement_link;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setConfig_version(String config_version) {
        this.config_version = config_version;
    }

    public void setDate_cr(Date date_cr) {
        this.date_cr = date_cr;
    }

    public void setDate_last_login(Date date_last_login) {
        this.date_last_login = date_last_login;
    }

    public void setDate_sunset(Date date_sunset) {
        this.date_sunset = date_sunset;
    }

    public void setDate_up(Date date_up) {
        this.date_up = date_up;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSystem_time(Date system_time) {
        this.system_time = system_time;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTel_verified(String tel_verified) {
        this.tel_verified = tel_verified;
    }

    public void setUber_offers_amount(String uber_offers_amount) {
        this.uber_offers_amount = uber_offers_amount;
    }

    public void setUber_offers_url(String uber_offers_url) {
        this.uber_offers_url = uber_offers_url;
    }

    public void setUser_app_banner(UserAppBannerItem user_app_banner) {
        this.user_app_banner = user_app_banner;
    }

    public void setUser_auth(List<UserAuthItem> user_auth) {
        this.user_auth = user_auth;
    }

    public void setUser_favourite_address(List<AddressItem> user_favourite_address) {
        this.user_favourite_address = user_favourite_address;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString, which formats them in the device's default time zone.
        // Nested objects and lists print through their own toString methods, and unset fields
        // print as null. Output stops after address_name.
        return "RegisterCustomerData{" +
                "user_id='" + user_id + '\'' +
                ", date_cr=" + date_cr +
                ", date_up=" + date_up +
                ", tel='" + tel + '\'' +
                ", date_last_login=" + date_last_login +
                ", tel_verified='" + tel_verified + '\'' +
                ", system_time=" + system_time +
                ", city_id='" + city_id + '\'' +
                ", status='" + status + '\'' +
                ", android_version_cust='" + android_version_cust + '\'' +
                ", config_version='" + config_version + '\'' +
                ", access_token='" + access_token + '\'' +
                ", user_auth=" + user_auth +
                ", user_app_banner=" + user_app_banner +
                ", user_favourite_address=" + user_favourite_address +
                ", address_name=" + address_name +
                '}';
    }

}
