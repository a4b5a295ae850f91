package com.syratro.syratro.model;

/**
 * State of a world-taxi booking ("searching-for-driver", "en-route", "arrived", ...).
 */
public class DortaliaBookingSpecItem {

    private String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DortaliaBookingSpecItem{" +
                "status='" + status + '\'' +
                '}';
    }
}
