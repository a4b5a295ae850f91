package com.syratro.syratro.model;

/**
 * One entry of a hotline's tel_list: numbers (comma-separated) and the "HH:mm" window in which they
 * are used.
 */
public class HotlineDetailItem {

    private String time_start;
    private String time_end;
    private String tel;

    public String getTel() {
        return tel;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getTime_start() {
        return time_start;
    }

    @Override
    public String toString() {
        return "HotlineDetailItem{" +
                "time_start='" + time_start + '\'' +
                ", time_end='" + time_end + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }
}
