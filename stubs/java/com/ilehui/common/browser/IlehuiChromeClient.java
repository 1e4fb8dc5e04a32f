/*
 * Stand-in for the com.ilehui.common.browser library, which no registry serves; the README
 * names it. Only the members that the app uses.
 */
package com.ilehui.common.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens a picker (request 3105), or the camera (request 3106) when the page's file input asks
 * to capture, and keeps the page's callback until the activity hands it the result.
 */
public class IlehuiChromeClient extends WebChromeClient {
	private static final int REQUEST_PICK = 3105;
	private static final int REQUEST_CAMERA = 3106;
	private final Activity activity;
	private ValueCallback<Uri[]> filePathCallback;

	public IlehuiChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
		filePathCallback = callback;
		if (params.isCaptureEnabled()) {
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			activity.startActivityForResult(intent, REQUEST_PICK);
		}
		return true;
	}

	/**
	 * The callback of the page that asked for a file, or null when none waits; the Uri it is
	 * given, or null for none, reaches the page.
	 */
	public ValueCallback<Uri> getValueCallback() {
		final ValueCallback<Uri[]> callback = filePathCallback;
		if (callback == null) {
			return null;
		}
		return new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri uri) {
				filePathCallback = null;
				callback.onReceiveValue(uri == null ? null : new Uri[] { uri });
			}
		};
	}
}
