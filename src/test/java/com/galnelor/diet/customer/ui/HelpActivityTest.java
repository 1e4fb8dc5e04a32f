/*
 * Checks that the help screen loads the help index and how its WebViewClient routes links: each
 * help detail id opens CommonWebActivity with the url unchanged and the title set for that id,
 * while other pages of the site load in place.
 */
package com.galnelor.diet.customer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnelor.diet.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void loadsHelpAndOpensEachDetailUnderItsTitle() {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertEquals("http://help.site-docs.example/index.php/Home/Index/help", shadowOf(webView).getLastLoadedUrl());

		// Pairs of help detail id and the title expected for it, read two at a time below.
		String[] titles = { "7", "订单支付", "8", "配送说明", "10", "退货说明", "11", "联系我们", "12", "下单流程",
				"13", "支付方式", "14", "网站介绍", "15", "物流服务", "16", "商家加盟指引", "17", "送餐员加盟指引",
				"18", "配送员招聘" };
		for (int i = 0; i < titles.length; i += 2) {
			String url = "http://help.site-docs.example/index.php/Home/Index/help_details/id/" + titles[i] + ".html";
			client.shouldOverrideUrlLoading(webView, url);
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(CommonWebActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(url, detail.getStringExtra("url"));
			// The title comes from the id in the link, so each id must map to its own entry in the
			// table.
			assertEquals(titles[i + 1], detail.getStringExtra("title"));
		}
		client.shouldOverrideUrlLoading(webView, "http://help.site-docs.example/index.php/Home/Index/about");
		assertEquals("http://help.site-docs.example/index.php/Home/Index/about", shadowOf(webView).getLastLoadedUrl());
	}
}
