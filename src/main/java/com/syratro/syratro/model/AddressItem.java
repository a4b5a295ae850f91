/*
 * Stores one address entry with several overlapping groups of fields. It has camel-case and
 * underscore-named tag and name strings, boxed latitude/longitude beside primitive lat/lng, pickup
 * and dropoff1 address strings, and id, count, source and divider data. No field is derived from
 * another, so callers must read the same member they wrote. Parcelable support writes all 22
 * fields in one fixed order, and the Parcel constructor reads them back in that order. The enum
 * type is carried by its ordinal, and the nullable Doubles use tagged values.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.resources2.AddressType;

public class AddressItem implements Parcelable {
  private int id;
  private String cityId;
  private String langId;
  /**
   * Kept as an enum in memory but carried through a Parcel as its ordinal, or as -1 when null.
   */
  private AddressType type;

  private String address_tag;
  private String address_category;
  private String address_type;

  private String addressName;
  private String addressTag;

  private String source;
  /**
   * Boxed so they can be null when never set, unlike lat and lng below, which read 0.0 until
   * assigned.
   */
  private Double latitude;
  private Double longitude;
  private int count;
  /**
   * Read through isDivider() and written through setDivider(); it defaults to false.
   */
  private boolean isDivider;

  private String locality;
  private String address_name;
  private double lat;
  private double lng;
  private String pickup_address;
  private String dropoff1_address;
  private String countryName;
  private String countryCode;

  public AddressItem() {
  }

  /**
   * Fills only the pickup and first dropoff strings. Everything else keeps its default: null for
   * objects, 0 for ints, 0.0 for lat/lng and false for the divider flag.
   */
  public AddressItem(String pickup_address, String dropoff1_address) {
    this.pickup_address = pickup_address;
    this.dropoff1_address = dropoff1_address;
  }

  public String getAddressName() {
    return addressName;
  }

  public String getAddressTag() {
    return addressTag;
  }

  public String getAddress_category() {
    return address_category;
  }

  public String getAddress_name() {
    return address_name;
  }

  public String getAddress_tag() {
    return address_tag;
  }

  public String getAddress_type() {
    return address_type;
  }

  public String getCityId() {
    return cityId;
  }

  public int getCount() {
    return count;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public String getCountryName() {
    return countryName;
  }

  public String getDropoff1_address() {
    return dropoff1_address;
  }

  public int getId() {
    return id;
  }

  public String getLangId() {
    return langId;
  }

  public double getLat() {
    return lat;
  }

  public Double getLatitude() {
    return latitude;
  }

  public double getLng() {
    return lng;
  }

  public String getLocality() {
    return locality;
  }

  public Double getLongitude() {
    return longitude;
  }

  public String getPickup_address() {
    return pickup_address;
  }

  public String getSource() {
    return source;
  }

  public AddressType getType() {
    return type;
  }

  public boolean isDivider() {
    return isDivider;
  }

  public void setAddressName(String addressName) {
    this.addressName = addressName;
  }

  public void setAddressTag(String addressTag) {
    this.addressTag = addressTag;
  }

  public void setAddress_category(String address_category) {
    this.address_category = address_category;
  }

  public void setAddress_name(String address_name) {
    this.address_name = address_name;
  }

  public void setAddress_tag(String address_tag) {
    this.address_tag = address_tag;
  }

  public void setAddress_type(String address_type) {
    this.address_type = address_type;
  }

  public void setCityId(String cityId) {
    this.cityId = cityId;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setCountryName(String countryName) {
    this.countryName = countryName;
  }

  public void setDivider(boolean divider) {
    isDivider = divider;
  }

  public void setDropoff1_address(String dropoff1_address) {
    this.dropoff1_address = dropoff1_address;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLangId(String langId) {
    this.langId = langId;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public void setLocality(String locality) {
    this.locality = locality;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setPickup_address(String pickup_address) {
    this.pickup_address = pickup_address;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setType(AddressType type) {
    this.type = type;
  }

  /**
   * Leaves out cityId, langId, countryName and countryCode, so these never appear in log output.
   */
  @Override public String toString() {
    return "AddressItem{"
        + " id="
        + id
        + ", type="
        + type
        + ", address_tag='"
        + address_tag
        + '\''
        + ", address_category='"
        + address_category
        + '\''
        + ", address_type='"
        + address_type
        + '\''
        + ", addressName='"
        + addressName
        + '\''
        + ", addressTag='"
        + addressTag
        + '\''
        + ", source='"
        + source
        + '\''
        + ", latitude="
        + latitude
        + ", longitude="
        + longitude
        + ", count="
        + count
        + ", isDivider="
        + isDivider
        + ", locality='"
        + locality
        + '\''
        + ", address_name='"
        + address_name
        + '\''
        + ", lat="
        + lat
        + ", lng="
        + lng
        + ", pickup_address='"
        + pickup_address
        + '\''
        + ", dropoff1_address='"
        + dropoff1_address
        + '\''
        + '}';
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The write order does not follow declaration order; it starts with pickup_address and
   * dropoff1_address. The constructor below mirrors this sequence, and both must change together.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.pickup_address);
    dest.writeString(this.dropoff1_address);
    dest.writeInt(this.id);
    dest.writeString(this.cityId);
    dest.writeString(this.langId);
    // A null type becomes -1; otherwise the enum's position is written, so the third AddressType
    // constant is written as 2. Both sides of a Parcel must share the same AddressType declaration
    // order.
    dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    dest.writeString(this.addressName);
    dest.writeString(this.addressTag);
    // writeValue writes a type tag before the number, so a null Double survives the round trip.
    // writeDouble, used for lat/lng, cannot carry null.
    dest.writeValue(this.latitude);
    dest.writeValue(this.longitude);
    dest.writeInt(this.count);
    // The boolean is stored as one byte, 1 for true and 0 for false.
    dest.writeByte(this.isDivider ? (byte) 1 : (byte) 0);
    dest.writeString(this.address_name);
    dest.writeDouble(this.lat);
    dest.writeDouble(this.lng);
    dest.writeString(this.address_tag);
    dest.writeString(this.address_category);
    dest.writeString(this.address_type);
    dest.writeString(this.countryName);
    dest.writeString(this.countryCode);
    dest.writeString(this.source);
    dest.writeString(this.locality);
  }

  protected AddressItem(Parcel in) {
    this.pickup_address = in.readString();
    this.dropoff1_address = in.readString();
    this.id = in.readInt();
    this.cityId = in.readString();
    this.langId = in.readString();
    int tmpType = in.readInt();
    // -1 maps back to null. Any other value indexes values(), so 2 yields the third constant, and
    // a value outside the range throws ArrayIndexOutOfBoundsException.
    this.type = tmpType == -1 ? null : AddressType.values()[tmpType];
    this.addressName = in.readString();
    this.addressTag = in.readString();
    // readValue returns either a Double or null, matching the tagged writeValue calls above, so
    // the cast holds.
    this.latitude = (Double) in.readValue(Double.class.getClassLoader());
    this.longitude = (Double) in.readValue(Double.class.getClassLoader());
    this.count = in.readInt();
    // Any nonzero byte reads as true.
    this.isDivider = in.readByte() != 0;
    this.address_name = in.readString();
    this.lat = in.readDouble();
    this.lng = in.readDouble();
    this.address_tag = in.readString();
    this.address_category = in.readString();
    this.address_type = in.readString();
    this.countryName = in.readString();
    this.countryCode = in.readString();
    this.source = in.readString();
    this.locality = in.readString();
  }

  /**
   * Android finds this static field by its exact name. newArray returns an array of the requested
   * size filled with nulls.
   */
  public static final Parcelable.Creator<AddressItem> CREATOR =
      new Parcelable.Creator<AddressItem>() {
        @Override public AddressItem createFromParcel(Parcel source) {
          return new AddressItem(source);
        }

        @Override public AddressItem[] newArray(int size) {
          return new AddressItem[size];
        }
      };
}
