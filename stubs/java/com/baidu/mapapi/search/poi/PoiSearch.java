/*
 * Stand-in for Baidu's map SDK (its POI search), which no registry serves; the README names it.
 * Only the members that the app calls. It searches the POIs of baidu-poi.tsv (city, name,
 * address, latitude, longitude, tab-separated) instead of Baidu's servers.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {
	private static final int PAGE_SIZE = 10;
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Searches the option's city for POIs whose name or address holds the keyword. The result
	 * reaches the listener on the main thread: the asked page of the matches, or
	 * AMBIGUOUS_KEYWORD with the cities that have some when the option's city has none, or
	 * RESULT_NOT_FOUND.
	 */
	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		List<PoiInfo> matches = new ArrayList<PoiInfo>();
		Set<String> otherCities = new LinkedHashSet<String>();
		try {
			// Each call reads and matches the whole file on the calling thread before returning,
			// whereas Baidu's SDK returns once the request is sent; only the listener call waits
			// for the main looper.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					PoiSearch.class.getResourceAsStream("/baidu-poi.tsv"), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\t");
				// A plain case-sensitive substring test on name or address, unlike the matching
				// Baidu's servers do.
				if (!f[1].contains(option.mKeyword) && !f[2].contains(option.mKeyword)) {
					continue;
				}
				if (!f[0].equals(option.mCity)) {
					otherCities.add(f[0]);
					continue;
				}
				PoiInfo poi = new PoiInfo();
				poi.name = f[1];
				poi.address = f[2];
				poi.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
				matches.add(poi);
			}
			in.close();
		} catch (IOException e) {
			return false;
		}
		if (!matches.isEmpty()) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.totalPageNum = (matches.size() + PAGE_SIZE - 1) / PAGE_SIZE;
			int from = Math.min(option.mPageNum * PAGE_SIZE, matches.size());
			result.pois.addAll(matches.subList(from, Math.min(from + PAGE_SIZE, matches.size())));
		} else if (!otherCities.isEmpty()) {
			result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
			for (String city : otherCities) {
				CityInfo info = new CityInfo();
				info.city = city;
				result.suggestCities.add(info);
			}
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
