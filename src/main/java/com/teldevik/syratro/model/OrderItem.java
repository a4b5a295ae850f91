/*
 * Holds one order record as 54 String fields, any of which may be null, and moves it between
 * Android components through the Parcelable protocol. Values arrive either by copying another
 * OrderItem field by field or by reading a Parcel in a fixed order. writeToParcel emits the fields
 * in that same order, and CREATOR relies on it when it rebuilds an instance. Coordinates, times
 * and flags all stay as text, so any parsing happens in callers. Getters and setters read and
 * replace single fields with no checks.
 */
package com.teldevik.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Declares no no-argument constructor, so instances come only from copying another OrderItem or
 * from a Parcel through CREATOR.
 */
public class OrderItem implements Parcelable {
	
	/**
	 * Declaration order here is the serialization order used by the Parcel constructor and
	 * writeToParcel. A new field must go in at the same position in both, and in the copy
	 * constructor, or every later field reads the wrong slot.
	 */
	private String taxi_type; 
	private String id;
	private String ct; 
	private String bydriverid;
	private String bycustomerid;
	private String pickup_addr;
	private String pickup_time;
	/**
	 * Kept as text exactly as received; no numeric range or format is checked anywhere in this
	 * class.
	 */
	private String pickup_lat;
	private String pickup_lon;
	private String advance; 
	private String status; 
	private String createtime;
	private String lastchange;
	private String dropoff1_addr;
	private String dropoff1_lat;
	private String dropoff1_lon;
	private String dropoff2_addr;
	private String dropoff2_lat;
	private String dropoff2_lon;
	private String tunnel_used;
	private String taxi_diamond; 
	private String taxi_eng_supp; 
	private String taxi_ff_supp;
	private String taxi_pass_num;
	private String customer_phone;
	private String driverid;
	private String group_id; 
	private String is_lock;
	private String pickup_time_wait;
	private String is_mp3;
	private String taxi_arrive;
	private String taxi_freq_cust;
	private String taxi_return;
	private String taxi_2s;
	private String taxi_3s;
	private String taxi_fixed;
	private String taxi_extra;
	private String rmk;
	private String fast;
	private String qn;
	
	/**
	 * These twelve fields follow the first forty in every copy, read and write, so they occupy
	 * Parcel slots 41 through 52.
	 */
	private String lpid;
	private String prof_name;
	private String prof_phone;
	private String taxi_number;
	private String hotline;
	private String pid;
	private String ptitle;
	private String pdesc;
	private String cust_desc;
	private String driver_octopus;
	private String option;
	private String pic_profile;
	
	/**
	 * Read and written last, at Parcel slots 53 and 54.
	 */
	private String pt;
	private String region_time_id;

