/*
 * Holds one order as mutable fields: identifiers, status, dates, a pickup and two drop-off
 * addresses with string coordinates, fare and payment values, and several lists of related items.
 * Callers fill it through setters or duplicate another order with the copy constructor. To pass it
 * between Android components, writeToParcel and the Parcel constructor list the same subset of
 * fields in the same order, because a Parcel stores values by position and keeps no field names.
 * Only the fields written in writeToParcel survive a parcel round trip; the rest come back at
 * their Java defaults.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class OrderItem  implements Parcelable {
    /**
     * Identifiers and most other values are kept as strings; this class never parses, trims or
     * checks them.
     */
    private String id;
    private String uid;
    private String car_type;
    private String status;
    /**
     * Date fields hold references, so the setter's caller, the getter's caller and any copy made
     * by the copy constructor all share the same mutable Date object.
     */
    private Date date_pickup;
    private Date date_cr;
    private Date date_acc;
    private String pickup_address;
    /**
     * Coordinates are strings, so any numeric use needs parsing by the caller; no format or range
     * is enforced here.
     */
    private String pickup_lat;
    private String pickup_lon;
    private String dropoff1_address;
    private String dropoff1_lat;
    private String dropoff1_lon;
    /**
     * The second drop-off address is spelled dropoff2_addr while the first is dropoff1_address;
     * the getter and setter names follow each spelling, so the two names are not interchangeable.
     */
    private String dropoff2_addr;
    private String dropoff2_lat;
    private String dropoff2_lon;
    private String tel;
    private String group_id;
    private String pickup_wait_time;
    private String taxi_fixed;
    private String taxi_extra;
    private String remark;
    private String taxi_number;
    private String hotline;
    private String pid;
    private String did;
    private String user_type;
    private String name;
    private String car_number;
    private String opt;
    private String ct;
    private String car_group;
    private String bookChargeId;
    /**
     * Numeric fields start at zero on a new order, and zero cannot be told apart from a value that
     * was never set.
     */
    private int taxiTip;
    private int bid;
    private double estimateDistance;
    private double estimateDuration;
    /**
     * List fields start as null and are never created by this class; callers must set them or
     * check for null before use.
     */
    private List<InputTypeItem> carOptionInputList;
    private List<DriverCarModelItem> driverCarModelList;
    private List<EstimateRouteItem> estimatePointItemList;
    private List<DriverAuthItem> driverAuthList;
    private Date pickupTime;
    private List<FareOptionItem> fareCarOptionList;
    private List<BillDetailItem> orderConfirmList;
    private List<FareItem> fareItemList;
    private String booking_id;
    private String city_id;
    private String direction_id;
    /**
     * pay_mode and payMode are two independent fields with their own getters and setters, and both
     * are parceled; setting one leaves the other unchanged.
     */
    private String pay_mode;
    private String payMode;
    /**
     * bookCharge is a single BillDetailItem object, separate from the bookChargeId string; nothing
     * here keeps the two consistent.
     */
    private BillDetailItem bookCharge;
    private double amountFare;
    private String polyline;

    /**
     * These two nested objects are only reachable through their getters and setters.
     */
    private FleetFareItem json_fare;
    private JsonFleetItem json_fleet;

    /**
     * Leaves every reference null and every number at zero; fields are expected to be filled
     * through setters.
     */
    public OrderItem() {
    }

    /**
     * Makes a shallow copy: lists, dates and bookCharge are shared by reference, so adding to a
     * list through one order also changes the other. Fields not assigned below keep their default
     * in the new object. A null argument throws NullPointerException on the first field read.
     */
    public OrderItem(OrderItem orderItem) {
        this.id = orderItem.id;
        this.uid = orderItem.uid;
        this.car_type = orderItem.car_type;
        this.status = orderItem.status;
        this.date_pickup = orderItem.date_pickup;
        this.date_cr = orderItem.date_cr;
        this.date_acc = orderItem.date_acc;
        this.pickup_address = orderItem.pickup_address;
        this.pickup_lat = orderItem.pickup_lat;
        this.pickup_lon = orderItem.pickup_lon;
        this.dropoff1_address = orderItem.dropoff1_address;
        this.dropoff1_lat = orderItem.dropoff1_lat;
        this.dropoff1_lon = orderItem.dropoff1_lon;
        this.dropoff2_addr = orderItem.dropoff2_addr;
        this.dropoff2_lat = orderItem.dropoff2_lat;
        this.dropoff2_lon = orderItem.dropoff2_lon;
        this.tel = orderItem.tel;
        this.group_id = orderItem.group_id;
        this.pickup_wait_time = orderItem.pickup_wait_time;
        this.taxi_fixed = orderItem.taxi_fixed;
        this.taxi_extra = orderItem.taxi_extra;
        this.remark = orderItem.remark;
        this.taxi_number = orderItem.taxi_number;
        this.hotline = orderItem.hotline;
        this.pid = orderItem.pid;
        this.did = orderItem.did;
        this.user_type = orderItem.user_type;
        this.name = orderItem.name;
        this.car_number = orderItem.car_number;
        this.opt = orderItem.opt;
        this.ct = orderItem.ct;
        this.car_group = orderItem.car_group;
        this.bookChargeId = orderItem.bookChargeId;
        this.taxiTip = orderItem.taxiTip;
        this.estimateDistance = orderItem.estimateDistance;
        this.estimateDuration = orderItem.estimateDuration;
        this.carOptionInputList = orderItem.carOptionInputList;
        this.driverCarModelList = orderItem.driverCarModelList;
        this.estimatePointItemList = orderItem.estimatePointItemList;
        this.driverAuthList = orderItem.driverAuthList;
        this.pickupTime = orderItem.pickupTime;
        this.fareCarOptionList = orderItem.fareCarOptionList;
        this.fareItemList = orderItem.fareItemList;
        this.orderConfirmList = orderItem.orderConfirmList;
        this.booking_id = orderItem.booking_id;
        this.city_id = orderItem.city_id;
        this.direction_id = orderItem.direction_id;
        this.pay_mode = orderItem.pay_mode;
        this.payMode = orderItem.payMode;
        this.bookCharge = orderItem.bookCharge;
        // getAmountFare returns the field unchanged, so this has the same effect as reading the
        // field directly.
        this.amountFare = orderItem.getAmountFare();
    }

    /**
     * Reads thirty strings from id to bookChargeId, then an int, two doubles, three typed lists,
     * five more strings, one Parcelable and a final double. The order follows writeToParcel rather
     * than the field declarations, and any change to one method must be mirrored in the other at
     * the same position.
     */
    protected OrderItem(Parcel in) {
        id = in.readString();
        uid = in.readString();
        car_type = in.readString();
        status = in.readString();
        pickup_address = in.readString();
        pickup_lat = in.readString();
        pickup_lon = in.readString();
        dropoff1_address = in.readString();
        dropoff1_lat = in.readString();
        dropoff1_lon = in.readString();
        dropoff2_addr = in.readString();
        dropoff2_lat = in.readString();
        dropoff2_lon = in.readString();
        tel = in.readString();
        group_id = in.readString();
        pickup_wait_time = in.readString();
        taxi_fixed = in.readString();
        taxi_extra = in.readString();
        remark = in.readString();
        taxi_number = in.readString();
        hotline = in.readString();
        pid = in.readString();
        did = in.readString();
        user_type = in.readString();
        name = in.readString();
        car_number = in.readString();
        opt = in.readString();
        ct = in.readString();
        car_group = in.readString();
        bookChargeId = in.readString();
        taxiTip = in.readInt();
        estimateDistance = in.readDouble();
        estimateDuration = in.readDouble();
        // createTypedArrayList builds a new ArrayList using each item type's CREATOR, and returns
        // null when a null list was written.
        estimatePointItemList = in.createTypedArrayList(EstimateRouteItem.CREATOR);
        orderConfirmList = in.createTypedArrayList(BillDetailItem.CREATOR);
        fareItemList = in.createTypedArrayList(FareItem.CREATOR);
        booking_id = in.readString();
        city_id = in.readString();
        direction_id = in.readString();
        pay_mode = in.readString();
        payMode = in.readString();
        // The BillDetailItem class loader lets the framework find that class's CREATOR; a null
        // written by writeParcelable is read back as null.
        bookCharge = in.readParcelable(BillDetailItem.class.getClassLoader());
        amountFare = in.readDouble();
    }

    /**
     * Required by the Parcelable contract; the framework finds this static field by name to
     * rebuild orders and arrays of orders.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    public double getAmountFare() {
        return amountFare;
    }

    public int getBid() {
        return bid;
    }

    public BillDetailItem getBookCharge() {
        return bookCharge;
    }

    public String getBookChargeId() {
        return bookChargeId;
    }

    public String getBooking_id() {
        return booking_id;
    }

    /**
     * Getters return the stored objects themselves, not copies, so changing a returned list or
     * Date changes this order.
     */
    public List<InputTypeItem> getCarOptionInputList() {
        return carOptionInputList;
    }

    public String getCar_group() {
        return car_group;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCt() {
        return ct;
    }

    public Date getDate_acc() {
        return date_acc;
    }

    public Date getDate_cr() {
        return date_cr;
    }

    public Date getDate_pickup() {
        return date_pickup;
    }

    public String getDid() {
        return did;
    }

    public String getDirection_id() {
        return direction_id;
    }

    public List<DriverAuthItem> getDriverAuthList() {
        return driverAuthList;
    }

    public List<DriverCarModelItem> getDriverCarModelList() {
        return driverCarModelList;
    }

    public String getDropoff1_address() {
        return dropoff1_address;
    }

    public String getDropoff1_lat() {
        return dropoff1_lat;
    }

    public String getDropoff1_lon() {
        return dropoff1_lon;
    }

    public String getDropoff2_addr() {
        return dropoff2_addr;
    }

    public String getDropoff2_lat() {
        return dropoff2_lat;
    }

    public String getDropoff2_lon() {
        return dropoff2_lon;
    }

    public double getEstimateDistance() {
        return estimateDistance;
    }

    public double getEstimateDuration() {
        return estimateDuration;
    }

    public List<EstimateRouteItem> getEstimatePointItemList() {
        return estimatePointItemList;
    }

    public List<FareOptionItem> getFareCarOptionList() {
        return fareCarOptionList;
    }

    public List<FareItem> getFareItemList() {
        return fareItemList;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getHotline() {
        return hotline;
    }

    public String getId() {
        return id;
    }

    public FleetFareItem getJson_fare() {
        return json_fare;
    }

    public JsonFleetItem getJson_fleet() {
        return json_fleet;
    }

    public String getName() {
        return name;
    }

    public String getOpt() {
        return opt;
    }

    public List<BillDetailItem> getOrderConfirmList() {
        return orderConfirmList;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public String getPickup_lat() {
        return pickup_lat;
    }

    public String getPickup_lon() {
        return pickup_lon;
    }

    public String getPickup_wait_time() {
        return pickup_wait_time;
    }

    public String getPid() {
        return pid;
    }

    public String getPolyline() {
        return polyline;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public int getTaxiTip() {
        return taxiTip;
    }

    public String getTaxi_extra() {
        return taxi_extra;
    }

    public String getTaxi_fixed() {
        return taxi_fixed;
    }

    public String getTaxi_number() {
        return taxi_number;
    }

    public String getTel() {
        return tel;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_type() {
        return user_type;
    }

    /**
     * Setters store the given value as is, with no null, format or range checks; list and Date
     * arguments are kept by reference, not copied.
     */
    public void setAmountFare(double amountFare) {
        this.amountFare = amountFare;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setBookCharge(BillDetailItem bookCharge) {
        this.bookCharge = bookCharge;
    }

    public void setBookChargeId(String bookChargeId) {
        this.bookChargeId = bookChargeId;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setCarOptionInputList(List<InputTypeItem> carOptionInputList) {
        this.carOptionInputList = carOptionInputList;
    }

    public void setCar_group(String car_group) {
        this.car_group = car_group;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDate_acc(Date date_acc) {
        this.date_acc = date_acc;
    }

    public void setDate_cr(Date date_cr) {
        this.date_cr = date_cr;
    }

    public void setDate_pickup(Date date_pickup) {
        this.date_pickup = date_pickup;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDirection_id(String direction_id) {
        this.direction_id = direction_id;
    }

    public void setDriverAuthList(List<DriverAuthItem> driverAuthList) {
        this.driverAuthList = driverAuthList;
    }

    public void setDriverCarModelList(List<DriverCarModelItem> driverCarModelList) {
        this.driverCarModelList = driverCarModelList;
    }

    public void setDropoff1_address(String dropoff1_address) {
        this.dropoff1_address = dropoff1_address;
    }

    public void setDropoff1_lat(String dropoff1_lat) {
        this.dropoff1_lat = dropoff1_lat;
    }

    public void setDropoff1_lon(String dropoff1_lon) {
        this.dropoff1_lon = dropoff1_lon;
    }

    public void setDropoff2_addr(String dropoff2_addr) {
        this.dropoff2_addr = dropoff2_addr;
    }

    public void setDropoff2_lat(String dropoff2_lat) {
        this.dropoff2_lat = dropoff2_lat;
    }

    public void setDropoff2_lon(String dropoff2_lon) {
        this.dropoff2_lon = dropoff2_lon;
    }

    public void setEstimateDistance(double estimateDistance) {
        this.estimateDistance = estimateDistance;
    }

    public void setEstimateDuration(double estimateDuration) {
        this.estimateDuration = estimateDuration;
    }

    public void setEstimatePointItemList(List<EstimateRouteItem> estimatePointItemList) {
        this.estimatePointItemList = estimatePointItemList;
    }

    public void setFareCarOptionList(List<FareOptionItem> fareCarOptionList) {
        this.fareCarOptionList = fareCarOptionList;
    }

    public void setFareItemList(List<FareItem> fareItemList) {
        this.fareItemList = fareItemList;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJson_fare(FleetFareItem json_fare) {
        this.json_fare = json_fare;
    }

    public void setJson_fleet(JsonFleetItem json_fleet) {
        this.json_fleet = json_fleet;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setOrderConfirmList(List<BillDetailItem> orderConfirmList) {
        this.orderConfirmList = orderConfirmList;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public void setPickup_lon(String pickup_lon) {
        this.pickup_lon = pickup_lon;
    }

    public void setPickup_wait_time(String pickup_wait_time) {
        this.pickup_wait_time = pickup_wait_time;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxiTip(int taxiTip) {
        this.taxiTip = taxiTip;
    }

    public void setTaxi_extra(String taxi_extra) {
        this.taxi_extra = taxi_extra;
    }

    public void setTaxi_fixed(String taxi_fixed) {
        this.taxi_fixed = taxi_fixed;
    }

    public void setTaxi_number(String taxi_number) {
        this.taxi_number = taxi_number;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Zero means the parceled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a debug string by concatenation: null fields print as "null", and lists and
     * bookCharge print through their own toString, so the output grows with the size of the lists.
     */
    @Override
    public String toString() {
        return "OrderItem{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", car_type='" + car_type + '\'' +
                ", status='" + status + '\'' +
                ", date_pickup=" + date_pickup +
                ", date_cr=" + date_cr +
                ", date_acc=" + date_acc +
                ", pickup_address='" + pickup_address + '\'' +
                ", pickup_lat='" + pickup_lat + '\'' +
                ", pickup_lon='" + pickup_lon + '\'' +
                ", dropoff1_address='" + dropoff1_address + '\'' +
                ", dropoff1_lat='" + dropoff1_lat + '\'' +
                ", dropoff1_lon='" + dropoff1_lon + '\'' +
                ", tel='" + tel + '\'' +
                ", group_id='" + group_id + '\'' +
                ", pickup_wait_time='" + pickup_wait_time + '\'' +
                ", taxi_fixed='" + taxi_fixed + '\'' +
                ", taxi_extra='" + taxi_extra + '\'' +
                ", remark='" + remark + '\'' +
                ", taxi_number='" + taxi_number + '\'' +
                ", hotline='" + hotline + '\'' +
                ", pid='" + pid + '\'' +
                ", did='" + did + '\'' +
                ", user_type='" + user_type + '\'' +
                ", name='" + name + '\'' +
                ", car_number='" + car_number + '\'' +
                ", opt='" + opt + '\'' +
                ", ct='" + ct + '\'' +
                ", car_group='" + car_group + '\'' +
                ", bookChargeId='" + bookChargeId + '\'' +
                ", taxiTip=" + taxiTip +
                ", estimateDistance=" + estimateDistance +
                ", estimateDuration=" + estimateDuration +
                ", carOptionInputList=" + carOptionInputList +
                ", driverCarModelList=" + driverCarModelList +
                ", estimatePointItemList=" + estimatePointItemList +
                ", driverAuthList=" + driverAuthList +
                ", pickupTime=" + pickupTime +
                ", fareCarOptionList=" + fareCarOptionList +
                ", orderConfirmList=" + orderConfirmList +
                ", fareItemList=" + fareItemList +
                ", booking_id='" + booking_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", direction_id='" + direction_id + '\'' +
                ", pay_mode='" + pay_mode + '\'' +
                ", payMode='" + payMode + '\'' +
                ", bookCharge=" + bookCharge +
                ", amountFare=" + amountFare +
                '}';
    }

    /**
     * Writes fields in the exact sequence the Parcel constructor reads them. The first thirty
     * values are strings, followed by the tip, the distance and duration estimates, three lists,
     * five strings, bookCharge and amountFare. For example, inserting a string after bookChargeId
     * here without the matching read would make the constructor read part of that string where it
     * expects the int taxiTip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(car_type);
        dest.writeString(status);
        dest.writeString(pickup_address);
        dest.writeString(pickup_lat);
        dest.writeString(pickup_lon);
        dest.writeString(dropoff1_address);
        dest.writeString(dropoff1_lat);
        dest.writeString(dropoff1_lon);
        dest.writeString(dropoff2_addr);
        dest.writeString(dropoff2_lat);
        dest.writeString(dropoff2_lon);
        dest.writeString(tel);
        dest.writeString(group_id);
        dest.writeString(pickup_wait_time);
        dest.writeString(taxi_fixed);
        dest.writeString(taxi_extra);
        dest.writeString(remark);
        dest.writeString(taxi_number);
        dest.writeString(hotline);
        dest.writeString(pid);
        dest.writeString(did);
        dest.writeString(user_type);
        dest.writeString(name);
        dest.writeString(car_number);
        dest.writeString(opt);
        dest.writeString(ct);
        dest.writeString(car_group);
        dest.writeString(bookChargeId);
        dest.writeInt(taxiTip);
        dest.writeDouble(estimateDistance);
        dest.writeDouble(estimateDuration);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel, or -1 for a null list, which the reader turns back into null.
        dest.writeTypedList(estimatePointItemList);
        dest.writeTypedList(orderConfirmList);
        dest.writeTypedList(fareItemList);
        dest.writeString(booking_id);
        dest.writeString(city_id);
        dest.writeString(direction_id);
        dest.writeString(pay_mode);
        dest.writeString(payMode);
        // The flags received here are passed on so the nested BillDetailItem is written under the
        // same flags.
        dest.writeParcelable(bookCharge, flags);
        // amountFare is the last value written and the last one read, so it must stay at the end
        // of both methods unless both change together.
        dest.writeDouble(amountFare);
    }
}
