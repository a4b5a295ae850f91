/*
 * Collects the fields of a fleet fare build request: user id and access token, language, route and
 * selection objects, fare id, service list, pickup date, pickup and first drop-off address with
 * coordinates, and the bid, opt, remark and v values. The object holds no logic; callers fill it
 * through setters and read it back through getters. It reuses FleetFareRouteItem and
 * FleetFareSelectedItem, the same types FleetFareItem holds, so a route and a selection read from
 * a fare can be set here unchanged.
 */
package com.syratro.syratro.model;

/**
 * Item for fleet fare build request
 */
public class FleetFareBuildItem
{
    /**
     * The int fields uid, lang, fare_id and bid default to 0 when never set, so a 0 cannot be told
     * apart from a missing value.
     */
    private int uid;
    private String access_token;
    private int lang;
    /**
     * route and selected stay null until set and are printed through their own toString.
     */
    private FleetFareRouteItem route;
    private FleetFareSelectedItem selected;
    private int fare_id;
    /**
     * service_list and date_pickup are plain strings in whatever format the caller supplies;
     * nothing here checks or parses them.
     */
    private String service_list;
    private String date_pickup;
    private String pickup_address;
    /**
     * Coordinates are boxed Double, so they stay null until set, and unboxing a null getter result
     * into a primitive double throws NullPointerException.
     */
    private Double pickup_latitude;
    private Double pickup_longitude;
    private String dropoff1_address;
    private Double dropoff1_latitude;
    private Double dropoff1_longitude;
    private int bid;
    private String opt;
    private String remark;
    private String v;

    public String getAccess_token()
    {
        return access_token;
    }

    public int getBid()
    {
        return bid;
    }

    public String getDate_pickup()
    {
        return date_pickup;
    }

    public String getDropoff1_address()
    {
        return dropoff1_address;
    }

    public Double getDropoff1_latitude()
    {
        return dropoff1_latitude;
    }

    public Double getDropoff1_longitude()
    {
        return dropoff1_longitude;
    }

    public int getFare_id()
    {
        return fare_id;
    }

    public int getLang()
    {
        return lang;
    }

    public String getOpt()
    {
        return opt;
    }

    public String getPickup_address()
    {
        return pickup_address;
    }

    public Double getPickup_latitude()
    {
        return pickup_latitude;
    }

    public Double getPickup_longitude()
    {
        return pickup_longitude;
    }

    public String getRemark()
    {
        return remark;
    }

    public FleetFareRouteItem getRoute()
    {
        return route;
    }

    public FleetFareSelectedItem getSelected()
    {
        return selected;
    }

    public String getService_list()
    {
        return service_list;
    }

    public int getUid()
    {
        return uid;
    }

    public String getV()
    {
        return v;
    }

    public void setAccess_token(String access_token)
    {
        this.access_token = access_token;
    }

    public void setBid(int bid)
    {
        this.bid = bid;
    }

    public void setDate_pickup(String date_pickup)
    {
        this.date_pickup = date_pickup;
    }

    public void setDropoff1_address(String dropoff1_address)
    {
        this.dropoff1_address = dropoff1_address;
    }

    public void setDropoff1_latitude(Double dropoff1_latitude)
    {
        this.dropoff1_latitude = dropoff1_latitude;
    }

    public void setDropoff1_longitude(Double dropoff1_longitude)
    {
        this.dropoff1_longitude = dropoff1_longitude;
    }

    public void setFare_id(int fare_id)
    {
        this.fare_id = fare_id;
    }

    public void setLang(int lang)
    {
        this.lang = lang;
    }

    /**
     * The parameter is named option but is stored in opt.
     */
    public void setOpt(String option)
    {
        this.opt = option;
    }

    public void setPickup_address(String pickup_address)
    {
        this.pickup_address = pickup_address;
    }

    public void setPickup_latitude(Double pickup_latitude)
    {
        this.pickup_latitude = pickup_latitude;
    }

    public void setPickup_longitude(Double pickup_longitude)
    {
        this.pickup_longitude = pickup_longitude;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setRoute(FleetFareRouteItem route)
    {
        this.route = route;
    }

    public void setSelected(FleetFareSelectedItem selected)
    {
        this.selected = selected;
    }

    public void setService_list(String service_list)
    {
        this.service_list = service_list;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public void setV(String v)
    {
        this.v = v;
    }

    @Override
    public String toString()
    {
        // bid is the only field this text leaves out.
        return "FleetFareBuildItem{" +
                "uid=" + uid +
                ", access_token='" + access_token + '\'' +
                ", lang=" + lang +
                ", route=" + route +
                ", selected=" + selected +
                ", fare_id=" + fare_id +
                ", service_list='" + service_list + '\'' +
                ", date_pickup='" + date_pickup + '\'' +
                ", pickup_address='" + pickup_address + '\'' +
                ", pickup_latitude=" + pickup_latitude +
                ", pickup_longitude=" + pickup_longitude +
                ", dropoff1_address='" + dropoff1_address + '\'' +
                ", dropoff1_latitude=" + dropoff1_latitude +
                ", dropoff1_longitude=" + dropoff1_longitude +
                ", opt='" + opt + '\'' +
                ", remark='" + remark + '\'' +
                ", v='" + v + '\'' +
                '}';
    }
}