	/**
	 * Copies each of the 54 field references from orderItem. Because String is immutable, a later
	 * setter on either object never shows in the other; for example, calling setStatus on the copy
	 * leaves orderItem.getStatus() unchanged. A null argument throws NullPointerException at the
	 * first field access.
	 */
	public OrderItem(OrderItem orderItem){
		this.taxi_type = orderItem.taxi_type;
		this.id = orderItem.id;
		this.ct = orderItem.ct;
		this.bydriverid = orderItem.bydriverid;
		this.bycustomerid = orderItem.bycustomerid;
		this.pickup_addr = orderItem.pickup_addr;
		this.pickup_time = orderItem.pickup_time;
		this.pickup_lat = orderItem.pickup_lat;
		this.pickup_lon = orderItem.pickup_lon;
		this.advance = orderItem.advance;
		this.status = orderItem.status;
		this.createtime = orderItem.createtime;
		this.lastchange = orderItem.lastchange;
		this.dropoff1_addr = orderItem.dropoff1_addr;
		this.dropoff1_lat = orderItem.dropoff1_lat;
		this.dropoff1_lon = orderItem.dropoff1_lon;
		this.dropoff2_addr = orderItem.dropoff2_addr;
		this.dropoff2_lat = orderItem.dropoff2_lat;
		this.dropoff2_lon = orderItem.dropoff2_lon;
		this.tunnel_used = orderItem.tunnel_used;
		this.taxi_diamond = orderItem.taxi_diamond;
		this.taxi_eng_supp = orderItem.taxi_eng_supp;
		this.taxi_ff_supp = orderItem.taxi_ff_supp;
		this.taxi_pass_num = orderItem.taxi_pass_num;
		this.customer_phone = orderItem.customer_phone;
		this.driverid = orderItem.driverid;
		this.group_id = orderItem.group_id;
		this.is_lock = orderItem.is_lock;
		this.pickup_time_wait = orderItem.pickup_time_wait;
		this.is_mp3 = orderItem.is_mp3;
		this.taxi_arrive = orderItem.taxi_arrive;
		this.taxi_freq_cust = orderItem.taxi_freq_cust;
		this.taxi_return = orderItem.taxi_return;
		this.taxi_2s = orderItem.taxi_2s;
		this.taxi_3s = orderItem.taxi_3s;
		this.taxi_fixed = orderItem.taxi_fixed;
		this.taxi_extra = orderItem.taxi_extra;
		this.rmk = orderItem.rmk;
		this.fast = orderItem.fast;
		this.qn = orderItem.qn;

		// Follows the same grouping as the declarations. A field left out here would stay null in
		// the copy without any error.
		this.lpid = orderItem.lpid;
		this.prof_name = orderItem.prof_name;
		this.prof_phone = orderItem.prof_phone;
		this.taxi_number = orderItem.taxi_number;
		this.hotline = orderItem.hotline;

		this.pid = orderItem.pid;
		this.ptitle = orderItem.ptitle;
		this.pdesc = orderItem.pdesc;
		this.cust_desc = orderItem.cust_desc;
		this.driver_octopus = orderItem.driver_octopus;
		this.option = orderItem.option;
		this.pic_profile = orderItem.pic_profile;

		this.pt = orderItem.pt;
		this.region_time_id = orderItem.region_time_id;
	}
	/**
	 * Rebuilds an instance from a Parcel written by writeToParcel. Each readString consumes the
	 * next string slot, so the reads must match the writes one for one, and a null written by
	 * writeString comes back as null. Being protected, it is reached from outside the package
	 * through CREATOR.
	 */
	protected OrderItem (Parcel in) {
		this.taxi_type = in.readString();
		this.id = in.readString();
		this.ct = in.readString();
		this.bydriverid = in.readString();
		this.bycustomerid = in.readString();
		this.pickup_addr = in.readString();
		this.pickup_time = in.readString();
		this.pickup_lat = in.readString();
		this.pickup_lon = in.readString();
		this.advance = in.readString();
		this.status = in.readString();
		this.createtime = in.readString();
		this.lastchange = in.readString();
		this.dropoff1_addr = in.readString();
		this.dropoff1_lat = in.readString();
		this.dropoff1_lon = in.readString();
		this.dropoff2_addr = in.readString();
		this.dropoff2_lat = in.readString();
		this.dropoff2_lon = in.readString();
		this.tunnel_used = in.readString();
		this.taxi_diamond = in.readString();
		this.taxi_eng_supp = in.readString();
		this.taxi_ff_supp = in.readString();
		this.taxi_pass_num = in.readString();
		this.customer_phone = in.readString();
		this.driverid = in.readString();
		this.group_id = in.readString();
		this.is_lock = in.readString();
		this.pickup_time_wait = in.readString();
		this.is_mp3 = in.readString();
		this.taxi_arrive = in.readString();
		this.taxi_freq_cust = in.readString();
		this.taxi_return = in.readString();
		this.taxi_2s = in.readString();
		this.taxi_3s = in.readString();
		this.taxi_fixed = in.readString();
		this.taxi_extra = in.readString();
		this.rmk = in.readString();
		this.fast = in.readString();
		this.qn = in.readString();

		// Slots 41 to 45. If a field were added to writeToParcel but not here, this read and every
		// later one would shift by one slot.
		this.lpid = in.readString();
		this.prof_name = in.readString();
		this.prof_phone = in.readString();
		this.taxi_number = in.readString();
		this.hotline = in.readString();

		this.pid		= in.readString();
		this.ptitle		= in.readString();
		this.pdesc		= in.readString();
		this.cust_desc	= in.readString();
		this.driver_octopus = in.readString();
		this.option		= in.readString();
		this.pic_profile	= in.readString();

		// After these final two reads, the parcel's position sits just past this object, which
		// matters when it is nested inside a parent's parcel that keeps reading.
		this.pt = in.readString();
		this.region_time_id = in.readString();

	}

