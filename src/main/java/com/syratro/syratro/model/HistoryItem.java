/*
 * Record of one past trip: an id string, pickup and drop-off addresses and a pickup time as a
 * java.util.Date, with getters, setters and a toString of all four fields.
 */
package com.syratro.syratro.model;

import java.util.Date;

public class HistoryItem {

  private String bid;
  private String pickupAddress;
  private String dropOffAddress;
  /**
   * Date is mutable, and the setter and getter pass the same object through, so changing the
   * returned Date also changes this record.
   */
  private Date pickupTime;

  public String getBid() {
    return bid;
  }

  public String getDropOffAddress() {
    return dropOffAddress;
  }

  public String getPickupAddress() {
    return pickupAddress;
  }

  public Date getPickupTime() {
    return pickupTime;
  }

  public void setBid(String bid) {
    this.bid = bid;
  }

  public void setDropOffAddress(String dropOffAddress) {
    this.dropOffAddress = dropOffAddress;
  }

  public void setPickupAddress(String pickupAddress) {
    this.pickupAddress = pickupAddress;
  }

  public void setPickupTime(Date pickupTime) {
    this.pickupTime = pickupTime;
  }

  @Override
  public String toString() {
    return "HistoryItem{" +
        "bid='" + bid + '\'' +
        ", pickupAddress='" + pickupAddress + '\'' +
        ", dropOffAddress='" + dropOffAddress + '\'' +
        ", pickupTime=" + pickupTime +
        '}';
  }
}
