/*
 * Shared base activity, from which screens inherit a short toast helper and closeLoadingDialog.
 */
package com.galnelor.diet.customer.ui;

import android.app.Activity;
import android.widget.Toast;

/**
 * Base of the app's screens: short toasts and the loading dialog.
 */
public class BaseActivity extends Activity {

	/**
	 * Closes the loading dialog. No screen of the app opens one, so there is nothing to close.
	 */
	public void closeLoadingDialog() {
	}

	/**
	 * Uses this activity as the toast's context, so it must be called on a thread with a Looper,
	 * normally the main thread.
	 */
	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
