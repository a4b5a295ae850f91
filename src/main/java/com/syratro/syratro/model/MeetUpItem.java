package com.syratro.syratro.model;

/**
 * A driver position from the meet-up reply: the current one, or a point of the path driven.
 */
public class MeetUpItem {

    private String lat;
    private String lon;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    @Override
    public String toString() {
        return "MeetUpItem{" +
                "lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                '}';
    }
}
