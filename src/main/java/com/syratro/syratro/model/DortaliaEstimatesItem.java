/*
 * Models one estimate inside a quote: an id and labels, two integer ETAs, an optional rating, a
 * feature list and two nested price blocks, one for the consumer and one for the provider. It is
 * the element type of the estimates list in DortaliaCreateQuoteItem, which writes that list with
 * writeList, so this writeToParcel runs for each entry. The ten fields travel in a fixed order
 * that the Parcel constructor repeats exactly.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DortaliaEstimatesItem  implements Parcelable {

	private DortaliaEstimatesConsumerItem consumer;
	private String estimate_id;
	private ArrayList<DortaliaFeaturesItem> features;
	/**
	 * These are primitive ints that default to 0, so an ETA that was never set looks the same as a
	 * zero one.
	 */
	private int journey_eta;
	private int pickup_eta;
	private DortaliaEstimatesProviderItem provider;
	/**
	 * A boxed Double, so a missing rating stays null, unlike the int ETAs.
	 */
	private Double rating;
	private String title;
	private String transfer_class;
	private String transfer_type;


	public DortaliaEstimatesItem() {
    }

    /**
     * The order must match writeToParcel field for field. Strings and ints carry no type tags, so
     * a mismatch can misread every later value instead of failing at once.
     */
    protected DortaliaEstimatesItem(Parcel in) {
		estimate_id = in.readString();
		pickup_eta = in.readInt();
		journey_eta = in.readInt();
		title = in.readString();
		// readValue yields the boxed Double or null, matching writeValue on the write side.
		rating = (Double) in.readValue(Double.class.getClassLoader());
		transfer_type = in.readString();
		transfer_class = in.readString();
		// A fresh list is needed because readList appends into the one it is given. The features
		// are rebuilt with DortaliaFeaturesItem's class loader.
		features = new ArrayList<>();
		in.readList(features, DortaliaFeaturesItem.class.getClassLoader());
		// Consumer and provider are each read with their own class loader. Either one may be null
		// if it was null when written.
		consumer = in.readParcelable(DortaliaEstimatesConsumerItem.class.getClassLoader());
		provider = in.readParcelable(DortaliaEstimatesProviderItem.class.getClassLoader());

    }

    public DortaliaEstimatesConsumerItem getConsumer() {
		return consumer;
	}

	public String getEstimate_id() {
		return estimate_id;
	}

	public ArrayList<DortaliaFeaturesItem> getFeatures() {
		return features;
	}

	public int getJourney_eta() {
		return journey_eta;
	}

	public int getPickup_eta() {
		return pickup_eta;
	}

	public DortaliaEstimatesProviderItem getProvider() {
		return provider;
	}

	public Double getRating() {
		return rating;
	}

	public String getTitle() {
		return title;
	}

	public String getTransfer_class() {
		return transfer_class;
	}

	public String getTransfer_type() {
		return transfer_type;
	}

	public void setConsumer(DortaliaEstimatesConsumerItem consumer) {
		this.consumer = consumer;
	}

	public void setEstimate_id(String estimate_id) {
		this.estimate_id = estimate_id;
	}

	public void setFeatures(ArrayList<DortaliaFeaturesItem> features) {
		this.features = features;
	}

	public void setJourney_eta(int journey_eta) {
		this.journey_eta = journey_eta;
	}

	public void setPickup_eta(int pickup_eta) {
		this.pickup_eta = pickup_eta;
	}

	public void setProvider(DortaliaEstimatesProviderItem provider) {
		this.provider = provider;
	}

	public void setRating(Double rating) {
		this.rating = rating;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTransfer_class(String transfer_class) {
		this.transfer_class = transfer_class;
	}

	public void setTransfer_type(String transfer_type) {
		this.transfer_type = transfer_type;
	}

	/**
	 * Nested lists and objects print through their own toString.
	 */
	@Override
	public String toString() {
		return "WorldEstimatesItem{" +
				"estimate_id='" + estimate_id + '\'' +
				", pickup_eta=" + pickup_eta +
				", journey_eta=" + journey_eta +
				", title='" + title + '\'' +
				", rating=" + rating +
				", transfer_type='" + transfer_type + '\'' +
				", transfer_class='" + transfer_class + '\'' +
				", features=" + features +
				", consumer=" + consumer +
				", provider=" + provider +
				'}';
	}

	public static final Creator<DortaliaEstimatesItem> CREATOR = new Creator<DortaliaEstimatesItem>() {
		@Override
		public DortaliaEstimatesItem createFromParcel(Parcel in) {
			return new DortaliaEstimatesItem(in);
		}

		@Override
		public DortaliaEstimatesItem[] newArray(int size) {
			return new DortaliaEstimatesItem[size];
		}
	};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(estimate_id);
		parcel.writeInt(pickup_eta);
		parcel.writeInt(journey_eta);
		parcel.writeString(title);
		// Uses writeValue rather than writeDouble so that a null rating can be written.
		parcel.writeValue(rating);
		parcel.writeString(transfer_type);
		parcel.writeString(transfer_class);
		parcel.writeList(features);
		// The flags argument i is passed down to both nested objects.
		parcel.writeParcelable(consumer, i);
		parcel.writeParcelable(provider, i);

	}
}
