/*
 * Shows the order list page in a WebView and reloads it in three cases: on create, when a
 * REFRESH_ORDER broadcast arrives, and on resume while isLogined is false. A login link is not
 * loaded. Instead it broadcasts "tabaction" with type "tab" and index 3, and clears isLogined.
 * isLogined becomes true again once any page whose address contains "/order" finishes loading.
 * Order and shop detail links open CommonWebActivity, which fetches the shop name for its title.
 * The receiver is registered in onCreate and unregistered in onDestroy, so the two calls must stay
 * paired.
 */
package com.galnelor.diet.customer.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnelor.diet.customer.R;
import com.galnelor.diet.customer.util.AppUtil;

import java.util.Locale;

public class OrderMainActivity extends Activity implements View.OnClickListener {

	/**
	 * Action string that other components broadcast to make this screen reload the order list;
	 * senders must use the same value.
	 */
	public static final String REFRESH_ORDER = "refresh_order";

	// progress
	private RelativeLayout ll_bar;
	private ImageView iv_reload;
	// web view
	private WebView mWebView;
	/**
	 * While false, every onResume reloads the order list.
	 */
	private boolean isLogined = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_main);
		initView();
		mWebView.loadUrl("http://u.shop-portal.example/wxsite/order");

		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(REFRESH_ORDER);
		// Registered for this activity's whole life and unregistered in onDestroy, so refresh
		// broadcasts can arrive even while the activity is in the background.
		registerReceiver(MyReceiver, intentFilter);
	}

	// 实例化广播接收器
	BroadcastReceiver MyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e("dbg", "MyReceiver.action=" + action);
			if (action.equals(REFRESH_ORDER)) { // 收到刷新订单的消息
				mWebView.loadUrl("http://u.shop-portal.example/wxsite/order");
			}
		}
	};

	private void initView() {
		// progress
		ll_bar = (RelativeLayout) findViewById(R.id.ll_bar);
		// reload button
		iv_reload = (ImageView) findViewById(R.id.iv_reload);
		iv_reload.setOnClickListener(this);
		// web view
		mWebView = (WebView) findViewById(R.id.webView);
		String ua = mWebView.getSettings().getUserAgentString();
		mWebView.getSettings().setUserAgentString(
				ua + " Jiankang/" + AppUtil.getVersionName(getApplicationContext()));
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String urlstr = url.toLowerCase(Locale.US);
				// The login test uses the original URL and is case-sensitive, while the detail
				// tests below use the lowercased copy.
				if (url.contains("/login")) { // 登录
					// 发送广播,切换标签页
					Intent intent = new Intent("tabaction");
					intent.putExtra("type", "tab");
					intent.putExtra("index", 3);
					sendBroadcast(intent);
					isLogined = false;
				} else if (urlstr.contains("/ordershow/orderid/") || urlstr.contains("/shopshow/typelx/wm/id/")) {
					// The empty title is shown until CommonWebActivity sets the shop name after
					// the page loads.
					showWebActivity(url, "");
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Any finished URL containing "/order" counts as logged in, detail pages such as
				// ".../ordershow/orderid/5" included, which stops onResume from reloading.
				if (url.contains("/order")) {
					isLogined = true;
				}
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
	}

	private void showWebActivity(String url, String title) {
		Intent intent = new Intent(this, CommonWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(MyReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("dbg", "OrderActivity url:" + mWebView.getUrl());
		// After a login link has been caught, returning to this screen reloads the list until an
		// order page finishes again.
		if (!isLogined) {
			mWebView.loadUrl("http://u.shop-portal.example/wxsite/order");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_reload) {
			mWebView.reload();
		}
	}

}
