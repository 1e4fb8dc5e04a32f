/*
 * Shows one page in a WebView, taking the page address and title from the "url" and "title"
 * extras, and decides what each link tap does. Detail and add-card links open another instance of
 * this activity, and other links load in place. When an order or shop page finishes loading,
 * onPageFinished stores the kind in mWhat and the id in mId, then starts task on a new thread.
 * task posts a request through HttpUtil, and handler parses the JSON reply on the main thread to
 * replace the title with the shop name. onActivityResult passes a chosen file, or a camera photo
 * saved to the app's files directory, to the chrome client's pending upload callback.
 */
package com.galnelor.diet.customer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelor.diet.customer.R;
import com.galnelor.diet.customer.util.AppUtil;
import com.galnelor.diet.customer.util.HttpUtil;
import com.ilehui.common.browser.IlehuiChromeClient;
import com.ilehui.common.browser.UpPicWebviewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class CommonWebActivity extends UpPicWebviewActivity implements View.OnClickListener {

	private static final String TAG = CommonWebActivity.class.getSimpleName();
	// progress
	private LinearLayout ll_bar;
	// bar
	private ImageView ivBack;
	private TextView tvTitle;
	private Button right_btn;
	private ImageView iv_reload;
	// data
	private String mId = "";
	private String mUrl = "";
	private String mTitle = "";
	/**
	 * Selects which request task sends: what_ordershow or what_shopshow. The starting 0 matches
	 * neither, so task does nothing until a page has matched.
	 */
	private int mWhat = 0;

	/**
	 * 拍照图片保存的文件名后缀
	 */
	private static final String CAPTURE_TMP_PIC_FILENAME = "camera.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);

		// The launching intent must carry a "url" extra, because mUrl is dereferenced a few lines
		// below; showWebActivity and the other screens always set both keys.
		Bundle bundle = getIntent().getExtras();
		mUrl = bundle.getString("url");
		mTitle = bundle.getString("title");
		initView();
		tvTitle.setText(mTitle);
		// initView must run first, because it finds webView and installs the settings and clients;
		// a page loaded earlier would bypass shouldOverrideUrlLoading.
		webView.loadUrl(mUrl);
		// Three account pages get a labelled right button in place of reload. onClick chooses its
		// action by comparing this exact label text, so the labels here and in onClick must stay
		// identical.
		if (mUrl.equalsIgnoreCase("http://u.shop-portal.example/wxsite/memcard")) {
			right_btn.setText("现金余额明细");
			right_btn.setVisibility(View.VISIBLE);
			iv_reload.setVisibility(View.GONE);
		} else if (mUrl.equalsIgnoreCase("http://u.shop-portal.example/wxsite/memcard_xf")) {
			right_btn.setText("消费余额明细");
			right_btn.setVisibility(View.VISIBLE);
			iv_reload.setVisibility(View.GONE);
		} else if (mUrl.equalsIgnoreCase("http://u.shop-portal.example/member/addcard")) {
			right_btn.setText("我的银行卡");
			right_btn.setVisibility(View.VISIBLE);
			iv_reload.setVisibility(View.GONE);
		}
	}

	private void initView() {
		// bar
		ivBack = (ImageView) findViewById(R.id.back);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// progress
		ll_bar = (LinearLayout) findViewById(R.id.ll_bar);
		right_btn = (Button) findViewById(R.id.right_btn);
		iv_reload = (ImageView) findViewById(R.id.iv_reload);
		right_btn.setOnClickListener(this);
		iv_reload.setOnClickListener(this);
		// web view
		webView = (WebView) findViewById(R.id.webView);
		WebSettings setting = webView.getSettings();
		String ua = webView.getSettings().getUserAgentString();
		// The app version is appended to the default user agent, so the served pages can tell they
		// run inside this app.
		webView.getSettings().setUserAgentString(
				ua + " Jiankang/" + AppUtil.getVersionName(getApplicationContext()));
		setting.setDatabaseEnabled(true);
		// Private app directory used as the geolocation database path.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用Geolocation（地理定位）特性，并进行设置
		setting.setGeolocationDatabasePath(dir);
		setting.setGeolocationEnabled(true);
		setting.setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
		setting.setGeolocationEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setting.setDisplayZoomControls(false);
		}
		setting.setDomStorageEnabled(true);
		// onActivityResult reads the pending upload callback from this same instance, so it must
		// stay the installed chrome client.
		chromeClient = new IlehuiChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		// 改变将JS弹出窗口设置为true
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Lowercasing with Locale.US keeps the matching independent of the device
				// language, for example Turkish dotted and dotless i.
				String low_url = url.toLowerCase(Locale.US);
				if (low_url.contains("/foodshow/id/")) {
					showWebActivity(url, "详情");
				} else if (low_url.equalsIgnoreCase("http://u.shop-portal.example/member/addcard")) {
					showWebActivity(url, "添加银行卡");
				} else if (low_url.equalsIgnoreCase("http://u.shop-portal.example/member/cardlist") && mUrl.equalsIgnoreCase("http://u.shop-portal.example/member/addcard")) {
					finish();
				} else {
					view.loadUrl(url);
				}
				// Every branch handles the navigation itself, the last one by loading the link in
				// place, so returning true always stops the WebView's default handling.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String low_url = url.toLowerCase(Locale.US);
				if (low_url.contains("/ordershow/orderid/")) {
					mWhat = what_ordershow;
					// Everything after the matched segment becomes the id, including any further
					// path or query. For example, ".../ordershow/orderid/123" gives mId "123".
					mId = low_url.substring(low_url.indexOf("/ordershow/orderid/") + "/ordershow/orderid/".length());
					// A fresh thread starts for each matching page finish; it sends whatever mWhat
					// and mId hold when it runs.
					new Thread(task).start();
				} else if (low_url.contains("/shopshow/typelx/wm/id/")) {
					mWhat = what_shopshow;
					mId = low_url.substring(low_url.indexOf("/shopshow/typelx/wm/id/") + "/shopshow/typelx/wm/id/".length());
					new Thread(task).start();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		webView.requestFocus();
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * Opens a new, stacked instance of this activity using the same extra keys that onCreate
	 * reads.
	 */
	private void showWebActivity(String url, String title) {
		Intent intent = new Intent(this, CommonWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.right_btn) {
			// The label was set in onCreate from the page address. The two balance labels open the
			// cost log with types 2 and 3, and the bank-card label closes this page.
			if (right_btn.getText().equals("现金余额明细")) {
				showWebActivity("http://u.shop-portal.example/wxsite/costlog/type/2", "余额明细");
			} else	if (right_btn.getText().equals("消费余额明细")){
				showWebActivity("http://u.shop-portal.example/wxsite/costlog/type/3", "余额明细");
			} else	if (right_btn.getText().equals("我的银行卡")){
				finish();
			}
		} else if (v.getId() == R.id.iv_reload) {
			webView.reload();
		}
	}

	/**
	 * Runs off the main thread. It builds the form fields (method "order" with orderid, or method
	 * "shopinfo" with shopid), posts them to HttpUtil.URL_SERVER and hands the raw reply text to
	 * handler, tagged with the same code.
	 */
	Runnable task = new Runnable() {
		@Override
		public void run() {
			if (mWhat == what_ordershow) {
				List<BasicNameValuePair> mPair = new ArrayList<BasicNameValuePair>();
				mPair.add(new BasicNameValuePair("method", "order"));
				mPair.add(new BasicNameValuePair("orderid", mId));
				// HttpUtil.post takes an array, so the list is copied into one of the same size.
				BasicNameValuePair[] pairs = new BasicNameValuePair[mPair.size()];
				for (int i = 0; i < pairs.length; i++) {
					pairs[i] = mPair.get(i);
				}
				String result = HttpUtil.post(HttpUtil.URL_SERVER, pairs);
				Message msg = new Message();
				msg.what = what_ordershow;
				msg.obj = result;
				handler.sendMessage(msg);
			} else if (mWhat == what_shopshow) {
				List<BasicNameValuePair> mPair = new ArrayList<BasicNameValuePair>();
				mPair.add(new BasicNameValuePair("method", "shopinfo"));
				mPair.add(new BasicNameValuePair("shopid", mId));
				BasicNameValuePair[] pairs = new BasicNameValuePair[mPair.size()];
				for (int i = 0; i < pairs.length; i++) {
					pairs[i] = mPair.get(i);
				}
				String result = HttpUtil.post(HttpUtil.URL_SERVER, pairs);
				Message msg = new Message();
				msg.what = what_shopshow;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}
	};
	/**
	 * Shared codes tying together mWhat, the message sent by task and the branch taken in handler.
	 */
	private static int what_ordershow = 1;
	private static int what_shopshow = 2;
	/**
	 * 用请求结果中的店铺名更新标题
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.obj.toString();
			String shopname = "";
			if (msg.what == what_ordershow) {
				try {
					JSONObject obj = new JSONObject(result);
					shopname = obj.getString("shop_name");
					tvTitle.setText(shopname);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (msg.what == what_shopshow) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("code") != 200) {
						return;
					}
					String data = obj.getString("data");
					JSONObject objNext = new JSONObject(data);
					shopname = objNext.getString("shopname");
					tvTitle.setText(shopname);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 选择文件
		if (requestCode == 3105) {
			ValueCallback<Uri> mUploadMessage = chromeClient.getValueCallback();
			if (null == mUploadMessage)
				return;
			// A cancelled pick or a missing intent gives null, so the page's file input still
			// receives an answer.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			Log.d(TAG, "result = " + result);
			mUploadMessage.onReceiveValue(result);
		// 拍照
		} else if (requestCode == 3106) {
			ValueCallback<Uri> mUploadMessage = chromeClient.getValueCallback();
			if (null == mUploadMessage)
				return;
			// The camera returns a thumbnail bitmap in the "data" extra. It is written as JPEG at
			// quality 100 to a file named with the current time in milliseconds plus the suffix,
			// for example "1234camera.jpg".
			if (intent != null && intent.hasExtra("data") && intent.getExtras().get("data") != null) {
				Uri cameraUploadFile = null;
				File sd = getFilesDir();
				long time = System.currentTimeMillis();
				File file = new File(sd, time + CAPTURE_TMP_PIC_FILENAME);
				Bitmap myBitmap = (Bitmap) intent.getExtras().get("data");
				Toast.makeText(this, myBitmap.getHeight() + "---" + myBitmap.getWidth(), 100000);
				FileOutputStream out;
				try {
					out = new FileOutputStream(file);
					myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					cameraUploadFile = Uri.fromFile(file);
					Log.i(TAG, "已经保存");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If writing the file failed, cameraUploadFile is still null and the callback
				// receives null.
				mUploadMessage.onReceiveValue(cameraUploadFile);
			} else {
				mUploadMessage.onReceiveValue(null);
			}
		}
	}

}
