/*
 * Binds Shop records to list rows that add a product grid, a distance and an address to the shop
 * fields. Each inflated row gets a holder in its tag and a click listener on its grid. Every bind
 * sets a new ProductAdapter for the shop's products and stores the row position in the grid's tag,
 * which the listener reads back to find the shop. Clicking a product opens CommonWebActivity on a
 * product page. The saved "lat" and "lon" preferences are read into loclat and loclon at
 * construction and again by chanageDistance.
 */
package com.galnelor.diet.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelor.diet.customer.R;
import com.galnelor.diet.customer.model.Product;
import com.galnelor.diet.customer.model.Shop;
import com.galnelor.diet.customer.ui.CommonWebActivity;
import com.galnelor.diet.customer.util.ImageLoaderUtil;
import com.galnelor.diet.customer.util.PreferenceUtil;
import com.galnelor.diet.customer.view.NoScrollGridView;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {
	private ArrayList<Shop> data = new ArrayList<Shop>();
	private Context context;
	private ProductAdapter mProductAdapter;
	/**
	 * Both start at 0.00 and keep that value while no coordinate has been saved.
	 */
	private Double loclat=0.00,loclon=0.00;
	public ShopListAdapter(Context context, ArrayList<Shop> list) {
		this.context = context;
		data=list;
		// An empty preference string keeps the default, while a non-empty value that is not a
		// number makes parseDouble throw NumberFormatException.
		String latstr=PreferenceUtil.getInstance(context).getString("lat", "");
		if(!latstr.equals("")){
			loclat=Double.parseDouble(latstr);
		}
		String lonstr=PreferenceUtil.getInstance(context).getString("lon", "");
		if(!lonstr.equals("")){
			loclon=Double.parseDouble(lonstr);
		}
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

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		DataList dl;
			// 没有缓存的convertView
			if (convertView == null) {
				dl=new DataList();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.shop_item, null);
				dl.image=(ImageView)convertView.findViewById(R.id.image);
				dl.name=(TextView)convertView.findViewById(R.id.name);
				dl.star=(ImageView)convertView.findViewById(R.id.iv_star);
				dl.closed=(ImageView)convertView.findViewById(R.id.iv_closed);
				dl.sale_count=(TextView)convertView.findViewById(R.id.tv_salecount);
				dl.start_price=(TextView)convertView.findViewById(R.id.tv_startprice);
				dl.distance=(TextView)convertView.findViewById(R.id.distance);
				dl.address=(TextView)convertView.findViewById(R.id.tv_address);
				dl.gv_product=(NoScrollGridView)convertView.findViewById(R.id.gv_product);
				// The listener is created once per inflated row and outlives later rebinds, so it
				// cannot rely on the bind's position and reads the grid's tag instead.
				dl.gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View v,
							int position, long id) {
						Intent mIntent = new Intent(context, CommonWebActivity.class);
						Bundle bundle = new Bundle();
						// the grid's tag holds the shop's row position
						int index=(Integer) adapter.getTag();
						Shop shop=data.get(index);
						Log.e("hjq", shop.getName());
						// A click does nothing when the shop has no products; otherwise the grid
						// position indexes the same product list the grid's adapter was given.
						if(shop.getProductList()!=null&&shop.getProductList().size()>0){
							Product product=shop.getProductList().get(position);
							// The product id is appended to a fixed page URL, and the URL goes to
							// the web activity with the product name as its title.
							String url="http://u.shop.example/index.php?ctrl=wxsite&action=foodshow&id="+product.getId();
							bundle.putString("url", url);
							bundle.putString("title", product.getName());
							mIntent.putExtras(bundle);
							context.startActivity(mIntent);
						}
					}
				});
				convertView.setTag(dl);
			} else {
				dl=(DataList) convertView.getTag();
			}
			ImageLoaderUtil.displayImage(data.get(position).getImage(), dl.image, context);
			String name=data.get(position).getName();
			// Names longer than 8 characters are cut to their first 8, e.g. a 10-character name
			// loses its last 2.
			if(name.length()>8){
				name=name.substring(0, 8);
			}
			dl.name.setText(name);
			dl.sale_count.setText("月售"+data.get(position).getMonthSale()+"单");
			dl.start_price.setText("起送价￥"+data.get(position).getStartPrice());
			// The stored distance is divided by 1000 and shown with two decimals plus "km", e.g.
			// 1234 becomes 1.23km.
			Double dis=Double.valueOf(data.get(position).getTemp_distance())/1000;
			dl.distance.setText(String.format("%.2f", dis)+"km");
			dl.address.setText(data.get(position).getAddress());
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
			if(data.get(position).getPoint().equals("1")){
				dl.closed.setVisibility(View.VISIBLE);
			}else{
				dl.closed.setVisibility(View.GONE);
			}
			// A fresh adapter on each bind makes a recycled grid show this shop's products rather
			// than the previous row's.
			mProductAdapter = new ProductAdapter(context,data.get(position).getProductList());
			dl.gv_product.setAdapter(mProductAdapter);
			// The tag is set on every bind so the grid's click listener finds the shop now shown
			// in this row.
			dl.gv_product.setTag(position);
		return convertView;
	}
	
	/**
	 * Rereads the saved coordinates, e.g. after a new address has been picked, and redraws all
	 * rows.
	 */
	public void chanageDistance(){
		String latstr=PreferenceUtil.getInstance(context).getString("lat", "");
		if(!latstr.equals("")){
			loclat=Double.parseDouble(latstr);
		}
		String lonstr=PreferenceUtil.getInstance(context).getString("lon", "");
		if(!lonstr.equals("")){
			loclon=Double.parseDouble(lonstr);
		}
		notifyDataSetChanged();
	}
	
	private class DataList {
		public ImageView image,star,closed;
		public TextView name,sale_count,start_price,distance,address;
		public NoScrollGridView gv_product;
	}
	
	
}
