/*
 * Holds a fare as a lower and an upper integer, and parcels them as two ints with lower first.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DortaliaFareItem  implements Parcelable{

	/**
	 * No check ties lower to upper; each is set independently.
	 */
	private int lower;
	private int upper;

	public DortaliaFareItem() {
    }

    /**
     * Reads lower, then upper. Swapping the two reads would exchange the bounds without any error:
     * a fare written as 10 and 25 would read back as 25 and 10.
     */
    protected DortaliaFareItem(Parcel in) {
		lower = in.readInt();
		upper = in.readInt();
    }

     public int getLower() {
		return lower;
	}

	public int getUpper() {
		return upper;
	}

	public void setLower(int lower) {
		this.lower = lower;
	}

	public void setUpper(int upper) {
		this.upper = upper;
	}

	public static final Creator<DortaliaFareItem> CREATOR = new Creator<DortaliaFareItem>() {
		@Override
		public DortaliaFareItem createFromParcel(Parcel in) {
			return new DortaliaFareItem(in);
		}

		@Override
		public DortaliaFareItem[] newArray(int size) {
			return new DortaliaFareItem[size];
		}
	};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(lower);
		parcel.writeInt(upper);

    }
}
