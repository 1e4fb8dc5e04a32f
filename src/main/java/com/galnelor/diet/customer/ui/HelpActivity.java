/*
 * Shows the help index page in a WebView. Taps on known help article pages open CommonWebActivity
 * with a fixed title chosen by the article id in the link, and all other links load in the same
 * WebView. The title is picked by case-sensitive substring tests in order, and the first match
 * wins. Each test includes ".html", so the "id/1" tests cannot match the longer ids 11 to 18.
 */
package com.galnelor.diet.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galnelor.diet.customer.R;

public class HelpActivity extends Activity implements View.OnClickListener{

	// progress
	private LinearLayout ll_bar;
	// web view
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ll_bar = (LinearLayout) findViewById(R.id.ll_bar);
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("/help_details/id/11.html")) {
					showSubActivity(url, "联系我们");
				} else if (url.contains("/help_details/id/14.html")) {
					showSubActivity(url, "网站介绍");
				} else if (url.contains("/help_details/id/8.html")) {
					showSubActivity(url, "配送说明");
				} else if (url.contains("/help_details/id/10.html")) {
					showSubActivity(url, "退货说明");
				} else if (url.contains("/help_details/id/15.html")) {
					showSubActivity(url, "物流服务");
				} else if (url.contains("/help_details/id/18.html")) {
					showSubActivity(url, "配送员招聘");
				} else if (url.contains("/help_details/id/16.html")) {
					showSubActivity(url, "商家加盟指引");
				} else if (url.contains("/help_details/id/17.html")) {
					showSubActivity(url, "送餐员加盟指引");
				} else if (url.contains("/help_details/id/13.html")) {
					showSubActivity(url, "支付方式");
				} else if (url.contains("/help_details/id/7.html")) {
					showSubActivity(url, "订单支付");
				} else if (url.contains("/help_details/id/12.html")) {
					showSubActivity(url, "下单流程");
				} else {
					view.loadUrl(url);
				}
				// Returning true means the WebView never navigates on its own. Both branches above
				// have already handled the link.
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true); // 放大缩小控件
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 不使用缓存:
		mWebView.requestFocus();
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The page loads only after the client and settings are installed, so links on the first
		// page already go through shouldOverrideUrlLoading.
		mWebView.loadUrl("http://help.site-docs.example/index.php/Home/Index/help");
	}

	/**
	 * Uses the "url" and "title" extra keys that CommonWebActivity.onCreate requires.
	 */
	private void showSubActivity(String url, String title) {
		Intent intent = new Intent(this, CommonWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
	}
}
