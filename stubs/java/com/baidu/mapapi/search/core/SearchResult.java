/*
 * Stand-in for Baidu's map SDK (its POI search), which no registry serves; the README names it.
 * Only the members that the app calls.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
	}

	public ERRORNO error;
}
