/*
 * Holds one cancellation-policy entry (a type, a timeframe kept as a string and an integer fixed
 * fee) so it can cross Android Parcel boundaries. writeToParcel writes the three fields in the
 * order type, timeframe, fee. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DortaliaCancelPoliciesItem implements Parcelable {

	private int fixed_fee;
	private String timeframe_in_minutes;
	private String type;



	public DortaliaCancelPoliciesItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Parcel data carries no field
     * names, so reordering only one side shifts every value.
     */
    protected DortaliaCancelPoliciesItem(Parcel in) {
		type = in.readString();
		timeframe_in_minutes = in.readString();
		fixed_fee = in.readInt();

    }

    public int getFixed_fee() {
		return fixed_fee;
	}

	public String getTimeframe_in_minutes() {
		return timeframe_in_minutes;
	}

	public String getType() {
		return type;
	}

	public void setFixed_fee(int fixed_fee) {
		this.fixed_fee = fixed_fee;
	}

	public void setTimeframe_in_minutes(String timeframe_in_minutes) {
		this.timeframe_in_minutes = timeframe_in_minutes;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Android looks up this static field by name to rebuild instances. newArray only allocates, so
	 * every slot starts as null.
	 */
	public static final Creator<DortaliaCancelPoliciesItem> CREATOR = new Creator<DortaliaCancelPoliciesItem>() {
		@Override
		public DortaliaCancelPoliciesItem createFromParcel(Parcel in) {
			return new DortaliaCancelPoliciesItem(in);
		}

		@Override
		public DortaliaCancelPoliciesItem[] newArray(int size) {
			return new DortaliaCancelPoliciesItem[size];
		}
	};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

		parcel.writeString(type);
		parcel.writeString(timeframe_in_minutes);
		parcel.writeInt(fixed_fee);

    }
}
