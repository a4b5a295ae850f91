/*
 * Holds eight string fields that Android passes between components through a Parcel. writeToParcel
 * writes them in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Adding, removing or reordering a field means changing both lists
 * together.
 */
package com.teldevik.syratro.model;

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
	 * Leaves every field null; callers fill in values through the setters.
	 */
	public ActionDataItem() {
		
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. All eight are plain strings,
	 * so a swapped line would still run but would quietly put one value into another field.
	 */
	protected ActionDataItem(Parcel in) {
		rid = in.readString();
		bid = in.readString();
		to = in.readString();
		from = in.readString();
		car_type = in.readString();
		taxi_ff_supp = in.readString();
		taxi_pass_num = in.readString();
		rmk = in.readString();
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel and to
	 * allocate typed arrays of them.
	 */
	public static final Creator<ActionDataItem> CREATOR = new Creator<ActionDataItem>() {
		@Override
		public ActionDataItem createFromParcel(Parcel in) {
			return new ActionDataItem(in);
		}

		@Override
		public ActionDataItem[] newArray(int size) {
			return new ActionDataItem[size];
		}
	};

	/**
	 * Zero means the parceled data holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getTaxi_ff_supp() {
		return taxi_ff_supp;
	}

	public void setTaxi_ff_supp(String taxi_ff_supp) {
		this.taxi_ff_supp = taxi_ff_supp;
	}

	public String getTaxi_pass_num() {
		return taxi_pass_num;
	}

	public void setTaxi_pass_num(String taxi_pass_num) {
		this.taxi_pass_num = taxi_pass_num;
	}

	public String getRmk() {
		return rmk;
	}

	public void setRmk(String rmk) {
		this.rmk = rmk;
	}

	@Override
	public String toString() {
		return "ActionDataItem{" +
				"rid='" + rid + '\'' +
				", bid='" + bid + '\'' +
				", to='" + to + '\'' +
				", from='" + from + '\'' +
				", car_type='" + car_type + '\'' +
				", taxi_ff_supp='" + taxi_ff_supp + '\'' +
				", taxi_pass_num='" + taxi_pass_num + '\'' +
				", rmk='" + rmk + '\'' +
				'}';
	}

	/**
	 * Null fields are written as well, so the reader always finds the same number of strings in
	 * the same positions.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(rid);
		dest.writeString(bid);
		dest.writeString(to);
		dest.writeString(from);
		dest.writeString(car_type);
		dest.writeString(taxi_ff_supp);
		dest.writeString(taxi_pass_num);
		dest.writeString(rmk);
	}
}
