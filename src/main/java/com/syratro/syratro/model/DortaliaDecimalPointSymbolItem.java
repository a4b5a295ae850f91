/*
 * Wraps a single position string for a decimal point and makes it parcelable; its Parcel form is
 * just that one string.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DortaliaDecimalPointSymbolItem  implements Parcelable{

	private String position;

	public DortaliaDecimalPointSymbolItem() {

    }

    /**
     * A null position written by writeString reads back as null, so a default instance round-trips
     * unchanged.
     */
    protected DortaliaDecimalPointSymbolItem(Parcel in) {
		position = in.readString();

    }

    public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * Uses the World prefix shared by the other toString methods in these models.
	 */
	@Override
	public String toString() {
		return "WorldDecimalPointSymbolItem{" +
				"position='" + position + '\'' +
				'}';
	}

	public static final Creator<DortaliaDecimalPointSymbolItem> CREATOR = new Creator<DortaliaDecimalPointSymbolItem>() {
		@Override
		public DortaliaDecimalPointSymbolItem createFromParcel(Parcel in) {
			return new DortaliaDecimalPointSymbolItem(in);
		}

		@Override
		public DortaliaDecimalPointSymbolItem[] newArray(int size) {
			return new DortaliaDecimalPointSymbolItem[size];
		}
	};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(position);


    }
}
