/*
 * Holds one shared-ride record as five Strings and a pickup Date, each with a plain getter and
 * setter, plus a toString that prints them all.
 */
package com.teldevik.syratro.model;

import java.util.Date;

public class FlyShareItem {
    private String id, cid, fm, to, car_type;
    /**
     * java.util.Date is mutable and held by reference: the getter hands back this same instance,
     * so changing it alters this item too.
     */
    private Date date_pickup;

    public String getCar_type() {
        return car_type;
    }

    public String getCid() {
        return cid;
    }

    public Date getDate_pickup() {
        return date_pickup;
    }

    public String getFm() {
        return fm;
    }

    public String getId() {
        return id;
    }

    public String getTo() {
        return to;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDate_pickup(Date date_pickup) {
        this.date_pickup = date_pickup;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public String toString() {
        // date_pickup prints through Date.toString, which formats in the JVM's default time zone.
        return "FlyShareItem{" +
                "id='" + id + '\'' +
                ", cid='" + cid + '\'' +
                ", fm='" + fm + '\'' +
                ", to='" + to + '\'' +
                ", car_type='" + car_type + '\'' +
                ", date_pickup=" + date_pickup +
                '}';
    }
}
