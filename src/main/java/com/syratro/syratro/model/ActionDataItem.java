/*
 * Holds eight string fields for one action record. Each field has a plain getter and setter, and
 * the class implements Parcelable so Android can pass instances between components. writeToParcel
 * and the Parcel constructor must move the fields in the same order, because a Parcel stores
 * values by position and not by name. CREATOR is the hook Android uses to rebuild an instance or
 * allocate a typed array, and toString prints every field for logging.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionDataItem implements Parcelable {

  private String rid;
  private String bid;
  private String to;
  private String from;
  private String car_type;
  private String taxi_ff_supp;
  private String taxi_pass_num;
  private String rmk;

  /**
   * Leaves all eight fields null until the setters fill them.
   */
  public ActionDataItem() {
  }

  public String getBid() {
    return bid;
  }

  public String getCar_type() {
    return car_type;
  }

  public String getFrom() {
    return from;
  }

  public String getRid() {
    return rid;
  }

  public String getRmk() {
    return rmk;
  }

  public String getTaxi_ff_supp() {
    return taxi_ff_supp;
  }

  public String getTaxi_pass_num() {
    return taxi_pass_num;
  }

  public String getTo() {
    return to;
  }

  public void setBid(String bid) {
    this.bid = bid;
  }

  public void setCar_type(String car_type) {
    this.car_type = car_type;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public void setRid(String rid) {
    this.rid = rid;
  }

  public void setRmk(String rmk) {
    this.rmk = rmk;
  }

  public void setTaxi_ff_supp(String taxi_ff_supp) {
    this.taxi_ff_supp = taxi_ff_supp;
  }

  public void setTaxi_pass_num(String taxi_pass_num) {
    this.taxi_pass_num = taxi_pass_num;
  }

  public void setTo(String to) {
    this.to = to;
  }

  @Override public String toString() {
    return "ActionDataItem{"
        + "rid='"
        + rid
        + '\''
        + ", bid='"
        + bid
        + '\''
        + ", to='"
        + to
        + '\''
        + ", from='"
        + from
        + '\''
        + ", car_type='"
        + car_type
        + '\''
        + ", taxi_ff_supp='"
        + taxi_ff_supp
        + '\''
        + ", taxi_pass_num='"
        + taxi_pass_num
        + '\''
        + ", rmk='"
        + rmk
        + '\''
        + '}';
  }

  /**
   * Returns 0 because no field holds a file descriptor, so no special content flags apply.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes in the fixed order rid, bid, to, from, car_type, taxi_ff_supp, taxi_pass_num, rmk. A
   * new field must go at the same position here and in the constructor below. Null strings are
   * written as null markers and read back as null. The flags argument is not used.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.rid);
    dest.writeString(this.bid);
    dest.writeString(this.to);
    dest.writeString(this.from);
    dest.writeString(this.car_type);
    dest.writeString(this.taxi_ff_supp);
    dest.writeString(this.taxi_pass_num);
    dest.writeString(this.rmk);
  }

  /**
   * Reads back in exactly the order written. Swapping two reads raises no error; it silently puts,
   * for example, bid's value into rid. The constructor is protected, so outside code rebuilds
   * instances through CREATOR.
   */
  protected ActionDataItem(Parcel in) {
    this.rid = in.readString();
    this.bid = in.readString();
    this.to = in.readString();
    this.from = in.readString();
    this.car_type = in.readString();
    this.taxi_ff_supp = in.readString();
    this.taxi_pass_num = in.readString();
    this.rmk = in.readString();
  }

  /**
   * Android looks up a static field with this exact name. newArray returns an array of the given
   * size filled with nulls.
   */
  public static final Parcelable.Creator<ActionDataItem> CREATOR =
      new Parcelable.Creator<ActionDataItem>() {
        @Override public ActionDataItem createFromParcel(Parcel source) {
          return new ActionDataItem(source);
        }

        @Override public ActionDataItem[] newArray(int size) {
          return new ActionDataItem[size];
        }
      };
}
