/*
 * Holds a fleet fare result: a list of FleetFareServiceItem entries, a minimum and a maximum
 * amount, a fare id, and the route, traffic and selection objects behind it. Fields are set and
 * read only through plain getters and setters. Nothing here relates amount_min to amount_max; both
 * are stored as given.
 */
package com.syratro.syratro.model;

import java.util.List;

/**
 * Model for fleet fare item
 */
public class FleetFareItem
{
    /**
     * The list is held and returned by reference, and stays null when never set.
     */
    private List<FleetFareServiceItem> services;
    private double amount_min;
    private double amount_max;
    private int fare_id;
    private FleetFareRouteItem route;
    private FleetTrafficItem traffic;

    /**
     * Has the same type as FleetFareBuildItem's selected field, just as route matches
     * FleetFareBuildItem's route field.
     */
    private FleetFareSelectedItem selected;

    public double getAmount_max()
    {
        return amount_max;
    }

    public double getAmount_min()
    {
        return amount_min;
    }

    public int getFare_id()
    {
        return fare_id;
    }

    public FleetFareRouteItem getRoute()
    {
        return route;
    }

    public FleetFareSelectedItem getSelected()
    {
        return selected;
    }

    public List<FleetFareServiceItem> getServices()
    {
        return services;
    }

    public FleetTrafficItem getTraffic()
    {
        return traffic;
    }

    public void setAmount_max(double amount_max)
    {
        this.amount_max = amount_max;
    }

    public void setAmount_min(double amount_min)
    {
        this.amount_min = amount_min;
    }

    public void setFare_id(int fare_id)
    {
        this.fare_id = fare_id;
    }

    public void setRoute(FleetFareRouteItem route)
    {
        this.route = route;
    }

    public void setSelected(FleetFareSelectedItem selected)
    {
        this.selected = selected;
    }

    public void setServices(List<FleetFareServiceItem> services)
    {
        this.services = services;
    }

    public void setTraffic(FleetTrafficItem traffic)
    {
        this.traffic = traffic;
    }

    @Override
    public String toString()
    {
        return "FleetFareItem{" +
                "services=" + services +
                ", amount_min=" + amount_min +
                ", amount_max=" + amount_max +
                ", fare_id=" + fare_id +
                ", route=" + route +
                ", traffic=" + traffic +
                ", selected=" + selected +
                '}';
    }
}
