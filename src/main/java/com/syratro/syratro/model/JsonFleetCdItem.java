/*
 * Pairs a driver and a car under one cdid and parcels all three together, nesting the two child
 * Parcelables. Writing and reading both go cdid, then car, then driver.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetCdItem implements Parcelable {

	// field names match the JSON keys
	private JsonFleetCdDriverItem d;

	private JsonFleetCdCarItem c;

	private String cdid;

	public JsonFleetCdItem() {
	}

	protected JsonFleetCdItem(Parcel in) {
		cdid = in.readString();
		// Each child is read with its own class's loader so the platform can find that class's
		// CREATOR, and a child written as null by writeParcelable reads back as null.
		c = in.readParcelable(JsonFleetCdCarItem.class.getClassLoader());
		d = in.readParcelable(JsonFleetCdDriverItem.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cdid);
		dest.writeParcelable(c, flags);
		dest.writeParcelable(d, flags);
	}

	public static final Creator<JsonFleetCdItem> CREATOR = new Creator<JsonFleetCdItem>() {
		@Override
		public JsonFleetCdItem createFromParcel(Parcel in) {
			return new JsonFleetCdItem(in);
		}

		@Override
		public JsonFleetCdItem[] newArray(int size) {
			return new JsonFleetCdItem[size];
		}
	};

	public JsonFleetCdCarItem getC() {
		return c;
	}

	public String getCdid() {
		return cdid;
	}

	public JsonFleetCdDriverItem getD() {
		return d;
	}

	public void setC(JsonFleetCdCarItem c) {
		this.c = c;
	}

	public void setCdid(String cdid) {
		this.cdid = cdid;
	}

	public void setD(JsonFleetCdDriverItem d) {
		this.d = d;
	}
}
