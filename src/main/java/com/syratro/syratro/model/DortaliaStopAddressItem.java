package com.syratro.syratro.model;

/**
 * Address of a world-taxi stop.
 */
public class DortaliaStopAddressItem {

    private String street_name;

    public String getStreet_name() {
        return street_name;
    }

    @Override
    public String toString() {
        return "DortaliaStopAddressItem{" +
                "street_name='" + street_name + '\'' +
                '}';
    }
}
