/*
 * Stand-in for Baidu's map SDK (its POI search), which no registry serves; the README names it.
 * Only the members that the app calls.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
	private List<String> suggestions = new ArrayList<String>();

	/**
	 * Always empty in this stub; Baidu's SDK fills it from the server's answer.
	 */
	public List<String> getAllSuggestions() {
		return suggestions;
	}
}
