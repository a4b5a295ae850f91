/*
 * Carries the provider-side price for an estimate, a currency code and a DortaliaFareItem range,
 * and parcels them as code, then fare. DortaliaEstimatesItem nests it with writeParcelable, so
 * this class's CREATOR is what rebuilds it there.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DortaliaEstimatesProviderItem  implements Parcelable{

	private String currency_code;
	private DortaliaFareItem fare;


	public DortaliaEstimatesProviderItem() {
    }

    /**
     * The fare is read with DortaliaFareItem's class loader. A fare that was null when written
     * reads back as null.
     */
    protected DortaliaEstimatesProviderItem(Parcel in) {
		currency_code = in.readString();
		fare = in.readParcelable(DortaliaFareItem.class.getClassLoader());

    }

    public String getCurrency_code() {
		return currency_code;
	}

	public DortaliaFareItem getFare() {
		return fare;
	}

	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	public void setFare(DortaliaFareItem fare) {
		this.fare = fare;
	}

	@Override
	public String toString() {
		// The log prefix is "World", not "Dortalia".
		return "WorldEstimatesProviderItem{" +
				"currency_code='" + currency_code + '\'' +
				", fare=" + fare +
				'}';
	}

	public static final Creator<DortaliaEstimatesProviderItem> CREATOR = new Creator<DortaliaEstimatesProviderItem>() {
		@Override
		public DortaliaEstimatesProviderItem createFromParcel(Parcel in) {
			return new DortaliaEstimatesProviderItem(in);
		}

		@Override
		public DortaliaEstimatesProviderItem[] newArray(int size) {
			return new DortaliaEstimatesProviderItem[size];
		}
	};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(currency_code);
		// Must stay after currency_code to match the reading order in the constructor.
		parcel.writeParcelable(fare, i);

    }
}
