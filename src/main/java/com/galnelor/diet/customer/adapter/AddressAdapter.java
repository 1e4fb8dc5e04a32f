/*
 * Supplies rows for a list of address search results, one inflated address_item per Address
 * showing its title and address text; the adapter holds the caller's list itself and never copies
 * it.
 */
package com.galnelor.diet.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnelor.diet.customer.R;
import com.galnelor.diet.customer.model.Address;

import java.util.ArrayList;

/**
 * Adapter for address search results: one row per address with its title and address. The
 * caller's list is kept by reference, so pages it appends show after notifyDataSetChanged.
 */
public class AddressAdapter extends BaseAdapter {
	/**
	 * Read live by getCount and getView, so the rows always follow whatever the caller's list
	 * holds at the time.
	 */
	private ArrayList<Address> data;
	private Context context;

	public AddressAdapter(Context context, ArrayList<Address> list) {
		this.context = context;
		data = list;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled, so both text fields are set on every call and a reused row never keeps
	 * the texts of the address it showed before. The row is inflated with no parent, which is what
	 * the lint suppression covers.
	 */
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(data.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.tv_address)).setText(data.get(position).getAddress());
		return convertView;
	}
}
