/*
 * Holds the result of one check: an is_valid flag, actual and required values as strings, and a
 * fail code and message. It has the same fields and the same toString label as
 * RiderReferDifferentItem.
 */
package com.syratro.syratro.model;

public class RiderReferBookDayCreateItem {
    /**
     * Defaults to false and fail_code to 0, so an unfilled instance reads as not valid with code
     * 0.
     */
    private boolean is_valid;
    private String actual;
    private int fail_code;
    private String fail_message;
    private String require;

    public String getActual() {
        return actual;
    }

    public int getFail_code() {
        return fail_code;
    }

    public String getFail_message() {
        return fail_message;
    }

    public String getRequire() {
        return require;
    }

    /**
     * The getter is named isIs_valid because the field name itself begins with is_.
     */
    public boolean isIs_valid() {
        return is_valid;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public void setFail_code(int fail_code) {
        this.fail_code = fail_code;
    }

    public void setFail_message(String fail_message) {
        this.fail_message = fail_message;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    @Override
    public String toString() {
        // The label and field order are identical to RiderReferDifferentItem's output, so log
        // lines from the two classes cannot be told apart by their text.
        return "RiderReferBookDayCreateItem{" +
                "is_valid=" + is_valid +
                ", actual='" + actual + '\'' +
                ", fail_code=" + fail_code +
                ", fail_message='" + fail_message + '\'' +
                ", require='" + require + '\'' +
                '}';
    }
}