	/**
	 * Returns 0 because only strings are written and no file descriptors are involved.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all 54 fields as strings in declaration order. flags is not consulted because no
	 * field is itself Parcelable.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.taxi_type);
		dest.writeString(this.id);
		dest.writeString(this.ct);
		dest.writeString(this.bydriverid);
		dest.writeString(this.bycustomerid);
		dest.writeString(this.pickup_addr);
		dest.writeString(this.pickup_time);
		dest.writeString(this.pickup_lat);
		dest.writeString(this.pickup_lon);
		dest.writeString(this.advance);
		dest.writeString(this.status);
		dest.writeString(this.createtime);
		dest.writeString(this.lastchange);
		dest.writeString(this.dropoff1_addr);
		dest.writeString(this.dropoff1_lat);
		dest.writeString(this.dropoff1_lon);
		dest.writeString(this.dropoff2_addr);
		dest.writeString(this.dropoff2_lat);
		dest.writeString(this.dropoff2_lon);
		dest.writeString(this.tunnel_used);
		dest.writeString(this.taxi_diamond);
		dest.writeString(this.taxi_eng_supp);
		dest.writeString(this.taxi_ff_supp);
		dest.writeString(this.taxi_pass_num);
		dest.writeString(this.customer_phone);
		dest.writeString(this.driverid);
		dest.writeString(this.group_id);
		dest.writeString(this.is_lock);
		dest.writeString(this.pickup_time_wait);
		dest.writeString(this.is_mp3);
		dest.writeString(this.taxi_arrive);
		dest.writeString(this.taxi_freq_cust);
		dest.writeString(this.taxi_return);
		dest.writeString(this.taxi_2s);
		dest.writeString(this.taxi_3s);
		dest.writeString(this.taxi_fixed);
		dest.writeString(this.taxi_extra);
		dest.writeString(this.rmk);
		dest.writeString(this.fast);
		dest.writeString(this.qn);

		// Slots 41 to 45, matching the reads at the same step of the Parcel constructor.
		dest.writeString(this.lpid);
		dest.writeString(this.prof_name);
		dest.writeString(this.prof_phone);
		dest.writeString(this.taxi_number);
		dest.writeString(this.hotline);

		dest.writeString(this.pid);
		dest.writeString(this.ptitle);
		dest.writeString(this.pdesc);
		dest.writeString(this.cust_desc);
		dest.writeString(this.driver_octopus);
		dest.writeString(this.option);
		dest.writeString(this.pic_profile);

		dest.writeString(this.pt);
		dest.writeString(this.region_time_id);
	}

	/**
	 * Android looks up this public static final field by the name CREATOR when unparceling, for
	 * example when PushMessageItem calls readParcelable with this class's loader. Renaming or
	 * removing it breaks that lookup.
	 */
	public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
		@Override
		public OrderItem createFromParcel(Parcel source) {
			return new OrderItem(source);
		}

