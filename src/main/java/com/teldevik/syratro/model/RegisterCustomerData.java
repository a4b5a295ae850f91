/*
 * Holds one customer registration record: strings for ids, contact details, counts and version
 * markers, a Date for the server time, and a list of UserOptionItem entries. Values go in only
 * through setters and come out through getters, with no checks, parsing or copying. toString joins
 * every field into one line of text. No field depends on another, so setters can be called in any
 * order.
 */
package com.teldevik.syratro.model;

import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so a new instance starts with every field null until its setter is
 * called.
 */
public class RegisterCustomerData {
    private String cid;
    private Date server_time;
    private String lang;
    private String traffic_desc;
    private String traffic_desc_html;
    private String tel;
    private String sms_verified;
    /**
     * count_bookings and count_trials are Strings, not numbers, so a caller must parse them before
     * any arithmetic. A caller must also cope with null and with text that does not parse, since
     * Integer.parseInt throws NumberFormatException on either.
     */
    private String count_bookings;
    private String count_trials;
    private String data_server;
    private String email;
    /**
     * setUser_option stores the given list reference and getUser_option returns that same
     * reference. A change made through any holder of the list therefore shows up here.
     */
    private List<UserOptionItem> user_option;
    private String config_version;
    private String android_version_cust;
    private String city_id;

    public String getAndroid_version_cust() {
        return android_version_cust;
    }

    public String getCid() {
        return cid;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getConfig_version() {
        return config_version;
    }

    public String getCount_bookings() {
        return count_bookings;
    }

    public String getCount_trials() {
        return count_trials;
    }

    public String getData_server() {
        return data_server;
    }

    public String getEmail() {
        return email;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Returns the stored Date object itself, and Date is mutable, so calling setTime on the result
     * changes this record's server_time too.
     */
    public Date getServer_time() {
        return server_time;
    }

    public String getSms_verified() {
        return sms_verified;
    }

    public String getTel() {
        return tel;
    }

    public String getTraffic_desc() {
        return traffic_desc;
    }

    public String getTraffic_desc_html() {
        return traffic_desc_html;
    }

    public List<UserOptionItem> getUser_option() {
        return user_option;
    }

    public void setAndroid_version_cust(String android_version_cust) {
        this.android_version_cust = android_version_cust;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setConfig_version(String config_version) {
        this.config_version = config_version;
    }

    public void setCount_bookings(String count_bookings) {
        this.count_bookings = count_bookings;
    }

    public void setCount_trials(String count_trials) {
        this.count_trials = count_trials;
    }

    public void setData_server(String data_server) {
        this.data_server = data_server;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setServer_time(Date server_time) {
        this.server_time = server_time;
    }

    public void setSms_verified(String sms_verified) {
        this.sms_verified = sms_verified;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTraffic_desc(String traffic_desc) {
        this.traffic_desc = traffic_desc;
    }

    public void setTraffic_desc_html(String traffic_desc_html) {
        this.traffic_desc_html = traffic_desc_html;
    }

    public void setUser_option(List<UserOptionItem> user_option) {
        this.user_option = user_option;
    }

    @Override
    public String toString() {
        // Each null String field prints inside quotes as 'null', which looks the same as the text
        // "null". server_time is unquoted and uses Date.toString. user_option is quoted and uses
        // the list's own toString, which for standard lists shows each element through
        // UserOptionItem.toString. With cid "7" and everything else null, the output starts
        // RegisterCustomerData{cid='7', server_time=null, lang='null', user_option shows as 'null'
        // further on.
        return "RegisterCustomerData{" +
                "cid='" + cid + '\'' +
                ", server_time=" + server_time +
                ", lang='" + lang + '\'' +
                ", traffic_desc='" + traffic_desc + '\'' +
                ", traffic_desc_html='" + traffic_desc_html + '\'' +
                ", tel='" + tel + '\'' +
                ", sms_verified='" + sms_verified + '\'' +
                ", count_bookings='" + count_bookings + '\'' +
                ", count_trials='" + count_trials + '\'' +
                ", data_server='" + data_server + '\'' +
                ", email='" + email + '\'' +
                ", user_option='" + user_option + '\'' +
                ", config_version='" + config_version + '\'' +
                ", android_version_cust='" + android_version_cust + '\'' +
                ", city_id='" + city_id + '\'' +
                '}';
    }
}
