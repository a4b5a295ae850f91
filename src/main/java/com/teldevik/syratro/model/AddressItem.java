/*
 * Holds an address name with its latitude and longitude, both kept as strings with no parsing or
 * range checks; toString prints all three.
 */
package com.teldevik.syratro.model;

public class AddressItem {
	private String address_name;
    private String lat;
    private String lng;
	
	public String getAddress_name() {
		return address_name;
	}
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	@Override
	public String toString() {
		return "AddressItem{address_name='" + address_name + "', lat='" + lat
				+ "', lng='" + lng + "'}";
	}
	

}
