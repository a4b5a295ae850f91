/*
 * Holds one fare quote: a booking charge id and car type, five amounts, a suggested flag, two
 * lists of BillDetailItem, car option charge fields, a nested FareDetailItem and a busy-traffic
 * flag kept as a string. It implements Parcelable so an instance can travel in an Android Parcel,
 * for example inside an Intent or Bundle. The Parcel constructor and writeToParcel form one pair
 * whose field order must match exactly. Every other member is a plain getter or setter that
 * returns or stores the field itself, so lists read from here are shared with the caller rather
 * than copied.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Model for fare item
 */

public class FareItem implements Parcelable
{

    private String book_charge_id;
    private String car_type;
    private double amount_fare;
    private double amount_operation;
    private double amount_driver;
    private double amount_company_price;
    private double meter_price_if_below;
    /**
     * suggested car type
     */
    private boolean suggested_ct;
    private List<BillDetailItem> summary;
    private List<BillDetailItem> book_charge_details;
    private String car_option_charge_id;
    /**
     * quantity and charge are kept as strings, so any numeric parsing is left to whoever reads
     * them.
     */
    private String quantity;
    private String charge;
    private FareDetailItem data;
    private String show_busy_traffic_dialog;


    /**
     * Leaves every double at 0.0, suggested_ct false and every reference null until the setters
     * fill them.
     */
    public FareItem()
    {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: two strings, five doubles, one
     * byte, two typed lists, then four strings. data is never read, so an instance rebuilt from a
     * Parcel always has data null.
     */
    protected FareItem(Parcel in)
    {
        book_charge_id = in.readString();
        car_type = in.readString();
        amount_fare = in.readDouble();
        amount_operation = in.readDouble();
        amount_driver = in.readDouble();
        amount_company_price = in.readDouble();
        meter_price_if_below = in.readDouble();
        // Any non-zero byte reads back as true, so the 1 or 0 written by writeToParcel restores
        // the same boolean.
        suggested_ct = in.readByte() != 0;
        // createTypedArrayList returns null when the list was written as null, so a null summary
        // or book_charge_details comes back as null rather than as an empty list.
        summary = in.createTypedArrayList(BillDetailItem.CREATOR);
        book_charge_details = in.createTypedArrayList(BillDetailItem.CREATOR);
        car_option_charge_id = in.readString();
        quantity = in.readString();
        charge = in.readString();
        show_busy_traffic_dialog = in.readString();
    }

    /**
     * Android rebuilds FareItem objects and arrays from a Parcel through this field, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<FareItem> CREATOR = new Creator<FareItem>()
    {
        @Override
        public FareItem createFromParcel(Parcel in)
        {
            return new FareItem(in);
        }

        @Override
        public FareItem[] newArray(int size)
        {
            return new FareItem[size];
        }
    };

    public double getAmount_company_price()
    {
        return amount_company_price;
    }

    public double getAmount_driver()
    {
        return amount_driver;
    }

    public double getAmount_fare()
    {
        return amount_fare;
    }

    public double getAmount_operation()
    {
        return amount_operation;
    }

    public List<BillDetailItem> getBook_charge_details()
    {
        return book_charge_details;
    }

    public String getBook_charge_id()
    {
        return book_charge_id;
    }

    public String getCar_option_charge_id()
    {
        return car_option_charge_id;
    }

    public String getCar_type()
    {
        return car_type;
    }

    public String getCharge()
    {
        return charge;
    }

    public FareDetailItem getData()
    {
        return data;
    }

    public double getMeter_price_if_below()
    {
        return meter_price_if_below;
    }

    public String getQuantity()
    {
        return quantity;
    }

    public String getShow_busy_traffic_dialog()
    {
        return show_busy_traffic_dialog;
    }

    public List<BillDetailItem> getSummary()
    {
        return summary;
    }

    public boolean isSuggested_ct()
    {
        return suggested_ct;
    }

    public void setAmount_company_price(double amount_company_price)
    {
        this.amount_company_price = amount_company_price;
    }

    public void setAmount_driver(double amount_driver)
    {
        this.amount_driver = amount_driver;
    }

    public void setAmount_fare(double amount_fare)
    {
        this.amount_fare = amount_fare;
    }

    public void setAmount_operation(double amount_operation)
    {
        this.amount_operation = amount_operation;
    }

    public void setBook_charge_details(List<BillDetailItem> book_charge_details)
    {
        this.book_charge_details = book_charge_details;
    }

    public void setBook_charge_id(String book_charge_id)
    {
        this.book_charge_id = book_charge_id;
    }

    public void setCar_option_charge_id(String car_option_charge_id)
    {
        this.car_option_charge_id = car_option_charge_id;
    }

    public void setCar_type(String car_type)
    {
        this.car_type = car_type;
    }

    public void setCharge(String charge)
    {
        this.charge = charge;
    }

    public void setData(FareDetailItem data)
    {
        this.data = data;
    }

    public void setMeter_price_if_below(double meter_price_if_below)
    {
        this.meter_price_if_below = meter_price_if_below;
    }

    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    public void setShow_busy_traffic_dialog(String show_busy_traffic_dialog)
    {
        this.show_busy_traffic_dialog = show_busy_traffic_dialog;
    }

    public void setSuggested_ct(boolean suggested_ct)
    {
        this.suggested_ct = suggested_ct;
    }

    public void setSummary(List<BillDetailItem> summary)
    {
        this.summary = summary;
    }

    @Override
    public String toString()
    {
        // Prints the same fields the Parcel pair carries except show_busy_traffic_dialog; data is
        // not printed either.
        return "FareItem{" +
                "book_charge_id='" + book_charge_id + '\'' +
                ", car_type='" + car_type + '\'' +
                ", amount_fare=" + amount_fare +
                ", amount_operation=" + amount_operation +
                ", amount_driver=" + amount_driver +
                ", amount_company_price=" + amount_company_price +
                ", meter_price_if_below=" + meter_price_if_below +
                ", suggested_ct=" + suggested_ct +
                ", summary=" + summary +
                ", book_charge_details=" + book_charge_details +
                ", car_option_charge_id='" + car_option_charge_id + '\'' +
                ", quantity='" + quantity + '\'' +
                ", charge='" + charge + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * Every write must match, in type and position, the read in the Parcel constructor. The two
     * lists use writeTypedList, which needs BillDetailItem to be Parcelable. data is not carried,
     * as FareDetailItem is not Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(book_charge_id);
        dest.writeString(car_type);
        dest.writeDouble(amount_fare);
        dest.writeDouble(amount_operation);
        dest.writeDouble(amount_driver);
        dest.writeDouble(amount_company_price);
        dest.writeDouble(meter_price_if_below);
        dest.writeByte((byte) (suggested_ct ? 1 : 0));
        dest.writeTypedList(summary);
        dest.writeTypedList(book_charge_details);
        dest.writeString(car_option_charge_id);
        dest.writeString(quantity);
        dest.writeString(charge);
        dest.writeString(show_busy_traffic_dialog);
    }
}
