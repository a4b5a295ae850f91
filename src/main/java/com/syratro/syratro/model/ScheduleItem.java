package com.syratro.syratro.model;

import java.util.Date;

/**
 * Row of Schedule.db: the GPS reporting window of one booking.
 */
public class ScheduleItem {

    private int id;
    private String bid;
    private String broadcastId;
    private Date pickupTime;
    private Date startTime;
    private Date endTime;

    public String getBid() {
        return bid;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "ScheduleItem{" +
                "id=" + id +
                ", bid='" + bid + '\'' +
                ", broadcastId='" + broadcastId + '\'' +
                ", pickupTime=" + pickupTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
