package com.syratro.syratro.model;

import java.util.List;

/**
 * Geometry of a road centre line: its points as [easting, northing] in the Hong Kong 1980 grid.
 */
public class GovIntersectionGeometryItem {

    private List<double[]> coordinates;

    public List<double[]> getCoordinates() {
        return coordinates;
    }

    @Override
    public String toString() {
        return "GovIntersectionGeometryItem{" +
                "coordinates=" + coordinates +
                '}';
    }
}
