/*
 * Bundles pick-up and drop-off addresses and coordinates, three optional times, three boolean
 * flags, many string options, four int counts and an estimated distance, duration and route list
 * into one object that Android can send through a Parcel. writeToParcel and the Parcel constructor
 * form a contract: both must list the same fields in the same order with the same types, and
 * CREATOR connects that constructor to the framework. A copy constructor builds a new instance
 * from another, field by field, and shares its reference fields. Every other member simply reads
 * or sets one field.
 */
package com.teldevik.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.syratro.syratro.model.EstimateRouteItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallTaxiItem implements Parcelable {
	private String carType;

	private String confirmCarType;
	
	private String preferCarTypeList;

	private String pickUpAddress;

	private String dropOfAddress;

	/**
	 * Both coordinate fields are written with writeParcelable and read back with LatLng's class
	 * loader.
	 */
	private LatLng pickupLatLng;

	private LatLng dropOffLatLng;
	
	/**
	 * The three Date fields cross the Parcel as epoch milliseconds, and -1 marks a null Date.
	 */
	private Date createTime;
	
	private Date reserveTime;
	
	private Date pickUpTime;
	
	/**
	 * The boolean flags each travel as a single byte: 1 for true and 0 for false.
	 */
	private boolean isReserveOrder;
	
	private boolean isFiveSeat;
	
	private boolean isStandardPrice;

	private String tunnel;

	private String status;

	private String taxiDiamond;

	private String taxiEngSupp;

	private String isLock;

	private String couponId;

	private String fast;

	private String freqCust;

	private String taxiReturn;

	private String secondStation;

	private String thirdStation;

	private String rmk;

	private String standardPrice;

	private String option;

	private int passengerSeat;

	private int taxiFixed;

	private int taxiTip;

	private int advance;

	private double estimateDistance;
	
	private double estimateDuration;
	
	/**
	 * Written with writeList, so each element must be a type that Parcel knows how to write.
	 */
	private List<EstimateRouteItem> estimatePointItemList;

	public CallTaxiItem() {
	}

	/**
	 * Must mirror writeToParcel step for step: five strings, two LatLngs, three longs, three
	 * bytes, fourteen strings, four ints, two doubles and then the list. A mismatch in order or
	 * type would shift every value that follows.
	 */
	protected CallTaxiItem(Parcel in) {
		carType = in.readString();
		confirmCarType = in.readString();
		preferCarTypeList = in.readString();
		pickUpAddress = in.readString();
		dropOfAddress = in.readString();
		// Passing LatLng's class loader lets the Parcel find the LatLng class when it rebuilds the
		// object.
		pickupLatLng = in.readParcelable(LatLng.class.getClassLoader());
		dropOffLatLng = in.readParcelable(LatLng.class.getClassLoader());
		long tmpCreateTime = in.readLong();
		// A value of -1 gives null; any other value becomes a Date at that many milliseconds. For
		// example, 1000 written out comes back as new Date(1000).
		createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
		long tmpReserveTime = in.readLong();
		reserveTime = tmpReserveTime == -1 ? null : new Date(tmpReserveTime);
		long tmpPickUpTime = in.readLong();
		pickUpTime = tmpPickUpTime == -1 ? null : new Date(tmpPickUpTime);
		// Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
		isReserveOrder = in.readByte() != 0;
		isFiveSeat = in.readByte() != 0;
		isStandardPrice = in.readByte() != 0;
		tunnel = in.readString();
		status = in.readString();
		taxiDiamond = in.readString();
		taxiEngSupp = in.readString();
		isLock = in.readString();
		couponId = in.readString();
		fast = in.readString();
		freqCust = in.readString();
		taxiReturn = in.readString();
		secondStation = in.readString();
		thirdStation = in.readString();
		rmk = in.readString();
		standardPrice = in.readString();
		option = in.readString();
		passengerSeat = in.readInt();
		taxiFixed = in.readInt();
		taxiTip = in.readInt();
		advance = in.readInt();
		estimateDistance = in.readDouble();
		estimateDuration = in.readDouble();
		// A new ArrayList is assigned before readList fills it, so after unparceling this field
		// holds a list, never null.
		estimatePointItemList = new ArrayList<EstimateRouteItem>();
		in.readList(estimatePointItemList, EstimateRouteItem.class.getClassLoader());
	}

	/**
	 * Copies all 34 fields from item, and preferCarTypeList is assigned last. The strings, numbers
	 * and flags are independent copies in effect, but the Dates and the route list are the same
	 * objects, so a change to the list or to a Date through one instance is seen in the other. A
	 * null item throws NullPointerException.
	 */
	public CallTaxiItem(CallTaxiItem item) {
		carType = item.carType;
		confirmCarType = item.confirmCarType;
		pickUpAddress = item.pickUpAddress;
		dropOfAddress = item.dropOfAddress;
		pickupLatLng = item.pickupLatLng;
		dropOffLatLng = item.dropOffLatLng;
		createTime = item.createTime;
		reserveTime = item.reserveTime;
		pickUpTime = item.pickUpTime;
		isReserveOrder = item.isReserveOrder;
		isFiveSeat = item.isFiveSeat;
		isStandardPrice = item.isStandardPrice;
		tunnel = item.tunnel;
		status = item.status;
		taxiDiamond = item.taxiDiamond;
		taxiEngSupp = item.taxiEngSupp;
		isLock = item.isLock;
		couponId = item.couponId;
		fast = item.fast;
		freqCust = item.freqCust;
		taxiReturn = item.taxiReturn;
		secondStation = item.secondStation;
		thirdStation = item.thirdStation;
		rmk = item.rmk;
		standardPrice = item.standardPrice;
		option = item.option;
		passengerSeat = item.passengerSeat;
		taxiFixed = item.taxiFixed;
		taxiTip = item.taxiTip;
		advance = item.advance;
		estimateDistance = item.estimateDistance;
		estimateDuration = item.estimateDuration;
		estimatePointItemList = item.estimatePointItemList;
		preferCarTypeList = item.preferCarTypeList;
	}

	public int getAdvance() {
		return advance;
	}

	public String getCarType() {
		return carType;
	}

	public String getConfirmCarType() {
		return confirmCarType;
	}

	public String getCouponId() {
		return couponId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getDropOfAddress() {
		return dropOfAddress;
	}

	public LatLng getDropOffLatLng() {
		return dropOffLatLng;
	}
	
	public double getEstimateDistance() {
		return estimateDistance;
	}

	public double getEstimateDuration() {
		return estimateDuration;
	}
	
	/**
	 * Returns the stored list itself, so a caller that edits it changes this object's state.
	 */
	public List<EstimateRouteItem> getEstimatePointItemList() {
		return estimatePointItemList;
	}
	
	public String getFast() {
		return fast;
	}

	public String getFreqCust() {
		return freqCust;
	}

	public String getIsLock() {
		return isLock;
	}

	public String getOption() {
		return option;
	}

	public int getPassengerSeat() {
		return passengerSeat;
	}

	public String getPickUpAddress() {
		return pickUpAddress;
	}

	public Date getPickUpTime() {
		return pickUpTime;
	}

	public LatLng getPickupLatLng() {
		return pickupLatLng;
	}

	public String getPreferCarTypeList() {
		return preferCarTypeList;
	}

	public Date getReserveTime() {
		return reserveTime;
	}

	public String getRmk() {
		return rmk;
	}

	public String getSecondStation() {
		return secondStation;
	}

	public String getStandardPrice() {
		return standardPrice;
	}

	public String getStatus() {
		return status;
	}

	public String getTaxiDiamond() {
		return taxiDiamond;
	}

	public String getTaxiEngSupp() {
		return taxiEngSupp;
	}

	public int getTaxiFixed() {
		return taxiFixed;
	}

	public String getTaxiReturn() {
		return taxiReturn;
	}

	public int getTaxiTip() {
		return taxiTip;
	}

	public String getThirdStation() {
		return thirdStation;
	}

	public String getTunnel() {
		return tunnel;
	}

	public boolean isFiveSeat() {
		return isFiveSeat;
	}

	public boolean isReserveOrder() {
		return isReserveOrder;
	}

	public boolean isStandardPrice() {
		return isStandardPrice;
	}

	public void setAdvance(int advance) {
		this.advance = advance;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setConfirmCarType(String confirmCarType) {
		this.confirmCarType = confirmCarType;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDropOfAddress(String dropOfAddress) {
		this.dropOfAddress = dropOfAddress;
	}

	public void setDropOffLatLng(LatLng dropOffLatLng) {
		this.dropOffLatLng = dropOffLatLng;
	}

	public void setEstimateDistance(double estimateDistance) {
		this.estimateDistance = estimateDistance;
	}
	public void setEstimateDuration(double estimateDuration) {
		this.estimateDuration = estimateDuration;
	}
	public void setEstimatePointItemList(
			List<EstimateRouteItem> estimatePointItemList) {
		this.estimatePointItemList = estimatePointItemList;
	}
	public void setFast(String fast) {
		this.fast = fast;
	}
	public void setFiveSeat(boolean isFiveSeat) {
		this.isFiveSeat = isFiveSeat;
	}
	public void setFreqCust(String freqCust) {
		this.freqCust = freqCust;
	}
	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
	public void setOption(String option) {
		this.option = option;
	}

	public void setPassengerSeat(int passengerSeat) {
		this.passengerSeat = passengerSeat;
	}
	public void setPickUpAddress(String pickUpAddress) {
		this.pickUpAddress = pickUpAddress;
	}

	public void setPickUpTime(Date pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public void setPickupLatLng(LatLng pickupLatLng) {
		this.pickupLatLng = pickupLatLng;
	}
	public void setPreferCarTypeList(String preferCarTypeList) {
		this.preferCarTypeList = preferCarTypeList;
	}

	/**
	 * Sets only the flag; reserveTime is a separate field and is left unchanged.
	 */
	public void setReserveOrder(boolean isReserveOrder) {
		this.isReserveOrder = isReserveOrder;
	}
	
	public void setReserveTime(Date reserveTime) {
		this.reserveTime = reserveTime;
	}
	
	public void setRmk(String rmk) {
		this.rmk = rmk;
	}

	public void setSecondStation(String secondStation) {
		this.secondStation = secondStation;
	}

	/**
	 * Sets the string standardPrice field, while the boolean overload below sets isStandardPrice.
	 * The argument type alone decides which field changes, so a call with a boolean never touches
	 * the string.
	 */
	public void setStandardPrice(String standardPrice) {
		this.standardPrice = standardPrice;
	}

	public void setStandardPrice(boolean isStandardPrice) {
		this.isStandardPrice = isStandardPrice;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaxiDiamond(String taxiDiamond) {
		this.taxiDiamond = taxiDiamond;
	}
	
	public void setTaxiEngSupp(String taxiEngSupp) {
		this.taxiEngSupp = taxiEngSupp;
	}

	public void setTaxiFixed(int taxiFixed) {
		this.taxiFixed = taxiFixed;
	}
	public void setTaxiReturn(String taxiReturn) {
		this.taxiReturn = taxiReturn;
	}

	public void setTaxiTip(int taxiTip) {
		this.taxiTip = taxiTip;
	}
	public void setThirdStation(String thirdStation) {
		this.thirdStation = thirdStation;
	}
	public void setTunnel(String tunnel) {
		this.tunnel = tunnel;
	}

	/**
	 * Prints every field. Null references appear as "null", and the list is printed through its
	 * own toString.
	 */
	@Override
	public String toString() {
		return "CallTaxiItem{" +
				"carType='" + carType + '\'' +
				", confirmCarType='" + confirmCarType + '\'' +
				", preferCarTypeList='" + preferCarTypeList + '\'' +
				", pickUpAddress='" + pickUpAddress + '\'' +
				", dropOfAddress='" + dropOfAddress + '\'' +
				", pickupLatLng=" + pickupLatLng +
				", dropOffLatLng=" + dropOffLatLng +
				", createTime=" + createTime +
				", reserveTime=" + reserveTime +
				", pickUpTime=" + pickUpTime +
				", isReserveOrder=" + isReserveOrder +
				", isFiveSeat=" + isFiveSeat +
				", isStandardPrice=" + isStandardPrice +
				", tunnel='" + tunnel + '\'' +
				", status='" + status + '\'' +
				", taxiDiamond='" + taxiDiamond + '\'' +
				", taxiEngSupp='" + taxiEngSupp + '\'' +
				", isLock='" + isLock + '\'' +
				", couponId='" + couponId + '\'' +
				", fast='" + fast + '\'' +
				", freqCust='" + freqCust + '\'' +
				", taxiReturn='" + taxiReturn + '\'' +
				", secondStation='" + secondStation + '\'' +
				", thirdStation='" + thirdStation + '\'' +
				", rmk='" + rmk + '\'' +
				", standardPrice='" + standardPrice + '\'' +
				", option='" + option + '\'' +
				", passengerSeat=" + passengerSeat +
				", taxiFixed=" + taxiFixed +
				", taxiTip=" + taxiTip +
				", advance=" + advance +
				", estimateDistance=" + estimateDistance +
				", estimateDuration=" + estimateDuration +
				", estimatePointItemList=" + estimatePointItemList +
				'}';
	}

	/**
	 * Zero means the parceled data holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Sets the wire order that the Parcel constructor reads back. Any change here needs the
	 * matching change there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(carType);
		dest.writeString(confirmCarType);
		dest.writeString(preferCarTypeList);
		dest.writeString(pickUpAddress);
		dest.writeString(dropOfAddress);
		dest.writeParcelable(pickupLatLng, flags);
		dest.writeParcelable(dropOffLatLng, flags);
		// A null Date is written as -1 so the reader can restore null. Any other Date is written
		// as its epoch milliseconds.
		dest.writeLong(createTime != null ? createTime.getTime() : -1);
		dest.writeLong(reserveTime != null ? reserveTime.getTime() : -1);
		dest.writeLong(pickUpTime != null ? pickUpTime.getTime() : -1);
		// Booleans become 1 or 0 because the reader turns any non-zero byte into true.
		dest.writeByte((byte) (isReserveOrder ? 1 : 0));
		dest.writeByte((byte) (isFiveSeat ? 1 : 0));
		dest.writeByte((byte) (isStandardPrice ? 1 : 0));
		dest.writeString(tunnel);
		dest.writeString(status);
		dest.writeString(taxiDiamond);
		dest.writeString(taxiEngSupp);
		dest.writeString(isLock);
		dest.writeString(couponId);
		dest.writeString(fast);
		dest.writeString(freqCust);
		dest.writeString(taxiReturn);
		dest.writeString(secondStation);
		dest.writeString(thirdStation);
		dest.writeString(rmk);
		dest.writeString(standardPrice);
		dest.writeString(option);
		dest.writeInt(passengerSeat);
		dest.writeInt(taxiFixed);
		dest.writeInt(taxiTip);
		dest.writeInt(advance);
		dest.writeDouble(estimateDistance);
		dest.writeDouble(estimateDuration);
		// The list goes last, and writeList writes each element according to its runtime type.
		dest.writeList(estimatePointItemList);
	}
	
	/**
	 * Android finds this static field by name to rebuild instances from a Parcel and to allocate
	 * typed arrays of them.
	 */
	public static final Creator<CallTaxiItem> CREATOR = new Creator<CallTaxiItem>() {
		@Override
		public CallTaxiItem createFromParcel(Parcel in) {
			return new CallTaxiItem(in);
		}

		@Override
		public CallTaxiItem[] newArray(int size) {
			return new CallTaxiItem[size];
		}
	};
}
