/*
 * Groups a driver, a fare service and a driver and car pairing into one Parcelable, writing and
 * reading the three children in the order driver, service, cd.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetItem implements Parcelable  {

    private JsonFleetDriverItem driver;
    /**
     * This field is passed to writeParcelable, so FleetFareServiceItem has to implement Parcelable
     * too.
     */
    private FleetFareServiceItem service;
    private JsonFleetCdItem cd;

    public JsonFleetItem() {
    }

    /**
     * Each readParcelable uses the child class's loader to find its CREATOR. The order must stay
     * driver, service, cd to line up with writeToParcel, and a null child comes back as null.
     */
    protected JsonFleetItem(Parcel in) {
        driver = in.readParcelable(JsonFleetDriverItem.class.getClassLoader());
        service = in.readParcelable(FleetFareServiceItem.class.getClassLoader());
        cd = in.readParcelable(JsonFleetCdItem.class.getClassLoader());
    }

    public static final Creator<JsonFleetItem> CREATOR = new Creator<JsonFleetItem>() {
        @Override
        public JsonFleetItem createFromParcel(Parcel in) {
            return new JsonFleetItem(in);
        }

        @Override
        public JsonFleetItem[] newArray(int size) {
            return new JsonFleetItem[size];
        }
    };

    public JsonFleetCdItem getCd() {
        return cd;
    }

    public JsonFleetDriverItem getDriver() {
        return driver;
    }

    public FleetFareServiceItem getService() {
        return service;
    }

    public void setCd(JsonFleetCdItem cd) {
        this.cd = cd;
    }

    public void setDriver(JsonFleetDriverItem driver) {
        this.driver = driver;
    }

    public void setService(FleetFareServiceItem service) {
        this.service = service;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(driver, flags);
        dest.writeParcelable(service, flags);
        dest.writeParcelable(cd, flags);
    }
}
