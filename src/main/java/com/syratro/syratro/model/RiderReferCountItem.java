/*
 * Holds the result of one check as an is_valid flag with actual and required values as strings,
 * but without the fail code and message that the sibling check items carry.
 */
package com.syratro.syratro.model;

public class RiderReferCountItem {
    private boolean is_valid;
    private String actual;
    private String require;

    public String getActual() {
        return actual;
    }

    public String getRequire() {
        return require;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    @Override
    public String toString() {
        // The label reads RiderReferBookDayCreateItem, so log lines from this class show that name
        // rather than RiderReferCountItem.
        return "RiderReferBookDayCreateItem{" +
                "is_valid=" + is_valid +
                ", actual='" + actual + '\'' +
                ", require='" + require + '\'' +
                '}';
    }
}
