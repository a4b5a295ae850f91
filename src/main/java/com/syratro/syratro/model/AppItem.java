package com.syratro.syratro.model;

/**
 * Row of the config database's app table: the cities (city_list, comma-separated ids) and car types of one app.
 */
public class AppItem {

    private String app_id;
    private String app_desc;
    private String city_list;
    private String ct_list;

    public String getCity_list() {
        return city_list;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCity_list(String city_list) {
        this.city_list = city_list;
    }

    public void setCt_list(String ct_list) {
        this.ct_list = ct_list;
    }

    @Override
    public String toString() {
        return "AppItem{" +
                "app_id='" + app_id + '\'' +
                ", app_desc='" + app_desc + '\'' +
                ", city_list='" + city_list + '\'' +
                ", ct_list='" + ct_list + '\'' +
                '}';
    }
}
