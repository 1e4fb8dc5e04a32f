/*
 * Robolectric tests for address search: each saves a city in the preferences, starts the screen,
 * types into the search box and checks the XListView's rows, paging, toasts and what picking an
 * address saves and broadcasts. Typing and each tap idle the main looper so the screen has reacted
 * before the asserts run.
 */
package com.galnelor.diet.customer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelor.diet.customer.R;
import com.galnelor.diet.customer.util.PreferenceUtil;
import com.galnelor.diet.customer.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressSearchActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private AddressSearchActivity start(String city) {
		// Saved before the activity is built, so the screen finds the city when it starts.
		PreferenceUtil.getInstance(app).setString("city", city);
		return Robolectric.buildActivity(AddressSearchActivity.class).setup().visible().get();
	}

	private static void type(AddressSearchActivity activity, String text) {
		((EditText) activity.findViewById(R.id.search_edit)).setText(text);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Addresses listed, without the header and footer rows. */
	private static int rows(XListView list) {
		// XListView always adds a header and a footer row, so the adapter counts two more than the
		// addresses; a list with no adapter yet counts as none.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	private static void tapFooter(XListView list) {
		// The footer is the adapter's last position; its view is the holder, and child 0 is the
		// text row that carries the click listener.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pullUp(XListView list) {
		long now = SystemClock.uptimeMillis();
		// Press at y=300 and release at y=100: 200 px upwards, past XListView's 40 dp threshold.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchesCityPagesAndPicksAnAddress() {
		AddressSearchActivity activity = start("北京");
		XListView list = activity.findViewById(R.id.shoplist);
		type(activity, "小区");
		assertEquals(10, rows(list));
		// Position 1 is the first address, since the header takes position 0.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("知春路1号小区", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("北京市海淀区知春路1号", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());

		// A page holds ten addresses, and the footer tap appends a second page.
		tapFooter(list);
		assertEquals(20, rows(list));
		// Scrolls to the end so the last item is visible, which XListView needs before a pull up
		// loads more.
		list.setSelection(20);
		shadowOf(Looper.getMainLooper()).idle();
		pullUp(list);
		// The third page holds three addresses, and a further pull adds none, so the list stays at
		// 23.
		assertEquals(23, rows(list));
		pullUp(list);
		assertEquals(23, rows(list));

		// Position 2 is the second address; picking it saves its coordinates and address,
		// broadcasts refresh_city and finishes the screen.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		PreferenceUtil prefs = PreferenceUtil.getInstance(app);
		assertEquals("39.952", prefs.getString("lat", ""));
		assertEquals("116.302", prefs.getString("lon", ""));
		assertEquals("北京市海淀区学院路2号", prefs.getString("address", ""));
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals("refresh_city", broadcasts.get(broadcasts.size() - 1).getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newKeywordAfterLoadMoreSearchesFromFirstPage() {
		AddressSearchActivity activity = start("北京");
		XListView list = activity.findViewById(R.id.shoplist);
		type(activity, "小区");
		tapFooter(list);
		type(activity, "知春路");
		// A new keyword starts again at the first page: its five results replace the twenty rows
		// rather than being appended.
		assertEquals(5, rows(list));
	}

	@Test
	public void emptyTextShowsLocationRowThatAsksForLocation() {
		AddressSearchActivity activity = start("北京");
		type(activity, "小区");
		// Text that is only a space counts as empty, so the location row shows in place of the
		// list.
		type(activity, " ");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_loc).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.shoplist).getVisibility());
		// Tapping the location row broadcasts tabaction with type loc and closes the screen.
		activity.findViewById(R.id.ll_loc).performClick();
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		Intent loc = broadcasts.get(broadcasts.size() - 1);
		assertEquals("tabaction", loc.getAction());
		assertEquals("loc", loc.getStringExtra("type"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void keywordElsewhereToastsItsCitiesAndNotFoundKeepsTheList() {
		AddressSearchActivity activity = start("北京");
		XListView list = activity.findViewById(R.id.shoplist);
		type(activity, "外滩");
		// A keyword found only in other cities gives a toast naming them and creates no adapter.
		assertEquals("在上海,广州,找到结果", ShadowToast.getTextOfLatestToast());
		assertNull(list.getAdapter());
		type(activity, "小区");
		Object adapter = list.getAdapter();
		type(activity, "火星");
		// A keyword with no results keeps the same adapter object and the rows already shown.
		assertTrue(adapter == list.getAdapter());
		assertEquals(2, list.getChildCount());
	}

	@Test
	public void withoutCityNothingIsSearched() {
		// With an empty city the search box does nothing: the list stays visible but gets no
		// adapter.
		AddressSearchActivity activity = start("");
		type(activity, "小区");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shoplist).getVisibility());
		assertNull(((XListView) activity.findViewById(R.id.shoplist)).getAdapter());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
