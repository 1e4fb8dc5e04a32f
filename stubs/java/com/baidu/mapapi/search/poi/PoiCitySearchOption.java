/*
 * Stand-in for Baidu's map SDK (its POI search), which no registry serves; the README names it.
 * Only the members that the app calls.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String mCity;
	String mKeyword;
	int mPageNum;

	public PoiCitySearchOption city(String city) {
		mCity = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		mKeyword = keyword;
		return this;
	}

	/** The 0-based page to fetch. */
	public PoiCitySearchOption pageNum(int pageNum) {
		mPageNum = pageNum;
		return this;
	}
}
