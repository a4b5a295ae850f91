package com.syratro.syratro.model;

/**
 * Coordinates of one end of a fleet fare route, as sent to the server.
 */
public class GeoLocateDetailItem {

    private double lat;
    private double lng;

    public GeoLocateDetailItem(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "GeoLocateDetailItem{" +
                "lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
