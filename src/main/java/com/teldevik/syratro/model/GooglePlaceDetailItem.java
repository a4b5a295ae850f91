/*
 * Wraps a single GeocodeItem under the name geometry. toString nests that item's own text, or
 * prints null when it is unset.
 */
package com.teldevik.syratro.model;

public class GooglePlaceDetailItem {

    private GeocodeItem geometry;

    public GeocodeItem getGeometry() {
        return geometry;
    }

    public void setGeometry(GeocodeItem geometry) {
        this.geometry = geometry;
    }

    @Override
    public String toString() {
        return "GooglePlaceDetailItem{" +
                "geometry=" + geometry +
                '}';
    }
}
