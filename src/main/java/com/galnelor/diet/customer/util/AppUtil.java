/*
 * Reads the app's own package info through the PackageManager.
 */
package com.galnelor.diet.customer.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

	/**
	 * The versionName of the app's manifest, or "" when the package can't be read.
	 */
	public static String getVersionName(Context context) {
		try {
			// Flags 0 asks for no extra package details; the versionName field itself is null when
			// the manifest sets none.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
