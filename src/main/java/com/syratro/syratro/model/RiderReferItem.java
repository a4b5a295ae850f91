/*
 * Groups three check results, driver_different, books_days_cr and rider_refer_count, with two
 * ints, target_day and earn_point. It is only a holder: setters store references as given, and
 * nothing here combines the checks into an overall result.
 */
package com.syratro.syratro.model;

public class RiderReferItem {
    /**
     * The three nested check objects are null until set, and callers must handle that before
     * reading their flags.
     */
    private RiderReferDifferentItem driver_different;
    private RiderReferBookDayCreateItem books_days_cr;
    private RiderReferCountItem rider_refer_count;
    /**
     * Both ints start at 0 on a new instance.
     */
    private int target_day;
    private int earn_point;

    public RiderReferBookDayCreateItem getBooks_days_cr() {
        return books_days_cr;
    }

    public RiderReferDifferentItem getDriver_different() {
        return driver_different;
    }

    public int getEarn_point() {
        return earn_point;
    }

    public RiderReferCountItem getRider_refer_count() {
        return rider_refer_count;
    }

    public int getTarget_day() {
        return target_day;
    }

    public void setBooks_days_cr(RiderReferBookDayCreateItem books_days_cr) {
        this.books_days_cr = books_days_cr;
    }

    public void setDriver_different(RiderReferDifferentItem driver_different) {
        this.driver_different = driver_different;
    }

    public void setEarn_point(int earn_point) {
        this.earn_point = earn_point;
    }

    public void setRider_refer_count(RiderReferCountItem rider_refer_count) {
        this.rider_refer_count = rider_refer_count;
    }

    public void setTarget_day(int target_day) {
        this.target_day = target_day;
    }

    @Override
    public String toString() {
        // Nested checks print through their own toString, and an unset one prints as null.
        return "RiderReferItem{" +
                "driver_different=" + driver_different +
                ", books_days_cr=" + books_days_cr +
                ", rider_refer_count=" + rider_refer_count +
                ", target_day=" + target_day +
                ", earn_point=" + earn_point +
                '}';
    }
}