		@Override
		public OrderItem[] newArray(int size) {
			return new OrderItem[size];
		}
	};

	/**
	 * Getters return the stored reference unchanged, possibly null; no default is ever
	 * substituted.
	 */
	public String getAdvance() {
		return advance;
	}

	public String getBycustomerid() {
		return bycustomerid;
	}

	public String getBydriverid() {
		return bydriverid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCt() {
		return ct;
	}

	public String getCust_desc() {
		return cust_desc;
	}

	public String getCustomer_phone() {
		return customer_phone;
	}

	public String getDriver_octopus() {
		return driver_octopus;
	}

	public String getDriverid() {
		return driverid;
	}

	public String getDropoff1_addr() {
		return dropoff1_addr;
	}

	/**
	 * Returns raw text. A caller converting it with Double.parseDouble has to handle null and
	 * malformed values itself.
	 */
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

	public String getFast() {
		return fast;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getHotline() {
		return hotline;
	}

	/**
	 * After the copy constructor, the original and the copy return equal ids until one of them
	 * calls setId.
	 */
	public String getId() {
		return id;
	}

	public String getIs_lock() {
		return is_lock;
	}

	public String getIs_mp3() {
		return is_mp3;
	}

	public String getLastchange() {
		return lastchange;
	}

	public String getLpid() {
		return lpid;
	}

	public String getOption() {
		return option;
	}

	public String getPdesc() {
		return pdesc;
	}

	public String getPic_profile() {
		return pic_profile;
	}

	public String getPickup_addr() {
		return pickup_addr;
	}

	public String getPickup_lat() {
		return pickup_lat;
	}

	public String getPickup_lon() {
		return pickup_lon;
	}

	public String getPickup_time() {
		return pickup_time;
	}

	public String getPickup_time_wait() {
		return pickup_time_wait;
	}

	public String getPid() {
		return pid;
	}

	public String getProf_name() {
		return prof_name;
	}

	public String getProf_phone() {
		return prof_phone;
	}

	public String getPt() {
		return pt;
	}

	public String getPtitle() {
		return ptitle;
	}

	public String getQn() {
		return qn;
	}

	public String getRegion_time_id() {
		return region_time_id;
	}

	public String getRmk() {
		return rmk;
	}

	/**
	 * Returned as plain text; this class defines no constants or parsing for it, so callers
	 * compare strings.
	 */
	public String getStatus() {
		return status;
	}

	public String getTaxi_2s() {
		return taxi_2s;
	}

	public String getTaxi_3s() {
		return taxi_3s;
	}

	public String getTaxi_arrive() {
		return taxi_arrive;
	}

	public String getTaxi_diamond() {
		return taxi_diamond;
	}

	public String getTaxi_eng_supp() {
		return taxi_eng_supp;
	}

	public String getTaxi_extra() {
		return taxi_extra;
	}

	public String getTaxi_ff_supp() {
		return taxi_ff_supp;
	}

	public String getTaxi_fixed() {
		return taxi_fixed;
	}

	public String getTaxi_freq_cust() {
		return taxi_freq_cust;
	}

	public String getTaxi_number() {
		return taxi_number;
	}

	public String getTaxi_pass_num() {
		return taxi_pass_num;
	}

	public String getTaxi_return() {
		return taxi_return;
	}

	public String getTaxi_type() {
		return taxi_type;
	}

	public String getTunnel_used() {
		return tunnel_used;
	}

	/**
	 * Setters store the argument unchecked, including null or empty strings, and writeToParcel
	 * later passes whatever is stored through unchanged.
	 */
	public void setAdvance(String advance) {
		this.advance = advance;
	}

	public void setBycustomerid(String bycustomerid) {
		this.bycustomerid = bycustomerid;
	}

	public void setBydriverid(String bydriverid) {
		this.bydriverid = bydriverid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public void setCust_desc(String cust_desc) {
		this.cust_desc = cust_desc;
	}

	public void setCustomer_phone(String customer_phone) {
		this.customer_phone = customer_phone;
	}

	public void setDriver_octopus(String driver_octopus) {
		this.driver_octopus = driver_octopus;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public void setDropoff1_addr(String dropoff1_addr) {
		this.dropoff1_addr = dropoff1_addr;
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

	public void setFast(String fast) {
		this.fast = fast;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	/**
	 * Changes only this instance; copies made earlier with the copy constructor keep the old id.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setIs_lock(String is_lock) {
		this.is_lock = is_lock;
	}

	public void setIs_mp3(String is_mp3) {
		this.is_mp3 = is_mp3;
	}

	public void setLastchange(String lastchange) {
		this.lastchange = lastchange;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public void setPic_profile(String pic_profile) {
		this.pic_profile = pic_profile;
	}

	public void setPickup_addr(String pickup_addr) {
		this.pickup_addr = pickup_addr;
	}

	/**
	 * Updates latitude alone; pickup_lon keeps its previous value.
	 */
	public void setPickup_lat(String pickup_lat) {
		this.pickup_lat = pickup_lat;
	}

	public void setPickup_lon(String pickup_lon) {
		this.pickup_lon = pickup_lon;
	}

	public void setPickup_time(String pickup_time) {
		this.pickup_time = pickup_time;
	}

	public void setPickup_time_wait(String pickup_time_wait) {
		this.pickup_time_wait = pickup_time_wait;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setProf_name(String prof_name) {
		this.prof_name = prof_name;
	}

	public void setProf_phone(String prof_phone) {
		this.prof_phone = prof_phone;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	public void setPtitle(String ptitle) {
		this.ptitle = ptitle;
	}

	public void setQn(String qn) {
		this.qn = qn;
	}

	public void setRegion_time_id(String region_time_id) {
		this.region_time_id = region_time_id;
	}

	public void setRmk(String rmk) {
		this.rmk = rmk;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaxi_2s(String taxi_2s) {
		this.taxi_2s = taxi_2s;
	}

	public void setTaxi_3s(String taxi_3s) {
		this.taxi_3s = taxi_3s;
	}

	public void setTaxi_arrive(String taxi_arrive) {
		this.taxi_arrive = taxi_arrive;
	}

	public void setTaxi_diamond(String taxi_diamond) {
		this.taxi_diamond = taxi_diamond;
	}

	public void setTaxi_eng_supp(String taxi_eng_supp) {
		this.taxi_eng_supp = taxi_eng_supp;
	}

	public void setTaxi_extra(String taxi_extra) {
		this.taxi_extra = taxi_extra;
	}

	public void setTaxi_ff_supp(String taxi_ff_supp) {
		this.taxi_ff_supp = taxi_ff_supp;
	}

	public void setTaxi_fixed(String taxi_fixed) {
		this.taxi_fixed = taxi_fixed;
	}

	public void setTaxi_freq_cust(String taxi_freq_cust) {
		this.taxi_freq_cust = taxi_freq_cust;
	}

	public void setTaxi_number(String taxi_number) {
		this.taxi_number = taxi_number;
	}

	public void setTaxi_pass_num(String taxi_pass_num) {
		this.taxi_pass_num = taxi_pass_num;
	}

	public void setTaxi_return(String taxi_return) {
		this.taxi_return = taxi_return;
	}

	public void setTaxi_type(String taxi_type) {
		this.taxi_type = taxi_type;
	}

	/**
	 * As with every setter, the new value appears in the next writeToParcel call, while parcels
	 * already written keep the old one.
	 */
	public void setTunnel_used(String tunnel_used) {
		this.tunnel_used = tunnel_used;
	}

}
