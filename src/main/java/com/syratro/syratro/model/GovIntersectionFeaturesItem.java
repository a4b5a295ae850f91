package com.syratro.syratro.model;

/**
 * A road centre line file of the government road data (a GeoJSON feature).
 */
public class GovIntersectionFeaturesItem {

    private GovIntersectionPropertiesItem properties;
    private GovIntersectionGeometryItem geometry;

    public GovIntersectionGeometryItem getGeometry() {
        return geometry;
    }

    public GovIntersectionPropertiesItem getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "GovIntersectionFeaturesItem{" +
                "properties=" + properties +
                ", geometry=" + geometry +
                '}';
    }
}
