/*
 * Holds the fields of a message, including button texts, a target screen, a fragment id, a
 * coordinate pair and optional nested ActionDataItem and OrderItem objects, and passes it between
 * components as a Parcelable. The Parcel constructor and writeToParcel list fields in the same
 * order with matching types: thirteen strings, an int, a string, two doubles and two nested
 * parcelables. Instances start empty from the no-argument constructor and are filled by setters,
 * or are rebuilt through CREATOR. toString dumps every field, leaving nested objects to their own
 * toString.
 */
package com.teldevik.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageItem implements Parcelable{
	private String gcm_description;
	private String action;
	private String content_description;
	private String text_no_btn;
	private String from;
	private String content_title;
	private String gcm_title;
	private String sound;
	private String vibrate;
	private String text_yes_btn;
	private String gotoscreen;
	private String collapseKey;
	private String text_yes_btn_action_data;
	/**
	 * Primitive, so it is 0 when unset and is parcelled with writeInt rather than writeString.
	 */
	private int fragmentId;
	private String screenaction;
	/**
	 * A double cannot be null, so this is 0.0 whenever it was never set.
	 */
	private double latitude;
	private double longitude;
	/**
	 * May be null; writeParcelable and readParcelable carry a null through as null.
	 */
	private ActionDataItem actionDataItem;
	private OrderItem orderItem;




	/**
	 * The reads mirror writeToParcel slot for slot. fragmentId is read with readInt as the 14th
	 * value only because it was written with writeInt in that same position.
	 */
	protected PushMessageItem (Parcel in) {
		this.gcm_description = in.readString();
		this.action = in.readString();
		this.content_description = in.readString();
		this.text_no_btn = in.readString();
		this.from = in.readString();
		this.content_title = in.readString();
		this.gcm_title = in.readString();
		this.sound = in.readString();
		this.vibrate = in.readString();
		this.text_yes_btn = in.readString();
		this.gotoscreen = in.readString();
		this.collapseKey = in.readString();
		this.text_yes_btn_action_data = in.readString();
		this.fragmentId = in.readInt();
		this.screenaction = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		// Passing the nested type's class loader lets the parcel load the class named in the
		// stream by writeParcelable and call its CREATOR, which is OrderItem.CREATOR on the next
		// line.
		this.actionDataItem = in.readParcelable(ActionDataItem.class.getClassLoader());
		this.orderItem = in.readParcelable(OrderItem.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.gcm_description);
		dest.writeString(this.action);
		dest.writeString(this.content_description);
		dest.writeString(this.text_no_btn);
		dest.writeString(this.from);
		dest.writeString(this.content_title);
		dest.writeString(this.gcm_title);
		dest.writeString(this.sound);
		dest.writeString(this.vibrate);
		dest.writeString(this.text_yes_btn);
		dest.writeString(this.gotoscreen);
		dest.writeString(this.collapseKey);
		dest.writeString(this.text_yes_btn_action_data);
		dest.writeInt(this.fragmentId);
		dest.writeString(this.screenaction);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		// flags is forwarded so each nested object writes itself with the same context as this
		// one.
		dest.writeParcelable(this.actionDataItem, flags);
		dest.writeParcelable(this.orderItem, flags);
	}

	/**
	 * Leaves every String and both nested items null, fragmentId 0, and latitude and longitude
	 * 0.0.
	 */
	public PushMessageItem() {

	}

	/**
	 * Android finds this field by the name CREATOR, and createFromParcel delegates to the
	 * protected Parcel constructor.
	 */
	public static final Parcelable.Creator<PushMessageItem> CREATOR = new Parcelable.Creator<PushMessageItem>() {
		@Override
		public PushMessageItem createFromParcel(Parcel source) {
			return new PushMessageItem(source);
		}

		@Override
		public PushMessageItem[] newArray(int size) {
			return new PushMessageItem[size];
		}
	};

	public String getAction() {
		return action;
	}

	public ActionDataItem getActionDataItem() {
		return actionDataItem;
	}

	public String getCollapseKey() {
		return collapseKey;
	}

	public String getContent_description() {
		return content_description;
	}

	public String getContent_title() {
		return content_title;
	}

	public int getFragmentId() {
		return fragmentId;
	}

	public String getFrom() {
		return from;
	}

	public String getGcm_description() {
		return gcm_description;
	}

	public String getGcm_title() {
		return gcm_title;
	}

	public String getGotoscreen() {
		return gotoscreen;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public OrderItem getOrderItem() {
		return orderItem;
	}

	public String getScreenaction() {
		return screenaction;
	}

	public String getSound() {
		return sound;
	}

	public String getText_no_btn() {
		return text_no_btn;
	}

	public String getText_yes_btn() {
		return text_yes_btn;
	}

	public String getText_yes_btn_action_data() {
		return text_yes_btn_action_data;
	}

	public String getVibrate() {
		return vibrate;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setActionDataItem(ActionDataItem actionDataItem) {
		this.actionDataItem = actionDataItem;
	}

	public void setCollapseKey(String collapseKey) {
		this.collapseKey = collapseKey;
	}

	public void setContent_description(String content_description) {
		this.content_description = content_description;
	}

	public void setContent_title(String content_title) {
		this.content_title = content_title;
	}

	public void setFragmentId(int fragmentId) {
		this.fragmentId = fragmentId;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGcm_description(String gcm_description) {
		this.gcm_description = gcm_description;
	}

	public void setGcm_title(String gcm_title) {
		this.gcm_title = gcm_title;
	}

	public void setGotoscreen(String gotoscreen) {
		this.gotoscreen = gotoscreen;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Stores the reference without copying, so later changes to that OrderItem show through here
	 * until this object is parcelled.
	 */
	public void setOrderItem(OrderItem orderItem) {
		this.orderItem = orderItem;
	}

	public void setScreenaction(String screenaction) {
		this.screenaction = screenaction;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setText_no_btn(String text_no_btn) {
		this.text_no_btn = text_no_btn;
	}

	public void setText_yes_btn(String text_yes_btn) {
		this.text_yes_btn = text_yes_btn;
	}

	public void setText_yes_btn_action_data(String text_yes_btn_action_data) {
		this.text_yes_btn_action_data = text_yes_btn_action_data;
	}

	public void setVibrate(String vibrate) {
		this.vibrate = vibrate;
	}

	@Override
	public String toString() {
		// Null fields print as the text null. orderItem prints through Object.toString, meaning
		// its class name and hash, because OrderItem declares no toString.
		return "PushMessageItem{" +
				"gcm_description='" + gcm_description + '\'' +
				", action='" + action + '\'' +
				", content_description='" + content_description + '\'' +
				", text_no_btn='" + text_no_btn + '\'' +
				", from='" + from + '\'' +
				", content_title='" + content_title + '\'' +
				", gcm_title='" + gcm_title + '\'' +
				", sound='" + sound + '\'' +
				", vibrate='" + vibrate + '\'' +
				", text_yes_btn='" + text_yes_btn + '\'' +
				", gotoscreen='" + gotoscreen + '\'' +
				", collapseKey='" + collapseKey + '\'' +
				", text_yes_btn_action_data='" + text_yes_btn_action_data + '\'' +
				", fragmentId=" + fragmentId +
				", screenaction='" + screenaction + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", actionDataItem=" + actionDataItem +
				", orderItem=" + orderItem +
				'}';
	}
}
