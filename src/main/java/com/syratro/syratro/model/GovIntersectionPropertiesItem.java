package com.syratro.syratro.model;

/**
 * Properties of a road centre line: its English street name.
 */
public class GovIntersectionPropertiesItem {

    private String STREET_ENAME;

    public String getSTREET_ENAME() {
        return STREET_ENAME;
    }

    @Override
    public String toString() {
        return "GovIntersectionPropertiesItem{" +
                "STREET_ENAME='" + STREET_ENAME + '\'' +
                '}';
    }
}
