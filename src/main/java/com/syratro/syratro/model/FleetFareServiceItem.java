/*
 * Carries one fare service entry: ids, display strings, a payment mode, a nested
 * FleetFarePriceItem, a list of car options, a total amount and two selection markers. It can be
 * passed between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two must be edited together. Everything else is plain getters and setters
 * over mutable state.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FleetFareServiceItem implements Parcelable {
    private int id;
    private int co_id;
    private String name1;
    private int cg;
    private String ct_list;
    private String color;
    private String car_option_list;
    private String seat;
    private int pay_mode;
    private FleetFarePriceItem fare;
    private List<FleetFareCarOptionItem> car_options;
    private double amount_total;
    private int select;
    private String warning;

    /**
     * Boolean selection flag kept apart from the int select field; it is parceled as a single
     * byte, 1 for true and 0 for false.
     */
    private boolean isSelected;

    /**
     * Leaves every field at its Java default (0, 0.0, false or null), to be filled through the
     * setters.
     */
    public FleetFareServiceItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on only one side shifts every later read onto the wrong data.
     */
    protected FleetFareServiceItem(Parcel in) {
        id = in.readInt();
        co_id = in.readInt();
        name1 = in.readString();
        cg = in.readInt();
        ct_list = in.readString();
        color = in.readString();
        car_option_list = in.readString();
        seat = in.readString();
        pay_mode = in.readInt();
        // The FleetFarePriceItem class loader lets the nested Parcelable be recreated; a null fare
        // written by writeParcelable reads back as null.
        fare = in.readParcelable(FleetFarePriceItem.class.getClassLoader());
        // Rebuilds the option list with FleetFareCarOptionItem.CREATOR to match writeTypedList; a
        // null list written on the other side comes back as null, not as an empty list.
        car_options = in.createTypedArrayList(FleetFareCarOptionItem.CREATOR);
        amount_total = in.readDouble();
        select = in.readInt();
        warning = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written at the end of
        // writeToParcel.
        isSelected = in.readByte() != 0;
    }

    /**
     * Android calls this CREATOR to rebuild single instances and typed arrays when reading from a
     * Parcel.
     */
    public static final Creator<FleetFareServiceItem> CREATOR = new Creator<FleetFareServiceItem>() {
        @Override
        public FleetFareServiceItem createFromParcel(Parcel in) {
            return new FleetFareServiceItem(in);
        }

        @Override
        public FleetFareServiceItem[] newArray(int size) {
            return new FleetFareServiceItem[size];
        }
    };

    public double getAmount_total() {
        return amount_total;
    }

    public String getCar_option_list() {
        return car_option_list;
    }

    public List<FleetFareCarOptionItem> getCar_options() {
        return car_options;
    }

    public int getCg() {
        return cg;
    }

    public int getCo_id() {
        return co_id;
    }

    public String getColor() {
        return color;
    }

    public String getCt_list() {
        return ct_list;
    }

    public FleetFarePriceItem getFare() {
        return fare;
    }

    public int getId() {
        return id;
    }

    public String getName1() {
        return name1;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public String getSeat() {
        return seat;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getSelect() {
        return select;
    }

    public String getWarning() {
        return warning;
    }

    public void setAmount_total(double amount_total) {
        this.amount_total = amount_total;
    }

    public void setCar_option_list(String car_option_list) {
        this.car_option_list = car_option_list;
    }

    public void setCar_options(List<FleetFareCarOptionItem> car_options) {
        this.car_options = car_options;
    }

    public void setCg(int cg) {
        this.cg = cg;
    }

    public void setCo_id(int co_id) {
        this.co_id = co_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCt_list(String ct_list) {
        this.ct_list = ct_list;
    }

    public void setFare(FleetFarePriceItem fare) {
        this.fare = fare;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    @Override
    public String toString() {
        return "FleetFareServiceItem{" +
                "id=" + id +
                ", co_id=" + co_id +
                ", name1='" + name1 + '\'' +
                ", cg=" + cg +
                ", ct_list='" + ct_list + '\'' +
                ", car_option_list='" + car_option_list + '\'' +
                ", seat='" + seat + '\'' +
                ", pay_mode=" + pay_mode +
                ", fare=" + fare +
                ", car_options=" + car_options +
                ", amount_total=" + amount_total +
                ", select=" + select +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(co_id);
        dest.writeString(name1);
        dest.writeInt(cg);
        dest.writeString(ct_list);
        dest.writeString(color);
        dest.writeString(car_option_list);
        dest.writeString(seat);
        dest.writeInt(pay_mode);
        // flags is forwarded so the nested price object is written under the same Parcelable write
        // flags as this one.
        dest.writeParcelable(fare, flags);
        dest.writeTypedList(car_options);
        dest.writeDouble(amount_total);
        dest.writeInt(select);
        dest.writeString(warning);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
