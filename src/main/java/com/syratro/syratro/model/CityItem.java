package com.syratro.syratro.model;

/**
 * Row of the config database's city table. The older com.teldevik.syratro.model.CityItem holds
 * the columns both generations read (id, names, currency, utc, url, priority, the bounding box) and
 * the selection flag; this adds the columns the app reads since: the map centre and zoom, the
 * domains, the Facebook country code, the autocomplete country and the pay modes.
 */
public class CityItem extends com.teldevik.syratro.model.CityItem {

    private String city_center_lat;
    private String city_center_long;
    private String city_zoom_level;
    private String domain_core;
    private String domain_file;
    private String domain_temp;
    private String fb_country_code;
    private String google_autocomplete_api;
    private String pay_mode;

    public String getCity_center_lat() {
        return city_center_lat;
    }

    public String getCity_center_long() {
        return city_center_long;
    }

    public String getCity_zoom_level() {
        return city_zoom_level;
    }

    public String getGoogle_autocomplete_api() {
        return google_autocomplete_api;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public void setCity_center_lat(String city_center_lat) {
        this.city_center_lat = city_center_lat;
    }

    public void setCity_center_long(String city_center_long) {
        this.city_center_long = city_center_long;
    }

    public void setCity_zoom_level(String city_zoom_level) {
        this.city_zoom_level = city_zoom_level;
    }

    public void setDomain_core(String domain_core) {
        this.domain_core = domain_core;
    }

    public void setDomain_file(String domain_file) {
        this.domain_file = domain_file;
    }

    public void setDomain_temp(String domain_temp) {
        this.domain_temp = domain_temp;
    }

    public void setFb_country_code(String fb_country_code) {
        this.fb_country_code = fb_country_code;
    }

    public void setGoogle_autocomplete_api(String google_autocomplete_api) {
        this.google_autocomplete_api = google_autocomplete_api;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    @Override
    public String toString() {
        return "CityItem{" +
                "city_center_lat='" + city_center_lat + '\'' +
                ", city_center_long='" + city_center_long + '\'' +
                ", city_zoom_level='" + city_zoom_level + '\'' +
                ", domain_core='" + domain_core + '\'' +
                ", domain_file='" + domain_file + '\'' +
                ", domain_temp='" + domain_temp + '\'' +
                ", fb_country_code='" + fb_country_code + '\'' +
                ", google_autocomplete_api='" + google_autocomplete_api + '\'' +
                ", pay_mode='" + pay_mode + '\'' +
                ", " + super.toString() +
                '}';
    }
}
