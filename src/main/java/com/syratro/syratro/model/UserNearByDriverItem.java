package com.syratro.syratro.model;

/**
 * A driver near the user: car type (ct), position and heading in degrees.
 */
public class UserNearByDriverItem {

    private String ct;
    private String lat;
    private String lng;
    private String direction;

    public String getCt() {
        return ct;
    }

    public String getDirection() {
        return direction;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public String toString() {
        return "UserNearByDriverItem{" +
                "ct='" + ct + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", direction='" + direction + '\'' +
                '}';
    }
}
