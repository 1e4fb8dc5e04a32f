/*
 * Binds a list of Shop records to list rows, one row per shop, showing its name, monthly sales,
 * starting price, a star image and a closed marker. getView inflates a row only when the list
 * offers no recycled view, and caches that row's child views in a holder stored as the view's tag.
 * A recycled row reuses its holder, and every row is then filled from the shop at its position.
 */
package com.galnelor.diet.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelor.diet.customer.R;
import com.galnelor.diet.customer.model.Shop;

import java.util.ArrayList;

public class SearchShopAdapter extends BaseAdapter {
	private ArrayList<Shop> data = new ArrayList<Shop>();
	private Context context;

	/**
	 * The list passed in is kept by reference, so the caller can change it and call
	 * notifyDataSetChanged to refresh the rows.
	 */
	public SearchShopAdapter(Context context, ArrayList<Shop> list) {
		this.context = context;
		data=list;
	}

	public int getCount() {

		return data.size();
	}

	public Object getItem(int position) {

		return data.get(position);
	}

	public long getItemId(int position) {

		// The row position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		DataList dl;
			// 没有缓存的convertView
			if (convertView == null) {
				dl=new DataList();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.search_shop_item, null);
				dl.image=(ImageView)convertView.findViewById(R.id.image);
				dl.name=(TextView)convertView.findViewById(R.id.name);
				dl.star=(ImageView)convertView.findViewById(R.id.iv_star);
				dl.closed=(ImageView)convertView.findViewById(R.id.iv_closed);
				dl.sale_count=(TextView)convertView.findViewById(R.id.tv_salecount);
				dl.start_price=(TextView)convertView.findViewById(R.id.tv_startprice);
				convertView.setTag(dl);
			} else {
				dl=(DataList) convertView.getTag();
			}
			dl.name.setText(data.get(position).getName());
			// The monthly sale count sits between the words for monthly sales and orders, e.g. a
			// count of 12 shows as 月售12单.
			dl.sale_count.setText("月售"+data.get(position).getMonthSale()+"单");
			dl.start_price.setText(data.get(position).getStartPrice());
			// The point string picks one of six star drawables, "0" through "5" mapping to star0
			// through star5, e.g. "3" shows star3.
			if(data.get(position).getPoint().equals("0")){
				dl.star.setImageDrawable(context.getResources().getDrawable(R.drawable.star0));
			}else{
				if(data.get(position).getPoint().equals("1")){
					dl.star.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
				}else if(data.get(position).getPoint().equals("2")){
					dl.star.setImageDrawable(context.getResources().getDrawable(R.drawable.star2));
				}
				else if(data.get(position).getPoint().equals("3")){
					dl.star.setImageDrawable(context.getResources().getDrawable(R.drawable.star3));
				}
				else if(data.get(position).getPoint().equals("4")){
					dl.star.setImageDrawable(context.getResources().getDrawable(R.drawable.star4));
				}
				else if(data.get(position).getPoint().equals("5")){
					dl.star.setImageDrawable(context.getResources().getDrawable(R.drawable.star5));
				}
			}
			// The closed marker is keyed off the same point value as the stars: "1" makes it
			// visible, any other value hides it.
			if(data.get(position).getPoint().equals("1")){
				dl.closed.setVisibility(View.VISIBLE);
			}else{
				dl.closed.setVisibility(View.GONE);
			}
		return convertView;
	}
	/**
	 * Holds one row's child views, looked up once at inflation and reached again through the
	 * view's tag.
	 */
	private class DataList {
		public ImageView image,star,closed;
		public TextView name,sale_count,start_price;
	}
	
	
}
