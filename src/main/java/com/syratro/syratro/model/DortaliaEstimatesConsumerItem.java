/*
 * Groups the consumer side of an estimate: a currency code, a fare range and a list of
 * cancellation policies. writeToParcel writes these in that order, nesting the fare with
 * writeParcelable and the policies with writeList. The Parcel constructor reads them back the same
 * way, so DortaliaFareItem and DortaliaCancelPoliciesItem must stay parcelable for this type to
 * round-trip.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DortaliaEstimatesConsumerItem  implements Parcelable{

	private ArrayList<DortaliaCancelPoliciesItem> cancellation_policies;
	private String currency_code;
	private DortaliaFareItem fare;

	public DortaliaEstimatesConsumerItem() {
    }

    protected DortaliaEstimatesConsumerItem(Parcel in) {
		currency_code = in.readString();
		fare = in.readParcelable(DortaliaFareItem.class.getClassLoader());
		// readList fills a list that must already exist. Each element is rebuilt through the class
		// loader of DortaliaCancelPoliciesItem, which finds its CREATOR.
		cancellation_policies = new ArrayList<>();
		in.readList(cancellation_policies, DortaliaCancelPoliciesItem.class.getClassLoader());

    }

    /**
     * Hands out the stored list itself, so changes made through it show up in later parcels.
     */
    public ArrayList<DortaliaCancelPoliciesItem> getCancellation_policies() {
		return cancellation_policies;
	}

	public String getCurrency_code() {
		return currency_code;
	}

	public DortaliaFareItem getFare() {
		return fare;
	}

	public void setCancellation_policies(ArrayList<DortaliaCancelPoliciesItem> cancellation_policies) {
		this.cancellation_policies = cancellation_policies;
	}

	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	public void setFare(DortaliaFareItem fare) {
		this.fare = fare;
	}

	public static final Creator<DortaliaEstimatesConsumerItem> CREATOR = new Creator<DortaliaEstimatesConsumerItem>() {
		@Override
		public DortaliaEstimatesConsumerItem createFromParcel(Parcel in) {
			return new DortaliaEstimatesConsumerItem(in);
		}

		@Override
		public DortaliaEstimatesConsumerItem[] newArray(int size) {
			return new DortaliaEstimatesConsumerItem[size];
		}
	};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(currency_code);
		parcel.writeParcelable(fare, i);
		parcel.writeList(cancellation_policies);

	}
}
