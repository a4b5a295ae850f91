/*
 * Describes one place, with numeric coordinates and separate String copies of them, labels, a
 * favorite flag and two PlaceType values. It can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in exactly that order. CREATOR is the entry point Android uses to rebuild an instance.
 * The int id and the String id are separate: getId and setId(int) use databaseId, while
 * setId(String) fills the String id field.
 */
package com.teldevik.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldevik.syratro.EditInputTypes.PlaceType;

/**
 * 地址
 */
public class LocationItem implements Parcelable {
    /**
     * Android rebuilds instances through this static field. createFromParcel delegates to the
     * protected constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<LocationItem> CREATOR = new Creator<LocationItem>() {
        @Override
        public LocationItem createFromParcel(Parcel in) {
            return new LocationItem(in);
        }

        @Override
        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };
    private PlaceType route;
    private int databaseId;
    private String label;
    private String address;
    /**
     * latitude/longitude and the String lat/lng are independent fields; setting one pair never
     * updates the other.
     */
    private double latitude;
    private double longitude;
    private PlaceType type;
    private String description;
    private String lat, lng, place_id, id, create_date, zh, en;
    private int count;
    private boolean isFavorite;

    public LocationItem() {}

    protected LocationItem(Parcel in) {
        // Enums arrive as their ordinal, with -1 meaning null. For example, -1 restores null and 2
        // restores PlaceType.values()[2]; an ordinal beyond the enum's size throws
        // ArrayIndexOutOfBoundsException.
        int tmpRoute = in.readInt();
        route = tmpRoute == -1 ? null : PlaceType.values()[tmpRoute];
        // Every read below must match writeToParcel in order and type, since a Parcel carries no
        // field names; one mismatched read shifts every later value.
        databaseId = in.readInt();
        label = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : PlaceType.values()[tmpType];
        description = in.readString();
        count = in.readInt();
        // The flag was written as a single byte, 1 or 0, so any nonzero byte reads as true.
        isFavorite = in.readByte() != 0;
        id = in.readString();
        zh = in.readString();
        en = in.readString();
        lat = in.readString();
        lng = in.readString();
        create_date = in.readString();
        place_id = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public int getCount() {
        return count;
    }

    public String getCreate_date() {
        return create_date;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public String getDescription() {
        return description;
    }

    public String getEn() {
        return en;
    }

    /**
     * Returns databaseId, the int set by setId(int) or setDatabaseId, not the String id field.
     */
    public int getId() {
        return databaseId;
    }

    public String getLabel() {
        return label;
    }

    public String getLat() {
        return lat;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLng() {
        return lng;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPlace_id() {
        return place_id;
    }

    public PlaceType getRoute() {
        return route;
    }

    public PlaceType getType() {
        return type;
    }

    public String getZh() {
        return zh;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(int id) {
        this.databaseId = id;
    }

    /**
     * Writes the String id field, which has no getter of its own; it is read back only through the
     * parcel and toString.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public void setRoute(PlaceType route) {
        this.route = route;
    }

    public void setType(PlaceType type) {
        this.type = type;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    @Override
    public String toString() {
        // Prints every field except place_id, quoting the String ones.
        return "LocationItem{" +
                "route=" + route +
                ", databaseId=" + databaseId +
                ", label='" + label + '\'' +
                ", address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", type=" + type +
                ", description='" + description + '\'' +
                ", count=" + count +
                ", isFavorite=" + isFavorite +
                ", id='" + id + '\'' +
                ", zh='" + zh + '\'' +
                ", en='" + en + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", create_date='" + create_date + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Storing ordinals ties the parcel to PlaceType's constant order: reordering the enum
        // changes what an ordinal already written restores to.
        dest.writeInt(route == null ? -1 : route.ordinal());
        dest.writeInt(databaseId);
        dest.writeString(label);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(description);
        dest.writeInt(count);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(id);
        dest.writeString(zh);
        dest.writeString(en);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(create_date);
        dest.writeString(place_id);
    }
}
