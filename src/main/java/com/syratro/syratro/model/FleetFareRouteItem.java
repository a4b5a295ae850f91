/*
 * Holds a fleet fare route: distance and duration as doubles, pickup and first drop-off addresses
 * with GeoLocateDetailItem locations, a polyline string and a direction id. It has no logic and,
 * unlike the price items, is not Parcelable, so it cannot be written to a Parcel as it stands.
 * Both FleetFareItem and FleetFareBuildItem hold it in their route field.
 */
package com.syratro.syratro.model;

/**
 * Model for fleet fare route item
 */
public class FleetFareRouteItem
{

    /**
     * Distance and duration default to 0.0 and are stored as given, with no unit conversion here.
     */
    private double distance;
    private double duration;
    private String pickup_address;
    /**
     * pickup and dropoff1 sit beside their address strings, and nothing here keeps the text and
     * the location in agreement.
     */
    private GeoLocateDetailItem pickup;
    private String dropoff1_address;
    private GeoLocateDetailItem dropoff1;
    private String polyline;
    private int direction_id;

    public int getDirection_id()
    {
        return direction_id;
    }

    public double getDistance()
    {
        return distance;
    }

    public GeoLocateDetailItem getDropoff1()
    {
        return dropoff1;
    }

    public String getDropoff1_address()
    {
        return dropoff1_address;
    }

    public double getDuration()
    {
        return duration;
    }

    public GeoLocateDetailItem getPickup()
    {
        return pickup;
    }

    public String getPickup_address()
    {
        return pickup_address;
    }

    public String getPolyline()
    {
        return polyline;
    }

    public void setDirection_id(int direction_id)
    {
        this.direction_id = direction_id;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public void setDropoff1(GeoLocateDetailItem dropoff1)
    {
        this.dropoff1 = dropoff1;
    }

    public void setDropoff1_address(String dropoff1_address)
    {
        this.dropoff1_address = dropoff1_address;
    }

    public void setDuration(double duration)
    {
        this.duration = duration;
    }

    public void setPickup(GeoLocateDetailItem pickup)
    {
        this.pickup = pickup;
    }

    public void setPickup_address(String pickup_address)
    {
        this.pickup_address = pickup_address;
    }

    public void setPolyline(String polyline)
    {
        this.polyline = polyline;
    }

    @Override
    public String toString()
    {
        return "FleetFareRouteItem{" +
                "distance=" + distance +
                ", duration=" + duration +
                ", pickup_address='" + pickup_address + '\'' +
                ", pickup=" + pickup +
                ", dropoff1_address='" + dropoff1_address + '\'' +
                ", dropoff1=" + dropoff1 +
                ", polyline='" + polyline + '\'' +
                ", direction_id=" + direction_id +
                '}';
    }
}
