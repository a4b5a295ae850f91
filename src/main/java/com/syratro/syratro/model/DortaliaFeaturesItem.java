package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feature of a world-taxi estimate ("pickup_eta", "max-number-of-passengers", ...) and its value.
 * The screens also add rows of their own ("spacer"). Travels in the estimate's Parcel.
 */
public class DortaliaFeaturesItem implements Parcelable {

    private String type;
    private String value;

    public DortaliaFeaturesItem() {
    }

    /**
     * Reads type, then value, in the order writeToParcel writes them.
     */
    protected DortaliaFeaturesItem(Parcel in) {
        type = in.readString();
        value = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static final Creator<DortaliaFeaturesItem> CREATOR = new Creator<DortaliaFeaturesItem>() {
        @Override
        public DortaliaFeaturesItem createFromParcel(Parcel in) {
            return new DortaliaFeaturesItem(in);
        }

        @Override
        public DortaliaFeaturesItem[] newArray(int size) {
            return new DortaliaFeaturesItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
    }

    @Override
    public String toString() {
        return "DortaliaFeaturesItem{" +
                "type='" + type + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
