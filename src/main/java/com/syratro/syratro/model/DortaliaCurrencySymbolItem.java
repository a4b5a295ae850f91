/*
 * Holds a currency symbol string and a three-state prepend flag, and moves both through a Parcel
 * as value, then prepend.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DortaliaCurrencySymbolItem implements Parcelable {

	/**
	 * A boxed Boolean, so null stays distinct from false; the Parcel code keeps that distinction.
	 */
	private Boolean prepend;
	private String value;

	public DortaliaCurrencySymbolItem() {
    }

    protected DortaliaCurrencySymbolItem(Parcel in) {
		value = in.readString();
		// readValue returns the boxed object that writeValue stored, including null, hence the
		// cast rather than a primitive read.
		prepend = (Boolean) in.readValue(Boolean.class.getClassLoader());

    }

     public Boolean getPrepend() {
		return prepend;
	}

	public String getValue() {
		return value;
	}

	public void setPrepend(Boolean prepend) {
		this.prepend = prepend;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "WorldCurrencySymbolItem{" +
				"value='" + value + '\'' +
				", prepend=" + prepend +
				'}';
	}

	public static final Creator<DortaliaCurrencySymbolItem> CREATOR = new Creator<DortaliaCurrencySymbolItem>() {
		@Override
		public DortaliaCurrencySymbolItem createFromParcel(Parcel in) {
			return new DortaliaCurrencySymbolItem(in);
		}

		@Override
		public DortaliaCurrencySymbolItem[] newArray(int size) {
			return new DortaliaCurrencySymbolItem[size];
		}
	};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(value);
		// writeValue tags the type before the value, which lets a null flag survive the round
		// trip.
		parcel.writeValue(prepend);

	}
}
