/*
 * Holds one city record as strings. The record covers an id, country and currency codes, a utc
 * value, a url, two corner coordinate pairs, a priority and three values whose names begin with
 * tel, along with a boolean selection flag. None of the strings are parsed or checked, so callers
 * must convert the coordinate or priority strings themselves before any comparison or arithmetic.
 * The flag's accessors are named isSelected and setSelected, which differ from the field name
 * isSelect. toString prints every field, including the flag.
 */
package com.teldevik.syratro.model;

public class CityItem {
	private String id;
	private String country_code;
	private String city_name;
	private String currency_id;
	private String utc;
	private String url;
	/**
	 * The upper and lower latitude and longitude values are four separate strings. Nothing here
	 * checks that they parse as numbers or that the upper values are greater than the lower ones.
	 */
	private String city_upper_lat;
	private String city_upper_long;
	private String city_lower_lat;
	private String city_lower_long;
	private String priority;
	private String tel_verify_cust;
	private String tel_verify_driver;
	private String tel_no_network_whatsapp;
	/**
	 * Defaults to false. It is set only through setSelected.
	 */
	private boolean isSelect;

	public String getCity_lower_lat() {
		return city_lower_lat;
	}

	public String getCity_lower_long() {
		return city_lower_long;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCity_upper_lat() {
		return city_upper_lat;
	}

	public String getCity_upper_long() {
		return city_upper_long;
	}

	public String getCountry_code() {
		return country_code;
	}

	public String getCurrency_id() {
		return currency_id;
	}

	public String getId() {
		return id;
	}

	public String getPriority() {
		return priority;
	}

	public String getTel_no_network_whatsapp() {
		return tel_no_network_whatsapp;
	}

	public String getTel_verify_cust() {
		return tel_verify_cust;
	}

	public String getTel_verify_driver() {
		return tel_verify_driver;
	}

	public String getUrl() {
		return url;
	}

	public String getUtc() {
		return utc;
	}

	/**
	 * Returns the isSelect field; the accessor name does not match the field name.
	 */
	public boolean isSelected() {
		return isSelect;
	}

	public void setCity_lower_lat(String city_lower_lat) {
		this.city_lower_lat = city_lower_lat;
	}

	public void setCity_lower_long(String city_lower_long) {
		this.city_lower_long = city_lower_long;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setCity_upper_lat(String city_upper_lat) {
		this.city_upper_lat = city_upper_lat;
	}

	public void setCity_upper_long(String city_upper_long) {
		this.city_upper_long = city_upper_long;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public void setCurrency_id(String currency_id) {
		this.currency_id = currency_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setSelected(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setTel_no_network_whatsapp(String tel_no_network_whatsapp) {
		this.tel_no_network_whatsapp = tel_no_network_whatsapp;
	}

	public void setTel_verify_cust(String tel_verify_cust) {
		this.tel_verify_cust = tel_verify_cust;
	}

	public void setTel_verify_driver(String tel_verify_driver) {
		this.tel_verify_driver = tel_verify_driver;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUtc(String utc) {
		this.utc = utc;
	}

	/**
	 * Builds a single line with every string field in quotes and the selection flag unquoted at
	 * the end. Null values print as null.
	 */
	@Override
	public String toString() {
		return "CityItem{id='" + id + "', country_code='" + country_code + "', city_name='" + city_name + "', currency_id='" + currency_id + "', utc='" + utc + "', url='"
				+ url + "', city_upper_lat='" + city_upper_lat + "', city_upper_long='" + city_upper_long + "', city_lower_lat='" + city_lower_lat + "', city_lower_long='"
				+ city_lower_long + "', priority='" + priority + "', tel_verify_cust='" + tel_verify_cust + "', tel_verify_driver='" + tel_verify_driver
				+ "', tel_no_network_whatsapp='" + tel_no_network_whatsapp + "', isSelect=" + isSelect + "}";
	}

	
}
