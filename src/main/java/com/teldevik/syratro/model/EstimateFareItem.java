/*
 * Carries one fare estimate as ten String fields and one int, each with a getter and setter and no
 * logic of its own. Prices, distance and duration are all Strings, so any arithmetic or comparison
 * needs the caller to parse them first. No toString is defined, so printing an instance gives the
 * default Object text.
 */
package com.teldevik.syratro.model;

public class EstimateFareItem {
    /**
     * total_price_min and total_price_max are two separate Strings; nothing here checks that the
     * min is not above the max.
     */
    private String ct, taxi_fixed, duration, distance, total_price_min, total_price_max, option, used_tunnel, can_select_ct, suggest_ct;
    /**
     * The only numeric field; it stays 0 until setIs_meter is called.
     */
    private int is_meter;

    public String getCan_select_ct() {
        return can_select_ct;
    }

    public String getCt() {
        return ct;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public int getIs_meter() {
        return is_meter;
    }

    public String getOption() {
        return option;
    }

    public String getSuggest_ct() {
        return suggest_ct;
    }

    public String getTaxi_fixed() {
        return taxi_fixed;
    }

    public String getTotal_price_max() {
        return total_price_max;
    }

    public String getTotal_price_min() {
        return total_price_min;
    }

    public String getUsed_tunnel() {
        return used_tunnel;
    }

    public void setCan_select_ct(String can_select_ct) {
        this.can_select_ct = can_select_ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIs_meter(int is_meter) {
        this.is_meter = is_meter;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setSuggest_ct(String suggest_ct) {
        this.suggest_ct = suggest_ct;
    }

    public void setTaxi_fixed(String taxi_fixed) {
        this.taxi_fixed = taxi_fixed;
    }

    public void setTotal_price_max(String total_price_max) {
        this.total_price_max = total_price_max;
    }

    public void setTotal_price_min(String total_price_min) {
        this.total_price_min = total_price_min;
    }

    public void setUsed_tunnel(String used_tunnel) {
        this.used_tunnel = used_tunnel;
    }
}
