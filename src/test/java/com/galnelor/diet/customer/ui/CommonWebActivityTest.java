/*
 * Robolectric tests for the web screen that opens the url and title passed in its intent. They
 * call its WebViewClient and WebChromeClient by hand to check which links open a new screen and
 * which load in place, which pages get a right-hand button, how the title follows the shop API and
 * how file inputs are answered. The title test runs ShopApiServer on a local port to answer its
 * lookups.
 */
package com.galnelor.diet.customer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.galnelor.diet.customer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
	/**
	 * Base of every page url these tests load.
	 */
	private static final String PORTAL = "http://u.shop-portal.example";

	private static CommonWebActivity start(String url, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
				.putExtra("url", url).putExtra("title", title);
		return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
	}

	@Test
	public void showsUrlUnderTitleAndRoutesLinks() {
		// A page with no special rules: the title comes from the intent, the url loads as given
		// and no right-hand button shows.
		CommonWebActivity activity = start(PORTAL + "/wxsite/myaccount", "我的账户");
		WebView webView = activity.findViewById(R.id.webView);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertEquals("我的账户", title(activity));
		assertEquals(PORTAL + "/wxsite/myaccount", shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.GONE, activity.findViewById(R.id.right_btn).getVisibility());

		// A product detail link opens a new screen titled 详情 instead of loading in this one.
		client.shouldOverrideUrlLoading(webView, PORTAL + "/wxsite/foodshow/id/5");
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PORTAL + "/wxsite/foodshow/id/5", detail.getStringExtra("url"));
		assertEquals("详情", detail.getStringExtra("title"));
		// The add-card link also opens a new screen, while the card list and address pages load in
		// the same WebView.
		client.shouldOverrideUrlLoading(webView, PORTAL + "/member/addcard");
		assertEquals("添加银行卡", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
		client.shouldOverrideUrlLoading(webView, PORTAL + "/member/cardlist");
		assertEquals(PORTAL + "/member/cardlist", shadowOf(webView).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(webView, PORTAL + "/wxsite/address");
		assertEquals(PORTAL + "/wxsite/address", shadowOf(webView).getLastLoadedUrl());
		// The reload button reloads the WebView exactly once.
		activity.findViewById(R.id.iv_reload).performClick();
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void accountPagesGetRightButton() {
		// Each row holds a page path, the expected button label and the balance log path that the
		// button opens.
		String[][] pages = { { "/wxsite/memcard", "现金余额明细", "/wxsite/costlog/type/2" },
				{ "/wxsite/memcard_xf", "消费余额明细", "/wxsite/costlog/type/3" } };
		for (String[] page : pages) {
			CommonWebActivity activity = start(PORTAL + page[0], "");
			Button right = activity.findViewById(R.id.right_btn);
			assertEquals(View.VISIBLE, right.getVisibility());
			// On these pages the right-hand button takes the place of the reload button.
			assertEquals(View.GONE, activity.findViewById(R.id.iv_reload).getVisibility());
			assertEquals(page[1], right.getText().toString());
			right.performClick();
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(PORTAL + page[2], detail.getStringExtra("url"));
			assertEquals("余额明细", detail.getStringExtra("title"));
		}

		CommonWebActivity addCard = start(PORTAL + "/member/addcard", "添加银行卡");
		Button right = addCard.findViewById(R.id.right_btn);
		assertEquals("我的银行卡", right.getText().toString());
		// On the add-card page the button closes the screen instead of opening another.
		right.performClick();
		assertTrue(addCard.isFinishing());
		addCard = start(PORTAL + "/member/addcard", "添加银行卡");
		WebView webView = addCard.findViewById(R.id.webView);
		// From the add-card page, going to the card list also finishes the screen, though on other
		// pages that link loads in place.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PORTAL + "/member/cardlist");
		assertTrue(addCard.isFinishing());
	}

	/** Finishes a page load and waits for the title lookup that it starts to answer. */
	private static void finishPage(WebView webView, String url) throws InterruptedException {
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		// Waits up to 500 × 10 ms for the main looper to get a task, the answer posted back by the
		// lookup, and then runs it.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void titleBecomesShopNameFromServer() throws Exception {
		// Serves the API on port 18089; it is stopped in finally so the port is freed even when an
		// assert fails.
		HttpServer server = ShopApiServer.start(18089);
		try {
			CommonWebActivity activity = start(PORTAL + "/wxsite/order", "订单");
			WebView webView = activity.findViewById(R.id.webView);
			// The url passed to onPageFinished picks the lookup: an order page is expected to give
			// the name of its shop.
			finishPage(webView, PORTAL + "/wxsite/ordershow/orderid/1001");
			assertEquals("老北京炸酱面", title(activity));
			finishPage(webView, PORTAL + "/wxsite/shopshow/typelx/wm/id/12");
			assertEquals("川味小厨", title(activity));
			// An unknown shop id or order id leaves the title as it was.
			finishPage(webView, PORTAL + "/wxsite/shopshow/typelx/wm/id/99");
			assertEquals("川味小厨", title(activity));
			finishPage(webView, PORTAL + "/wxsite/ordershow/orderid/9999");
			assertEquals("川味小厨", title(activity));
		} finally {
			server.stop(0);
		}
	}

	private static WebChromeClient.FileChooserParams chooser(final boolean capture) {
		// Fixed FileChooserParams for an image input; only whether capture is asked for varies,
		// and the other values are null.
		return new WebChromeClient.FileChooserParams() {
			public int getMode() {
				return MODE_OPEN;
			}

			public String[] getAcceptTypes() {
				return new String[] { "image/*" };
			}

			public boolean isCaptureEnabled() {
				return capture;
			}

			public CharSequence getTitle() {
				return null;
			}

			public String getFilenameHint() {
				return null;
			}

			public Intent createIntent() {
				return null;
			}
		};
	}

	@Test
	public void fileInputGetsPickedOrCameraPicture() throws Exception {
		CommonWebActivity activity = start(PORTAL + "/wxsite/myaccount", "我的账户");
		WebView webView = activity.findViewById(R.id.webView);
		WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
		ShadowActivity shadowActivity = shadowOf(activity);
		// One-element holder that the page's callback fills, so each answer can be checked
		// afterwards.
		final Uri[][] received = new Uri[1][];
		ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
			public void onReceiveValue(Uri[] value) {
				received[0] = value;
			}
		};

		chrome.onShowFileChooser(webView, page, chooser(false));
		ShadowActivity.IntentForResult pick = shadowActivity.getNextStartedActivityForResult();
		// Without capture the screen asks for content with request code 3105 and hands the picked
		// Uri back in a one-element array.
		assertEquals(3105, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowActivity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(new Uri[] { picked }, received[0]);
		chrome.onShowFileChooser(webView, page, chooser(false));
		pick = shadowActivity.getNextStartedActivityForResult();
		// A cancel must still call back, with null; received[0] held a Uri before, so the
		// assertNull proves that the callback ran.
		shadowActivity.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(received[0]);

		chrome.onShowFileChooser(webView, page, chooser(true));
		ShadowActivity.IntentForResult camera = shadowActivity.getNextStartedActivityForResult();
		// With capture the camera is opened with request code 3106.
		assertEquals(3106, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		// The photo comes back as a bitmap in the data extra, and the screen must save it in its
		// files directory and pass that file's Uri.
		shadowActivity.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		File saved = new File(received[0][0].getPath());
		assertEquals(activity.getFilesDir(), saved.getParentFile());
		InputStream in = new FileInputStream(saved);
		byte[] magic = new byte[2];
		in.read(magic);
		in.close();
		// FF D8 is the JPEG start-of-image marker, so the saved file is a JPEG.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, magic);

		chrome.onShowFileChooser(webView, page, chooser(true));
		camera = shadowActivity.getNextStartedActivityForResult();
		// Cancelling the camera also answers null, after the previous answer had left a Uri there.
		shadowActivity.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertNull(received[0]);
	}
}
