/*
 * Stand-in for the com.ilehui.common.browser library, which no registry serves; the README
 * names it. Only the members that the app uses.
 */
package com.ilehui.common.browser;

import android.app.Activity;
import android.webkit.WebView;

/**
 * A screen whose web view can upload pictures: the subclass sets webView and chromeClient and
 * hands the results of requests 3105 and 3106 to chromeClient.getValueCallback().
 */
public class UpPicWebviewActivity extends Activity {
	protected WebView webView;
	protected IlehuiChromeClient chromeClient;
}
