package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of an estimated route, lat and lon as text. id is the point's index, set when the route
 * is sent to the server. Travels in orders' Parcels.
 */
public class EstimateRouteItem implements Parcelable {

    private String id;
    private String lat;
    private String lon;

    public EstimateRouteItem(String lat, String lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Reads id, lat and lon in the order writeToParcel writes them.
     */
    protected EstimateRouteItem(Parcel in) {
        id = in.readString();
        lat = in.readString();
        lon = in.readString();
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public static final Creator<EstimateRouteItem> CREATOR = new Creator<EstimateRouteItem>() {
        @Override
        public EstimateRouteItem createFromParcel(Parcel in) {
            return new EstimateRouteItem(in);
        }

        @Override
        public EstimateRouteItem[] newArray(int size) {
            return new EstimateRouteItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(lat);
        dest.writeString(lon);
    }

    @Override
    public String toString() {
        return "EstimateRouteItem{" +
                "id='" + id + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                '}';
    }
}
