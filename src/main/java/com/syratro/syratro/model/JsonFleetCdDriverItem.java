/*
 * Holds one driver record, an id, four name strings and a picture id, and makes it Parcelable so
 * it can travel inside a JsonFleetCdItem parcel. Reading and writing use the same fixed order of
 * the six strings, which here matches the declaration order.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetCdDriverItem implements Parcelable {

    private String driver_id;
    private String namec1;
    private String namec2;
    private String namee1;
    private String namee2;
    private String pic_id;

    public JsonFleetCdDriverItem() {
    }

    /**
     * Must read in the order writeToParcel writes; since every field is a string, a mismatch swaps
     * values between fields without raising any error.
     */
    protected JsonFleetCdDriverItem(Parcel in) {
        driver_id = in.readString();
        namec1 = in.readString();
        namec2 = in.readString();
        namee1 = in.readString();
        namee2 = in.readString();
        pic_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driver_id);
        dest.writeString(namec1);
        dest.writeString(namec2);
        dest.writeString(namee1);
        dest.writeString(namee2);
        dest.writeString(pic_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used when JsonFleetCdItem reads its driver field through readParcelable to rebuild the
     * nested object; newArray serves reads of typed arrays.
     */
    public static final Creator<JsonFleetCdDriverItem> CREATOR = new Creator<JsonFleetCdDriverItem>() {
        @Override
        public JsonFleetCdDriverItem createFromParcel(Parcel in) {
            return new JsonFleetCdDriverItem(in);
        }

        @Override
        public JsonFleetCdDriverItem[] newArray(int size) {
            return new JsonFleetCdDriverItem[size];
        }
    };

    public String getDriver_id() {
        return driver_id;
    }

    public String getNamec1() {
        return namec1;
    }

    public String getNamec2() {
        return namec2;
    }

    public String getNamee1() {
        return namee1;
    }

    public String getNamee2() {
        return namee2;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public void setNamec1(String namec1) {
        this.namec1 = namec1;
    }

    public void setNamec2(String namec2) {
        this.namec2 = namec2;
    }

    public void setNamee1(String namee1) {
        this.namee1 = namee1;
    }

    public void setNamee2(String namee2) {
        this.namee2 = namee2;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }
}
