/*
 * Holds a fare mode, a total amount and five FleetFarePriceDetailItem breakdowns named t1, t2, t3,
 * t85 and t_green_cross_east_west, and implements Parcelable. Each breakdown is written with
 * writeParcelable and read with readParcelable, which store the class name alongside the data and
 * carry null through as null, so any breakdown may be absent. The write order in writeToParcel and
 * the read order in the Parcel constructor must stay identical.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model for fleet price item
 */

public class FleetFarePriceItem implements Parcelable
{

    private int fare_mode;
    private double amount_total;
    private FleetFarePriceDetailItem t1;
    private FleetFarePriceDetailItem t2;
    private FleetFarePriceDetailItem t3;
    private FleetFarePriceDetailItem t85;
    private FleetFarePriceDetailItem t_green_cross_east_west;

    /**
     * Leaves fare_mode at 0, amount_total at 0.0 and all five breakdowns null.
     */
    public FleetFarePriceItem()
    {
    }

    protected FleetFarePriceItem(Parcel in)
    {
        fare_mode = in.readInt();
        amount_total = in.readDouble();
        // The class loader of FleetFarePriceDetailItem lets readParcelable load that class from
        // the name stored in the Parcel; the reads follow the order t1, t2, t3, t85,
        // t_green_cross_east_west.
        t1 = in.readParcelable(FleetFarePriceDetailItem.class.getClassLoader());
        t2 = in.readParcelable(FleetFarePriceDetailItem.class.getClassLoader());
        t3 = in.readParcelable(FleetFarePriceDetailItem.class.getClassLoader());
        t85 = in.readParcelable(FleetFarePriceDetailItem.class.getClassLoader());
        t_green_cross_east_west = in.readParcelable(FleetFarePriceDetailItem.class.getClassLoader());
    }

    public static final Creator<FleetFarePriceItem> CREATOR = new Creator<FleetFarePriceItem>()
    {
        @Override
        public FleetFarePriceItem createFromParcel(Parcel in)
        {
            return new FleetFarePriceItem(in);
        }

        @Override
        public FleetFarePriceItem[] newArray(int size)
        {
            return new FleetFarePriceItem[size];
        }
    };

    public double getAmount_total()
    {
        return amount_total;
    }

    public int getFare_mode()
    {
        return fare_mode;
    }

    public FleetFarePriceDetailItem getT1()
    {
        return t1;
    }

    public FleetFarePriceDetailItem getT2()
    {
        return t2;
    }

    public FleetFarePriceDetailItem getT3()
    {
        return t3;
    }

    public FleetFarePriceDetailItem getT85()
    {
        return t85;
    }

    public FleetFarePriceDetailItem getT_green_cross_east_west()
    {
        return t_green_cross_east_west;
    }

    public void setAmount_total(double amount_total)
    {
        this.amount_total = amount_total;
    }

    public void setFare_mode(int fare_mode)
    {
        this.fare_mode = fare_mode;
    }

    public void setT1(FleetFarePriceDetailItem t1)
    {
        this.t1 = t1;
    }

    public void setT2(FleetFarePriceDetailItem t2)
    {
        this.t2 = t2;
    }

    public void setT3(FleetFarePriceDetailItem t3)
    {
        this.t3 = t3;
    }

    public void setT85(FleetFarePriceDetailItem t85)
    {
        this.t85 = t85;
    }

    public void setT_green_cross_east_west(FleetFarePriceDetailItem t_green_cross_east_west)
    {
        this.t_green_cross_east_west = t_green_cross_east_west;
    }

    @Override
    public String toString()
    {
        // Each breakdown prints in FleetFarePriceDetailItem's brace form, or as null when unset,
        // for example t1={meter_below:0, base:0.0, meter:0, amount:0.0}.
        return "FleetFarePriceItem{" +
                "fare_mode=" + fare_mode +
                ", amount_total=" + amount_total +
                ", t1=" + t1 +
                ", t2=" + t2 +
                ", t3=" + t3 +
                ", t85=" + t85 +
                ", t_green_cross_east_west=" + t_green_cross_east_west +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(fare_mode);
        dest.writeDouble(amount_total);
        // Passing flags on writes each nested breakdown under the same write flags as this object.
        dest.writeParcelable(t1, flags);
        dest.writeParcelable(t2, flags);
        dest.writeParcelable(t3, flags);
        dest.writeParcelable(t85, flags);
        dest.writeParcelable(t_green_cross_east_west, flags);
    }
}
