/*
 * Wraps a ListView with a refresh header and a load-more footer and turns vertical drags into
 * refresh and load-more callbacks. dispatchTouchEvent notes where a press starts and, on release,
 * measures the drag in dp against a threshold, then shows the header or changes the footer text
 * and tells the listener. Hiding the header again and restoring the footer label are left to the
 * caller, through stopRefresh and stopLoadMore, once its data has arrived.
 */
package com.galnelor.diet.customer.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a refresh header row and a load-more footer row. Pulling down from the top
 * calls onRefresh while pull refresh is enabled; pulling up once the last item shows, or
 * tapping the footer, calls onLoadMore while pull load is enabled, even once the footer is
 * hidden. The header row is always there, so item positions start at 1.
 */
public class XListView extends ListView {
	/**
	 * Minimum drag, in dp, for a release to count as a pull in either direction.
	 */
	private static final int PULL_DELTA_DP = 40;
	private TextView mHeaderView;
	private TextView mFooterView;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh = true;
	/**
	 * Off by default: the footer starts hidden and pulling up does nothing until
	 * setPullLoadEnable(true).
	 */
	private boolean mEnablePullLoad = false;
	/**
	 * Y of the last ACTION_DOWN in pixels; the release point is measured against it.
	 */
	private float mDownY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = addRow(context, true);
		mHeaderView.setText("正在刷新...");
		mFooterView = addRow(context, false);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/**
	 * A hidden text row in a holder of its own, so that a hidden row takes no height.
	 */
	private TextView addRow(Context context, boolean header) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		// 48 dp in pixels, for example 96 px at density 2.
		row.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
		row.setVisibility(GONE);
		LinearLayout holder = new LinearLayout(context);
		holder.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (header) {
			// Added as not selectable, so tapping the holder is no item click; the footer reacts
			// only through its text row's own click listener.
			addHeaderView(holder, null, false);
		} else {
			addFooterView(holder, null, false);
		}
		return row;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Also puts back the idle footer label, so a load cut short by turning loading off and on
		// again doesn't keep showing the loading text.
		stopLoadMore();
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void stopRefresh() {
		mHeaderView.setVisibility(GONE);
	}

	public void stopLoadMore() {
		mFooterView.setText("查看更多");
	}

	public void hideFootView() {
		mFooterView.setVisibility(GONE);
	}

	private void startLoadMore() {
		mFooterView.setText("加载中...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Drag in dp, negative when the finger moved up; a press at y=300 released at y=100 is
			// -200 px, or -200 dp at density 1, well past -40.
			float deltaY = (ev.getY() - mDownY) / getResources().getDisplayMetrics().density;
			// Refresh is tested first, so a long pull down at the top never also loads more.
			if (deltaY > PULL_DELTA_DP && mEnablePullRefresh && getFirstVisiblePosition() == 0) {
				mHeaderView.setVisibility(VISIBLE);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (-deltaY > PULL_DELTA_DP && mEnablePullLoad
					&& getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
				// With N items the list counts N + 2 rows (header at 0, items at 1..N, footer at N
				// + 1), so the condition above needs position N, the last item, on screen.
				startLoadMore();
			}
		}
		// Always passed on, so the list still scrolls and its rows still take taps whatever the
		// pull started.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Told when the list is pulled down to refresh or asks for more items.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
