package com.syratro.syratro.model;

/**
 * "data" of a route reply: the route's id, distance (km), duration, encoded polyline and the
 * sources (comma-separated) it was built from.
 */
public class CallTaxiDirectionItem {

    private String direction_id;
    private String distance;
    private String duration;
    private String polyline;
    private String source_list;

    public String getDirection_id() {
        return direction_id;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getPolyline() {
        return polyline;
    }

    public String getSource_list() {
        return source_list;
    }

    @Override
    public String toString() {
        return "CallTaxiDirectionItem{" +
                "direction_id='" + direction_id + '\'' +
                ", distance='" + distance + '\'' +
                ", duration='" + duration + '\'' +
                ", polyline='" + polyline + '\'' +
                ", source_list='" + source_list + '\'' +
                '}';
    }
}
