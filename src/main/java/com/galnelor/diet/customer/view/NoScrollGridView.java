/*
 * A GridView whose measured height takes in all its rows.
 */
package com.galnelor.diet.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures to the height of all its cells, so that inside a list row it shows
 * every one of them without scrolling.
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Replaces the height spec with AT_MOST and the largest size a MeasureSpec can carry: the
		// top two bits hold the mode, so the size is Integer.MAX_VALUE >> 2, 536870911 px, and
		// GridView then sizes itself to every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
