/*
 * Robolectric tests of OrderMainActivity, the launcher screen whose web view shows the order page.
 * The first test drives the activity's WebViewClient by hand and checks how each link is routed: a
 * tab broadcast, a new CommonWebActivity, or a load in place. It also checks that a REFRESH_ORDER
 * broadcast brings back the order page and that the reload view reloads. The second test checks
 * when resuming reloads the page.
 */
package com.galnelor.diet.customer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnelor.diet.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderMainActivityTest {
	private static final String ORDER_URL = "http://u.shop-portal.example/wxsite/order";

	@Test
	public void launcherLoadsOrderPageAndRoutesItsLinks() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launch intent must resolve to OrderMainActivity, and the same intent is
		// then used to build it.
		assertEquals(OrderMainActivity.class.getName(), launch.getComponent().getClassName());
		OrderMainActivity activity = Robolectric.buildActivity(OrderMainActivity.class, launch).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		ShadowWebView shadowWebView = shadowOf(webView);
		WebViewClient client = shadowWebView.getWebViewClient();
		assertEquals(ORDER_URL, shadowWebView.getLastLoadedUrl());
		assertTrue(webView.getSettings().getUserAgentString().endsWith(" Jiankang/1.0"));

		client.shouldOverrideUrlLoading(webView, "http://u.shop-portal.example/wxsite/login");
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// Every broadcast sent so far stays in the shadow's list, so the newest one is the one the
		// login link caused.
		Intent tab = broadcasts.get(broadcasts.size() - 1);
		assertEquals("tabaction", tab.getAction());
		assertEquals("tab", tab.getStringExtra("type"));
		assertEquals(3, tab.getIntExtra("index", 0));

		String orderShow = "http://u.shop-portal.example/wxsite/ordershow/orderid/1001";
		client.shouldOverrideUrlLoading(webView, orderShow);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
		// An order detail link is not loaded in place: it starts CommonWebActivity carrying the
		// full link.
		assertEquals(orderShow, started.getStringExtra("url"));

		client.shouldOverrideUrlLoading(webView, "http://u.shop-portal.example/wxsite/member");
		// Showing the member page first lets the check below tell that the broadcast really
		// brought back the order page.
		assertEquals("http://u.shop-portal.example/wxsite/member", shadowWebView.getLastLoadedUrl());
		app.sendBroadcast(new Intent(OrderMainActivity.REFRESH_ORDER));
		// The broadcast reaches its receiver only when the paused main looper runs, so the looper
		// is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ORDER_URL, shadowWebView.getLastLoadedUrl());

		activity.findViewById(R.id.iv_reload).performClick();
		assertEquals(1, shadowWebView.getReloadInvocations());
	}

	@Test
	public void resumeReloadsOrderPageOnlyUntilOneHasFinished() {
		OrderMainActivity activity = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.shouldOverrideUrlLoading(webView, "http://u.shop-portal.example/wxsite/member");
		// No page has finished yet, so resuming replaces the member page with the order page.
		activity.onResume();
		assertEquals(ORDER_URL, shadowOf(webView).getLastLoadedUrl());

		client.onPageFinished(webView, ORDER_URL);
		client.shouldOverrideUrlLoading(webView, "http://u.shop-portal.example/wxsite/member");
		activity.onResume();
		// Once a page has finished, resuming leaves whatever page is shown.
		assertEquals("http://u.shop-portal.example/wxsite/member", shadowOf(webView).getLastLoadedUrl());
	}
}
