/*
 * Holds one bill detail line as sixteen strings and three doubles: amount_fare, amount_operation
 * and amount_driver. No arithmetic happens here. Strings such as quantity, charge, factor and
 * value1 are stored as given, and any parsing or summing is left to callers. The class implements
 * Parcelable through a fixed write order mirrored by the Parcel constructor. toString prints only
 * two of the nineteen fields.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BillDetailItem implements Parcelable {
  private String id;
  private String charge_option_id;
  private String option_charge_name;
  private String option_charge_value;
  private String car_option_name;
  /**
   * Numeric-looking values are held as text, and nothing checks that they parse.
   */
  private String quantity;
  private String charge;
  private String value1;
  private String currency_id;
  private String breakdown_display1;
  private String condition2_value;
  private String factor;
  private String title;
  /**
   * The three amounts are primitives, so they read 0.0 until set and can never be null, unlike
   * every other field. Nothing in this class ties them to each other or to charge.
   */
  private double amount_fare;
  private double amount_operation;
  private double amount_driver;
  private String status;
  private String direction_id;
  private String apply_to;

  /**
   * Leaves every string null and every amount 0.0 until the setters run.
   */
  public BillDetailItem() {
  }

  public double getAmount_driver() {
    return amount_driver;
  }

  public double getAmount_fare() {
    return amount_fare;
  }

  public double getAmount_operation() {
    return amount_operation;
  }

  public String getApply_to() {
    return apply_to;
  }

  public String getBreakdown_display1() {
    return breakdown_display1;
  }

  public String getCar_option_name() {
    return car_option_name;
  }

  public String getCharge() {
    return charge;
  }

  public String getCharge_option_id() {
    return charge_option_id;
  }

  public String getCondition2_value() {
    return condition2_value;
  }

  public String getCurrency_id() {
    return currency_id;
  }

  public String getDirection_id() {
    return direction_id;
  }

  public String getFactor() {
    return factor;
  }

  public String getId() {
    return id;
  }

  public String getOption_charge_name() {
    return option_charge_name;
  }

  public String getOption_charge_value() {
    return option_charge_value;
  }

  public String getQuantity() {
    return quantity;
  }

  public String getStatus() {
    return status;
  }

  public String getTitle() {
    return title;
  }

  public String getValue1() {
    return value1;
  }

  public void setAmount_driver(double amount_driver) {
    this.amount_driver = amount_driver;
  }

  public void setAmount_fare(double amount_fare) {
    this.amount_fare = amount_fare;
  }

  public void setAmount_operation(double amount_operation) {
    this.amount_operation = amount_operation;
  }

  public void setApply_to(String apply_to) {
    this.apply_to = apply_to;
  }

  public void setBreakdown_display1(String breakdown_display1) {
    this.breakdown_display1 = breakdown_display1;
  }

  public void setCar_option_name(String car_option_name) {
    this.car_option_name = car_option_name;
  }

  public void setCharge(String charge) {
    this.charge = charge;
  }

  public void setCharge_option_id(String charge_option_id) {
    this.charge_option_id = charge_option_id;
  }

  public void setCondition2_value(String condition2_value) {
    this.condition2_value = condition2_value;
  }

  public void setCurrency_id(String currency_id) {
    this.currency_id = currency_id;
  }

  public void setDirection_id(String direction_id) {
    this.direction_id = direction_id;
  }

  public void setFactor(String factor) {
    this.factor = factor;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setOption_charge_name(String option_charge_name) {
    this.option_charge_name = option_charge_name;
  }

  public void setOption_charge_value(String option_charge_value) {
    this.option_charge_value = option_charge_value;
  }

  public void setQuantity(String quantity) {
    this.quantity = quantity;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setValue1(String value1) {
    this.value1 = value1;
  }

  /**
   * Prints only car_option_name and value1. The amounts, ids and status do not show up in logs
   * built from this method.
   */
  @Override public String toString() {
    return "BillDetailItem{"
        + "car_option_name='"
        + car_option_name
        + '\''
        + ", value1='"
        + value1
        + '\''
        + '}';
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes nineteen values in a fixed layout: thirteen strings from id to title, then the three
   * doubles, then status, direction_id and apply_to. The constructor below must read the same
   * layout.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.charge_option_id);
    dest.writeString(this.option_charge_name);
    dest.writeString(this.option_charge_value);
    dest.writeString(this.car_option_name);
    dest.writeString(this.quantity);
    dest.writeString(this.charge);
    dest.writeString(this.value1);
    dest.writeString(this.currency_id);
    dest.writeString(this.breakdown_display1);
    dest.writeString(this.condition2_value);
    dest.writeString(this.factor);
    dest.writeString(this.title);
    // Each amount is written as a raw 8-byte double, so no rounding or currency handling takes
    // place in transit.
    dest.writeDouble(this.amount_fare);
    dest.writeDouble(this.amount_operation);
    dest.writeDouble(this.amount_driver);
    dest.writeString(this.status);
    dest.writeString(this.direction_id);
    dest.writeString(this.apply_to);
  }

  /**
   * Reads back in the same layout. Reading a double where a string was written would not fail
   * cleanly; it would shift and corrupt every later field.
   */
  protected BillDetailItem(Parcel in) {
    this.id = in.readString();
    this.charge_option_id = in.readString();
    this.option_charge_name = in.readString();
    this.option_charge_value = in.readString();
    this.car_option_name = in.readString();
    this.quantity = in.readString();
    this.charge = in.readString();
    this.value1 = in.readString();
    this.currency_id = in.readString();
    this.breakdown_display1 = in.readString();
    this.condition2_value = in.readString();
    this.factor = in.readString();
    this.title = in.readString();
    this.amount_fare = in.readDouble();
    this.amount_operation = in.readDouble();
    this.amount_driver = in.readDouble();
    this.status = in.readString();
    this.direction_id = in.readString();
    this.apply_to = in.readString();
  }

  /**
   * Android locates this static field by name to rebuild items. newArray returns a null-filled
   * array of the given size.
   */
  public static final Parcelable.Creator<BillDetailItem> CREATOR =
      new Parcelable.Creator<BillDetailItem>() {
        @Override public BillDetailItem createFromParcel(Parcel source) {
          return new BillDetailItem(source);
        }

        @Override public BillDetailItem[] newArray(int size) {
          return new BillDetailItem[size];
        }
      };
}
