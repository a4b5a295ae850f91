package com.syratro.syratro.model;

/**
 * A stop of a world-taxi booking: its address and coordinates.
 */
public class DortaliaStopsItem {

    private DortaliaStopAddressItem address;
    private Double latitude;
    private Double longitude;

    public DortaliaStopAddressItem getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "DortaliaStopsItem{" +
                "address=" + address +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
