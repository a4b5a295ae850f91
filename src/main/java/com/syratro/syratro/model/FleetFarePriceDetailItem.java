/*
 * Holds one price breakdown with two int fields, meter_below and meter, and two double fields,
 * base and amount. It implements Parcelable so FleetFarePriceItem can nest it. The Parcel
 * constructor and writeToParcel use the same order, int, double, int, double, so any new field
 * must be added to both at the same position.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model for fleet fare price detail item
 */

public class FleetFarePriceDetailItem implements Parcelable {

    private int meter_below;
    private double base;
    private int meter;
    private double amount;

    /**
     * Leaves all four fields at zero.
     */
    public FleetFarePriceDetailItem() {
    }

    protected FleetFarePriceDetailItem(Parcel in) {
        meter_below = in.readInt();
        base = in.readDouble();
        meter = in.readInt();
        amount = in.readDouble();
    }

    public static final Creator<FleetFarePriceDetailItem> CREATOR = new Creator<FleetFarePriceDetailItem>() {
        @Override
        public FleetFarePriceDetailItem createFromParcel(Parcel in) {
            return new FleetFarePriceDetailItem(in);
        }

        @Override
        public FleetFarePriceDetailItem[] newArray(int size) {
            return new FleetFarePriceDetailItem[size];
        }
    };

    public double getAmount() {
        return amount;
    }

    public double getBase() {
        return base;
    }

    public int getMeter() {
        return meter;
    }

    public int getMeter_below() {
        return meter_below;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBase(double base) {
        this.base = base;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public void setMeter_below(int meter_below) {
        this.meter_below = meter_below;
    }

    @Override
    public String toString() {
        // Prints a brace form without the class name; a default instance gives {meter_below:0,
        // base:0.0, meter:0, amount:0.0}.
        return "{" +
                "meter_below:" + meter_below +
                ", base:" + base +
                ", meter:" + meter +
                ", amount:" + amount +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(meter_below);
        dest.writeDouble(base);
        dest.writeInt(meter);
        dest.writeDouble(amount);
    }
}
