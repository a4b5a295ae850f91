/*
 * Holds a place record: an address text, a numeric latitude and longitude pair, many optional
 * string fields, pickup and address mode enums, favorite and set-on-map flags, and a count. Only
 * the double latitude and longitude feed getLocation, which wraps them in a new
 * android.location.Location. Every other member only stores or returns its value, and no method
 * keeps the fields consistent with one another.
 */
package com.syratro.syratro.model;

import android.location.Location;

import app.resources2.AddressType;
import app.resources2.PickupType;

public class LocationItem {

    private String address;
    /**
     * The double coordinates are separate from the string lat, lng and lon fields; no setter
     * updates the other set, and the doubles stay 0.0 when a constructor leaves them out.
     */
    private double latitude;
    private double longitude;
    private int id;
    private String tag;
    private String type;
    private boolean isFavorite;
    private String name;
    private String address_id;
    private String city_id;
    private String language;
    private String addr_name;
    private String address_name;
    private String addr_district;
    private String user_type;
    private String score;
    /**
     * lon and lng are separate fields with their own accessors. Like lat, they are plain storage,
     * and getLocation ignores all three.
     */
    private String lon;
    private String lng;
    private String lat;
    private String route;
    private String label;
    private int count;
    /**
     * Both enum fields stay null until setAddressMode or setLocationMode is called, and a switch
     * on a null enum throws, so callers must check first.
     */
    private PickupType addressMode;
    private AddressType locationMode;
    private boolean isSetOnMapMode;

    public LocationItem() {
    }

    /**
     * Sets the address and coordinates; all other fields stay null, 0 or false.
     */
    public LocationItem(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Sets only the coordinates and leaves address null, so any code that shows the address must
     * handle null.
     */
    public LocationItem(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddr_district() {
        return addr_district;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public String getAddress() {
        return address;
    }

    public PickupType getAddressMode() {
        return addressMode;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getCity_id() {
        return city_id;
    }

    /**
     * A plain int that defaults to 0; neither accessor checks its range.
     */
    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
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

    public Location getLocation() {
        // Builds a new Location on each call with an empty provider name and copies only latitude
        // and longitude into it. Changing the returned object does not alter this item, and values
        // such as time or accuracy are never taken from it.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public AddressType getLocationMode() {
        return locationMode;
    }

    public String getLon() {
        return lon;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getRoute() {
        return route;
    }



    public String getScore() {
        return score;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public String getUser_type() {
        return user_type;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isSetOnMapMode() {
        return isSetOnMapMode;
    }

    public void setAddr_district(String addr_district) {
        this.addr_district = addr_district;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressMode(PickupType addressMode) {
        this.addressMode = addressMode;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public void setLocationMode(AddressType locationMode) {
        this.locationMode = locationMode;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSetOnMapMode(boolean setOnMapMode) {
        isSetOnMapMode = setOnMapMode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    @Override
    public String toString() {
        return "LocationItem{" +
                "address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", id=" + id +
                ", tag='" + tag + '\'' +
                ", type='" + type + '\'' +
                ", isFavorite=" + isFavorite +
                ", name='" + name + '\'' +
                ", address_id='" + address_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", language='" + language + '\'' +
                ", addr_name='" + addr_name + '\'' +
                ", address_name='" + address_name + '\'' +
                ", addr_district='" + addr_district + '\'' +
                ", user_type='" + user_type + '\'' +
                ", score='" + score + '\'' +
                ", lon='" + lon + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", route='" + route + '\'' +
                ", label='" + label + '\'' +
                ", count=" + count +
                ", locationMode=" + locationMode +
                '}';
    }
}
