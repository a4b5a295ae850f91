package com.syratro.syratro.model;

/**
 * A point of a government route: the road it lies on, its place in the road, its northing and
 * easting in the Hong Kong 1980 grid as read from the road file, and, once converted, its WGS84
 * latitude and longitude.
 */
public class GovRouteResultItem {

    private String rid;
    private int seq;
    private String north;
    private String east;
    private double latitude;
    private double longitude;

    public GovRouteResultItem(String rid, int seq, String north, String east) {
        this.rid = rid;
        this.seq = seq;
        this.north = north;
        this.east = east;
    }

    public String getEast() {
        return east;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNorth() {
        return north;
    }

    /**
     * Sets the WGS84 position converted from north and east.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "GovRouteResultItem{" +
                "rid='" + rid + '\'' +
                ", seq=" + seq +
                ", north='" + north + '\'' +
                ", east='" + east + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
