/*
 * Carries one ride order between Android components as a Parcelable: pickup and dropoff place
 * fields, coordinates held as text, a list of route points, a provider id, a quote item and an
 * estimate item. Callers fill it through setters and hand it to a Parcel. The receiving side
 * rebuilds it through CREATOR. The Parcel constructor and writeToParcel must name the fields in
 * the same order, which is not the declaration order, so any new field has to go into both at the
 * same position.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DortaliaOrderItem implements Parcelable {

    private String country;
    private String city;
    private String pickup_street_name;
    /**
     * Coordinates are kept as Strings, so no numeric range is checked here; whatever text is set
     * is written and read back unchanged.
     */
    private String pickup_latitude;
    private String pickup_longitude;
    private String dropoff_street_name;
    private String dropoff_latitude;
    private String dropoff_longitude;
    /**
     * Parcelled with writeTypedList and createTypedArrayList, so each element is rebuilt through
     * EstimateRouteItem.CREATOR, and a null list comes back as null.
     */
    private List<EstimateRouteItem> estimatePointItemList;
    private String provider_id;
    /**
     * Both nested objects go through writeParcelable, which stores the class name with the data,
     * so a null value comes back as null.
     */
    private DortaliaCreateQuoteItem dortaliaCreateQuoteItem;
    private DortaliaEstimatesItem chooseCarGroupItem;
    private String pickup_country;
    private String dropoff_country;
    private String countryCode;

    /**
     * Leaves every field null; callers fill it with the setters.
     */
    public DortaliaOrderItem() {
    }

    /**
     * A Parcel carries no field names, so reads must follow writeToParcel exactly; one read out of
     * step shifts every later value into the wrong field. For example, pickup_country is read
     * third, right after city, just as it is written third.
     */
    protected DortaliaOrderItem(Parcel in) {
        country = in.readString();
        city = in.readString();
        pickup_country = in.readString();
        pickup_street_name = in.readString();
        pickup_latitude = in.readString();
        pickup_longitude = in.readString();
        dropoff_country = in.readString();
        dropoff_street_name = in.readString();
        dropoff_latitude = in.readString();
        dropoff_longitude = in.readString();
        estimatePointItemList = in.createTypedArrayList(EstimateRouteItem.CREATOR);
        provider_id = in.readString();
        // The class loader of the expected type lets the Parcel resolve the stored class name; the
        // cast throws if a different Parcelable was written at this position.
        dortaliaCreateQuoteItem = (DortaliaCreateQuoteItem) in.readParcelable(DortaliaCreateQuoteItem.class.getClassLoader());
        chooseCarGroupItem = (DortaliaEstimatesItem) in.readParcelable(DortaliaEstimatesItem.class.getClassLoader());
        countryCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the marshalled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor; flags are passed on
        // unchanged to the two nested Parcelables.
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(pickup_country);
        dest.writeString(pickup_street_name);
        dest.writeString(pickup_latitude);
        dest.writeString(pickup_longitude);
        dest.writeString(dropoff_country);
        dest.writeString(dropoff_street_name);
        dest.writeString(dropoff_latitude);
        dest.writeString(dropoff_longitude);
        dest.writeTypedList(estimatePointItemList);
        dest.writeString(provider_id);
        dest.writeParcelable(dortaliaCreateQuoteItem, flags);
        dest.writeParcelable(chooseCarGroupItem, flags);
        dest.writeString(countryCode);
    }

    /**
     * The Parcelable mechanism finds this static field by name to recreate instances.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<DortaliaOrderItem> CREATOR = new Creator<DortaliaOrderItem>() {
        @Override
        public DortaliaOrderItem createFromParcel(Parcel in) {
            return new DortaliaOrderItem(in);
        }

        @Override
        public DortaliaOrderItem[] newArray(int size) {
            return new DortaliaOrderItem[size];
        }
    };

    public DortaliaEstimatesItem getChooseCarGroupItem() {
        return chooseCarGroupItem;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDropoff_country() {
        return dropoff_country;
    }

    public String getDropoff_latitude() {
        return dropoff_latitude;
    }

    public String getDropoff_longitude() {
        return dropoff_longitude;
    }

    public String getDropoff_street_name() {
        return dropoff_street_name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this item
     * and in any later parcel of it.
     */
    public List<EstimateRouteItem> getEstimatePointItemList() {
        return estimatePointItemList;
    }

    public String getPickup_country() {
        return pickup_country;
    }

    public String getPickup_latitude() {
        return pickup_latitude;
    }

    public String getPickup_longitude() {
        return pickup_longitude;
    }

    public String getPickup_street_name() {
        return pickup_street_name;
    }

    public String getProvider_id() {
        return provider_id;
    }

    /**
     * Reads the dortaliaCreateQuoteItem field; the setter below writes the same field.
     */
    public DortaliaCreateQuoteItem getWorldCreateQuoteItem() {
        return dortaliaCreateQuoteItem;
    }

    public void setChooseCarGroupItem(DortaliaEstimatesItem chooseCarGroupItem) {
        this.chooseCarGroupItem = chooseCarGroupItem;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDropoff_country(String dropoff_country) {
        this.dropoff_country = dropoff_country;
    }

    public void setDropoff_latitude(String dropoff_latitude) {
        this.dropoff_latitude = dropoff_latitude;
    }

    public void setDropoff_longitude(String dropoff_longitude) {
        this.dropoff_longitude = dropoff_longitude;
    }

    public void setDropoff_street_name(String dropoff_street_name) {
        this.dropoff_street_name = dropoff_street_name;
    }

    public void setEstimatePointItemList(List<EstimateRouteItem> estimatePointItemList) {
        this.estimatePointItemList = estimatePointItemList;
    }

    public void setPickup_country(String pickup_country) {
        this.pickup_country = pickup_country;
    }

    public void setPickup_latitude(String pickup_latitude) {
        this.pickup_latitude = pickup_latitude;
    }

    public void setPickup_longitude(String pickup_longitude) {
        this.pickup_longitude = pickup_longitude;
    }

    public void setPickup_street_name(String pickup_street_name) {
        this.pickup_street_name = pickup_street_name;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public void setWorldCreateQuoteItem(DortaliaCreateQuoteItem dortaliaCreateQuoteItem) {
        this.dortaliaCreateQuoteItem = dortaliaCreateQuoteItem;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and the list and the quote print through their own
        // toString.
        return "WorldOrderItem{" +
                "country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", pickup_street_name='" + pickup_street_name + '\'' +
                ", pickup_latitude='" + pickup_latitude + '\'' +
                ", pickup_longitude='" + pickup_longitude + '\'' +
                ", dropoff_street_name='" + dropoff_street_name + '\'' +
                ", dropoff_latitude='" + dropoff_latitude + '\'' +
                ", dropoff_longitude='" + dropoff_longitude + '\'' +
                ", estimatePointItemList=" + estimatePointItemList +
                ", provider_id='" + provider_id + '\'' +
                ", worldCreateQuoteItem=" + dortaliaCreateQuoteItem +
                '}';
    }
}
