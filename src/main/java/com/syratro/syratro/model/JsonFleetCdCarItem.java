/*
 * Carries one car record as nine strings and lets Android pass it between components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same
 * sequence, and that sequence differs from the declaration order: seat and color come before
 * vendor_name and model_name, and pic_id is last. CREATOR is what readParcelable and similar calls
 * use to rebuild instances.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetCdCarItem implements Parcelable  {

    private String car_id;
    private String plate_number;
    private String cm_id;
    private String vendor_name;
    private String model_name;
    private String pic_id;
    private String color;
    private String seat;
    /**
     * Stored as one unparsed string; nothing in this class splits or decodes it.
     */
    private String car_option_list;

    public JsonFleetCdCarItem() {
    }

    /**
     * Reads values by position, so inserting, removing or reordering a field here without the same
     * change in writeToParcel shifts every later field into the wrong slot.
     */
    protected JsonFleetCdCarItem(Parcel in) {
        car_id = in.readString();
        plate_number = in.readString();
        cm_id = in.readString();
        seat = in.readString();
        color = in.readString();
        vendor_name = in.readString();
        model_name = in.readString();
        car_option_list = in.readString();
        pic_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(car_id);
        dest.writeString(plate_number);
        dest.writeString(cm_id);
        dest.writeString(seat);
        dest.writeString(color);
        dest.writeString(vendor_name);
        dest.writeString(model_name);
        dest.writeString(car_option_list);
        dest.writeString(pic_id);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written into the parcel is a file descriptor.
        return 0;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getCar_option_list() {
        return car_option_list;
    }

    public String getCm_id() {
        return cm_id;
    }

    public String getColor() {
        return color;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getPic_id() {
        return pic_id;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getSeat() {
        return seat;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setCar_option_list(String car_option_list) {
        this.car_option_list = car_option_list;
    }

    public void setCm_id(String cm_id) {
        this.cm_id = cm_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    /**
     * Android requires this static field to unmarshal the type, including when it is nested inside
     * a JsonFleetCdItem parcel.
     */
    public static final Creator<JsonFleetCdCarItem> CREATOR = new Creator<JsonFleetCdCarItem>() {
        @Override
        public JsonFleetCdCarItem createFromParcel(Parcel in) {
            return new JsonFleetCdCarItem(in);
        }

        @Override
        public JsonFleetCdCarItem[] newArray(int size) {
            return new JsonFleetCdCarItem[size];
        }
    };
}
