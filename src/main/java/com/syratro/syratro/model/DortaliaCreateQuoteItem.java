/*
 * Carries one quote: its id, a currency description, a list of estimates and two timestamps, and
 * flattens the whole tree into a Parcel. writeToParcel nests the currency with writeParcelable and
 * the estimates with writeList, so each nested type's own writeToParcel and CREATOR run in turn.
 * The Parcel constructor undoes this in the same order. The dates travel as epoch milliseconds,
 * with -1 marking null.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class DortaliaCreateQuoteItem  implements Parcelable{

	private String quote_id;
	private DortaliaCurrencyItem currency;
	private ArrayList<DortaliaEstimatesItem> estimates;
	private Date expires_at;
	private Date created;



	public DortaliaCreateQuoteItem() {
    }

    /**
     * The order here must mirror writeToParcel: id, currency, estimates, expires_at, created.
     */
    protected DortaliaCreateQuoteItem(Parcel in) {
		quote_id = in.readString();
		currency = in.readParcelable(DortaliaCurrencyItem.class.getClassLoader());
		// readList appends into an existing list, so one is created first. A list written as null
		// comes back as this empty list rather than as null.
		estimates = new ArrayList<>();
		in.readList(estimates, DortaliaEstimatesItem.class.getClassLoader());
		long tmpSchedule_dttm = in.readLong();
		// A stored -1 means the date was null when written. Any other value, for example
		// 1500000000000, becomes a Date that many milliseconds after the epoch.
		expires_at = tmpSchedule_dttm == -1 ? null : new Date(tmpSchedule_dttm);
		long tmpWorkoffer_end = in.readLong();
		created = tmpWorkoffer_end == -1 ? null : new Date(tmpWorkoffer_end);

    }

    public Date getCreated() {
		return created;
	}

	public DortaliaCurrencyItem getCurrency() {
		return currency;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this quote.
	 */
	public ArrayList<DortaliaEstimatesItem> getEstimates() {
		return estimates;
	}

	public Date getExpires_at() {
		return expires_at;
	}

	public String getQuote_id() {
		return quote_id;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setCurrency(DortaliaCurrencyItem currency) {
		this.currency = currency;
	}

	public void setEstimates(ArrayList<DortaliaEstimatesItem> estimates) {
		this.estimates = estimates;
	}

	public void setExpires_at(Date expires_at) {
		this.expires_at = expires_at;
	}

	public void setQuote_id(String quote_id) {
		this.quote_id = quote_id;
	}

	@Override
	public String toString() {
		// The log prefix is "World", not "Dortalia".
		return "WorldCreateQuoteItem{" +
				"quote_id='" + quote_id + '\'' +
				", currency=" + currency +
				", estimates=" + estimates +
				", expires_at=" + expires_at +
				", created=" + created +
				'}';
	}

	public static final Creator<DortaliaCreateQuoteItem> CREATOR = new Creator<DortaliaCreateQuoteItem>() {
		@Override
		public DortaliaCreateQuoteItem createFromParcel(Parcel in) {
			return new DortaliaCreateQuoteItem(in);
		}

		@Override
		public DortaliaCreateQuoteItem[] newArray(int size) {
			return new DortaliaCreateQuoteItem[size];
		}
	};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

		parcel.writeString(quote_id);
		// Passes the flags on to the nested currency. A null currency is recorded so that
		// readParcelable gives back null.
		parcel.writeParcelable(currency, i);
		parcel.writeList(estimates);
		// getTime gives epoch milliseconds, and null is encoded as -1 because writeLong has no
		// null form.
		parcel.writeLong(expires_at != null ? expires_at.getTime() : -1);
		parcel.writeLong(created != null ? created.getTime() : -1);

    }
}
