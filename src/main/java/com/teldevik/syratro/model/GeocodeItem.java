/*
 * Groups a formatted address, an array of type strings and a LocationItem, exposing each through a
 * getter and setter.
 */
package com.teldevik.syratro.model;

import java.util.Arrays;

public class GeocodeItem {
    private String formatted_address;
    /**
     * The array is stored and returned as the same reference, with no copy in either direction.
     */
    private String[] types;
    private LocationItem location;

    public String getFormatted_address() {
        return formatted_address;
    }

    public LocationItem getLocation() {
        return location;
    }

    public String[] getTypes() {
        return types;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public void setLocation(LocationItem location) {
        this.location = location;
    }

    public void setTypes(String[] types) {
        this.types = types;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array's elements, or null when types is unset.
        return "GeocodeItem{" +
                "formatted_address='" + formatted_address + '\'' +
                ", types=" + Arrays.toString(types) +
                ", location=" + location +
                '}';
    }
}
