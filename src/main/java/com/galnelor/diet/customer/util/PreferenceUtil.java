/*
 * Reads and writes strings in the app-private preferences file named "config".
 */
package com.galnelor.diet.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, such as "city", "lat", "lon" and "address".
 */
public class PreferenceUtil {
	private static final String NAME = "config";
	private SharedPreferences sp;

	private PreferenceUtil(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceUtil getInstance(Context context) {
		// Each call builds a new wrapper, but all of them open the same file and the platform
		// caches the SharedPreferences object, so a value written through one is seen by the
		// others.
		return new PreferenceUtil(context.getApplicationContext());
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void setString(String key, String value) {
		// apply updates memory at once and writes to disk in the background, so a following
		// getString already sees the value.
		sp.edit().putString(key, value).apply();
	}
}
