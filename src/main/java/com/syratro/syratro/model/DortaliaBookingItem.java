package com.syratro.syratro.model;

import java.util.Date;

/**
 * A world-taxi booking from the partner ride API: its id, times, driver, the estimate it was booked
 * on and its status.
 */
public class DortaliaBookingItem {

    private String booking_id;
    private Date created;
    private Date updated;
    private DortaliaDriverItem driver;
    private DortaliaBookingEstimateItem estimate;
    private DortaliaBookingSpecItem spec;

    public String getBooking_id() {
        return booking_id;
    }

    public Date getCreated() {
        return created;
    }

    public DortaliaDriverItem getDriver() {
        return driver;
    }

    public DortaliaBookingEstimateItem getEstimate() {
        return estimate;
    }

    public DortaliaBookingSpecItem getSpec() {
        return spec;
    }

    public Date getUpdated() {
        return updated;
    }

    @Override
    public String toString() {
        return "DortaliaBookingItem{" +
                "booking_id='" + booking_id + '\'' +
                ", created=" + created +
                ", updated=" + updated +
                ", driver=" + driver +
                ", estimate=" + estimate +
                ", spec=" + spec +
                '}';
    }
}
