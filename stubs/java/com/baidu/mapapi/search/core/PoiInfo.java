/*
 * Stand-in for Baidu's map SDK (its POI search), which no registry serves; the README names it.
 * Only the members that the app calls.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String address;
	public LatLng location;
}
