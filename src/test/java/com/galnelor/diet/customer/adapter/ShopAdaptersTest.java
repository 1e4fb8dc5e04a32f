/*
 * Robolectric tests for the two shop list adapters: they lay rows out in a real ListView and check
 * the texts, star image, closed marker, shop image, product taps and row reuse that each adapter
 * produces. Both tests share one two-shop fixture, where the first shop has two products and the
 * second has none.
 */
package com.galnelor.diet.customer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelor.diet.customer.R;
import com.galnelor.diet.customer.model.Product;
import com.galnelor.diet.customer.model.Shop;
import com.galnelor.diet.customer.ui.CommonWebActivity;
import com.galnelor.diet.customer.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShopAdaptersTest {

	private static ArrayList<Shop> shops(String image) {
		// The first shop has a rating of "1" and a distance of "1534", and the second has "4",
		// "800" and a null product list, so the tests cover two star images, a distance under a
		// kilometre and a shop with no products.
		ArrayList<Product> products = new ArrayList<Product>(Arrays.asList(new Product("31", "炸酱面"), new Product("32", "豆汁")));
		return new ArrayList<Shop>(Arrays.asList(
				new Shop("老北京炸酱面海淀总店", "120", "20", "1", image, "1534", "海淀路1号", products),
				new Shop("川味小厨", "35", "15", "4", image, "800", "学院路2号", null)));
	}

	private static ListView list(Activity activity, android.widget.ListAdapter adapter) {
		ListView list = new ListView(activity);
		activity.setContentView(list);
		list.setAdapter(adapter);
		// Runs the pending main-thread work so the list lays out and getChildAt returns rows.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int pixel(Drawable drawable) {
		// Compares drawables by their top-left pixel, which assumes both are BitmapDrawables.
		return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
	}

	private static int starColor(View row) {
		return pixel(((ImageView) row.findViewById(R.id.iv_star)).getDrawable());
	}

	@Test
	public void shopListRowsShowShopsAndOpenProducts() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
		File png = new File(activity.getCacheDir(), "shop.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PreferenceUtil.getInstance(activity).setString("lat", "39.95");
		ShopListAdapter adapter = new ShopListAdapter(activity, shops("file://" + png.getPath()));
		ListView list = list(activity, adapter);

		View row = list.getChildAt(0);
		// The shop name is expected cut to its first eight characters.
		assertEquals("老北京炸酱面海淀", text(row, R.id.name));
		assertEquals("月售120单", text(row, R.id.tv_salecount));
		assertEquals("起送价￥20", text(row, R.id.tv_startprice));
		// Metres divided by 1000 and shown with two decimals: 1534 gives 1.53km here, and 800
		// gives 0.80km below.
		assertEquals("1.53km", text(row, R.id.distance));
		assertEquals("海淀路1号", text(row, R.id.tv_address));
		assertEquals(pixel(activity.getDrawable(R.drawable.star1)), starColor(row));
		// The first shop shows the closed marker and the second doesn't, so the reuse check at the
		// end starts from a row whose marker is visible.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_closed).getVisibility());
		View second = list.getChildAt(1);
		assertEquals(pixel(activity.getDrawable(R.drawable.star4)), starColor(second));
		assertEquals(View.GONE, second.findViewById(R.id.iv_closed).getVisibility());
		assertEquals("0.80km", text(second, R.id.distance));

		ImageView image = row.findViewById(R.id.image);
		// The image arrives from another thread and is posted back, so this polls up to 500 times
		// 10 ms, idling the main looper each time.
		for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(image.getDrawable() != null);

		GridView grid = row.findViewById(R.id.gv_product);
		// The shop's two products become two grid cells.
		assertEquals(2, grid.getChildCount());
		assertEquals("豆汁", ((TextView) grid.getChildAt(1)).getText().toString());
		// Tapping the second product must open CommonWebActivity on the detail page for id 32,
		// with the product's name as title.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent product = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("http://u.shop.example/index.php?ctrl=wxsite&action=foodshow&id=32", product.getStringExtra("url"));
		assertEquals("豆汁", product.getStringExtra("title"));

		// Array cell so the anonymous observer can record that it was called.
		final boolean[] redrawn = { false };
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				redrawn[0] = true;
			}
		});
		PreferenceUtil.getInstance(activity).setString("lon", "116.30");
		// chanageDistance must notify the data set observers so the rows are redrawn.
		adapter.chanageDistance();
		assertTrue(redrawn[0]);
		// a row that showed the closed marker, reused for an open shop
		assertEquals(View.GONE, adapter.getView(1, row, list).findViewById(R.id.iv_closed).getVisibility());
	}

	@Test
	public void searchRowsShowShops() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
		ListView list = list(activity, new SearchShopAdapter(activity, shops("")));
		View row = list.getChildAt(1);
		assertEquals("川味小厨", text(row, R.id.name));
		assertEquals("月售35单", text(row, R.id.tv_salecount));
		// The search adapter shows the start price as the bare number, unlike the shop list row.
		assertEquals("15", text(row, R.id.tv_startprice));
		assertEquals(pixel(activity.getDrawable(R.drawable.star4)), starColor(row));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_closed).getVisibility());
		// Passes the first row, which shows the closed marker, back as convertView for the open
		// shop, to check that the adapter hides the marker again.
		View reused = list.getAdapter().getView(1, list.getChildAt(0), list);
		assertEquals(View.GONE, reused.findViewById(R.id.iv_closed).getVisibility());
	}
}
