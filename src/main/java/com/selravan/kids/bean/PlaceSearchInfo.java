package com.selravan.kids.bean;

/**
 * One place found by the place search: its name, address and position.
 */
public class PlaceSearchInfo {
	public String name;
	public String address;
	public double lat;
	public double lng;

	public PlaceSearchInfo(String name, String address, double lat, double lng) {
		this.name = name;
		this.address = address;
		this.lat = lat;
		this.lng = lng;
	}
}
