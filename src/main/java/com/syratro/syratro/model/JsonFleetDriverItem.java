/*
 * Stores a driver's name, ct, tel and car_number as strings and parcels them in their declared
 * order, so the object can be nested in a JsonFleetItem.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetDriverItem implements Parcelable {

    private String name;
    private String ct;
    private String tel;
    private String car_number;

    public JsonFleetDriverItem() {
    }

    /**
     * Reads by position, so this sequence must stay identical to writeToParcel; all four fields
     * are strings, and a mismatch would swap values without any error.
     */
    protected JsonFleetDriverItem(Parcel in) {
        name = in.readString();
        ct = in.readString();
        tel = in.readString();
        car_number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ct);
        dest.writeString(tel);
        dest.writeString(car_number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found through this class's loader when JsonFleetItem reads its driver field back from a
     * parcel.
     */
    public static final Creator<JsonFleetDriverItem> CREATOR = new Creator<JsonFleetDriverItem>() {
        @Override
        public JsonFleetDriverItem createFromParcel(Parcel in) {
            return new JsonFleetDriverItem(in);
        }

        @Override
        public JsonFleetDriverItem[] newArray(int size) {
            return new JsonFleetDriverItem[size];
        }
    };

    public String getCar_number() {
        return car_number;
    }

    public String getCt() {
        return ct;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
