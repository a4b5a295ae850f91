/*
 * Holds one car option choice as an id, a value1, a name, a surcharge and a read_only value, and
 * implements Parcelable so these items can move between Android components. There is no
 * no-argument constructor: callers must give id and value1, and may give read_only. writeToParcel
 * and the Parcel constructor handle the five fields in the same order: int, int, string, int, int.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model for fleet fare car option item
 */

public class FleetFareCarOptionItem implements Parcelable
{
    private int id;
    private int value1;
    private String car_option_name;
    private int surcharge;
    private int read_only;

    /**
     * Leaves read_only and surcharge at 0 and car_option_name null.
     */
    public FleetFareCarOptionItem(int id, int value1)
    {
        this.id = id;
        this.value1 = value1;
    }

    /**
     * Works like the two-argument form but also sets read_only; car_option_name stays null and
     * surcharge 0 until set.
     */
    public FleetFareCarOptionItem(int id, int value1, int read_only)
    {
        this.id = id;
        this.value1 = value1;
        this.read_only = read_only;
    }

    /**
     * Reads must mirror writeToParcel; because four of the five fields are ints, swapping two int
     * reads would give wrong values without raising any error.
     */
    protected FleetFareCarOptionItem(Parcel in)
    {
        id = in.readInt();
        value1 = in.readInt();
        car_option_name = in.readString();
        surcharge = in.readInt();
        read_only = in.readInt();
    }

    /**
     * Required by Parcelable and used by Parcel methods such as createTypedArrayList to rebuild
     * items and arrays of items.
     */
    public static final Creator<FleetFareCarOptionItem> CREATOR = new Creator<FleetFareCarOptionItem>()
    {
        @Override
        public FleetFareCarOptionItem createFromParcel(Parcel in)
        {
            return new FleetFareCarOptionItem(in);
        }

        @Override
        public FleetFareCarOptionItem[] newArray(int size)
        {
            return new FleetFareCarOptionItem[size];
        }
    };

    public String getCar_option_name()
    {
        return car_option_name;
    }

    public int getId()
    {
        return id;
    }

    public int getRead_only()
    {
        return read_only;
    }

    public int getSurcharge()
    {
        return surcharge;
    }

    public int getValue1()
    {
        return value1;
    }

    public void setCar_option_name(String car_option_name)
    {
        this.car_option_name = car_option_name;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setRead_only(int read_only)
    {
        this.read_only = read_only;
    }

    public void setSurcharge(int surcharge)
    {
        this.surcharge = surcharge;
    }

    public void setValue1(int value1)
    {
        this.value1 = value1;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return "FleetFareCarOptionItem{" +
                "id=" + id +
                ", value1=" + value1 +
                ", car_option_name='" + car_option_name + '\'' +
                ", surcharge=" + surcharge +
                ", read_only=" + read_only +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeInt(value1);
        dest.writeString(car_option_name);
        dest.writeInt(surcharge);
        dest.writeInt(read_only);
    }
}
