/*
 * Stand-in for Baidu's map SDK (its POI search), which no registry serves; the README names it.
 * Only the members that the app calls.
 */
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
