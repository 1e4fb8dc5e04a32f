/*
 * Stand-in for Baidu's map SDK (its POI search), which no registry serves; the README names it.
 * Only the members that the app calls.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	List<PoiInfo> pois = new ArrayList<PoiInfo>();
	int totalPageNum;
	List<CityInfo> suggestCities = new ArrayList<CityInfo>();

	/** The POIs of the asked page. */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	/** With AMBIGUOUS_KEYWORD: the other cities that have matches. */
	public List<CityInfo> getSuggestCityList() {
		return suggestCities;
	}
}
