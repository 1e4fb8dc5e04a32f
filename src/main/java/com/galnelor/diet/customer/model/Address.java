/*
 * Holds one address search result as four strings fixed at construction, with lng and lat kept as
 * text exactly as given.
 */
package com.galnelor.diet.customer.model;

/**
 * One address search result: its title, its address and where it lies.
 */
public class Address {
	private String title;
	private String address;
	private String lng;
	private String lat;

	public Address(String title, String address, String lng, String lat) {
		this.title = title;
		this.address = address;
		this.lng = lng;
		this.lat = lat;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}
}
