/*
 * Supplies the cells of a shop's product grid from the product list it is given, setting each
 * cell's text to the product's name.
 */
package com.galnelor.diet.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnelor.diet.customer.R;
import com.galnelor.diet.customer.model.Product;

import java.util.ArrayList;

/**
 * Adapter for a shop's product grid: one cell per product, showing its name. A shop without a
 * product list shows an empty grid.
 */
public class ProductAdapter extends BaseAdapter {
	private ArrayList<Product> data;
	private Context context;

	public ProductAdapter(Context context, ArrayList<Product> list) {
		this.context = context;
		data = list;
	}

	public int getCount() {
		// A null list counts as zero cells, so getItem and getView, which index data directly, are
		// never asked for a position.
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent but not attached, so the grid supplies the layout
			// params; the root of product_item is cast to a TextView below, so it must be one.
			convertView = LayoutInflater.from(context).inflate(R.layout.product_item, parent, false);
		}
		((TextView) convertView).setText(data.get(position).getName());
		return convertView;
	}
}
