/*
 * Lets the user type a place keyword and pick a matching address from a paged Baidu POI search
 * within a city. Each text change clears the list, resets the page to 0 and calls onSearch, which
 * sends a request only when the trimmed keyword and the saved "city" preference are both
 * non-empty. onGetPoiResult replaces the list for page 0 and appends for later pages, and
 * onLoadMore asks for the next page while pageTotalNum allows. Picking a row saves its coordinates
 * and address to preferences and broadcasts "refresh_city". The location row instead broadcasts
 * "tabaction" with type "loc".
 */
package com.galnelor.diet.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.galnelor.diet.customer.R;
import com.galnelor.diet.customer.adapter.AddressAdapter;
import com.galnelor.diet.customer.model.Address;
import com.galnelor.diet.customer.util.PreferenceUtil;
import com.galnelor.diet.customer.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchActivity extends BaseActivity implements View.OnClickListener,OnGetPoiSearchResultListener,OnGetSuggestionResultListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	private ImageView iv_back;
	private EditText searchEdit;
	private LinearLayout ll_loc;
	private XListView shoplist;
	private ArrayList<Address> list = new ArrayList<Address>();
	private AddressAdapter mAdapter;
	/**
	 * The last trimmed keyword sent to the search.
	 */
	private String str="";
	private PoiSearch mPoiSearch = null;
	/**
	 * Zero-based page being asked for; 0 means a new search whose results replace the list.
	 */
	private int load_Index = 0;
	/**
	 * Page count from the last successful result, which onLoadMore uses to decide whether another
	 * page exists.
	 */
	private int pageTotalNum=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_search);
		// 初始化搜索模块，注册搜索事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		initView();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		mPoiSearch.destroy();//释放PoiSearch
		super.onDestroy();
	}
	
	private void initView(){
		iv_back=(ImageView)findViewById(R.id.back);
		searchEdit=(EditText)findViewById(R.id.search_edit);
		ll_loc=(LinearLayout)findViewById(R.id.ll_loc);
		shoplist=(XListView)findViewById(R.id.shoplist);
		iv_back.setOnClickListener(this);
		ll_loc.setOnClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);
		shoplist.setOnItemClickListener(this);
		// Only load more is used for paging; the first page comes from typing, so pull-to-refresh
		// stays off.
		shoplist.setPullLoadEnable(true);
		shoplist.setPullRefreshEnable(false);
		shoplist.setXListViewListener(this);
	}
	
	/**
	 * Maps each POI to an Address, turning its coordinates into strings. Any POI that throws, such
	 * as one with no location, is skipped, so 10 POIs with one lacking a location give 9
	 * addresses.
	 */
	private ArrayList<Address> getAddressListData(List<PoiInfo> poiList) {
		ArrayList<Address> addrs = new ArrayList<Address>();
		for (int i = 0; i < poiList.size(); i++) {
			try {
				String title = poiList.get(i).name;
				String address = poiList.get(i).address;
				String lng = String.valueOf(poiList.get(i).location.longitude);
				String lat = String.valueOf(poiList.get(i).location.latitude);
				addrs.add(new Address(title, address, lng, lat));
			} catch (Exception e) {
			}

		}
		return addrs;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
			
	private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
		}

		// Every keystroke restarts the search from page 0, clearing the results of the older
		// keyword first.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d("TAG", "onTextChanged--------------->");
			list.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			load_Index = 0;
			onSearch();
		}

	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ll_loc:
			// Asks a receiver of "tabaction" to handle the "loc" request, then closes this screen.
			Intent intent = new Intent("tabaction");
			intent.putExtra("type", "loc");
			sendBroadcast(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 开始百度地图检索
	 */
	private void onSearch() {
		str = searchEdit.getText().toString().trim();
		// An empty keyword hides the results and shows the location row instead.
		if (!str.equals("") && str.length() != 0) {
			ll_loc.setVisibility(View.GONE);
			shoplist.setVisibility(View.VISIBLE);
			String city = PreferenceUtil.getInstance(this).getString("city", "");
			// Without a saved city no request is sent, so the list stays as it was cleared.
			if (!city.equals("") && city.length() != 0) {
				// 请求百度poi 函数
				mPoiSearch.searchInCity((new PoiCitySearchOption())
						.city(city)
				        .keyword(str)
				        .pageNum(load_Index));
			}
		} else {
			ll_loc.setVisibility(View.VISIBLE);
			shoplist.setVisibility(View.GONE);
		}
	}
	
	@Override
    public void onGetSuggestionResult(SuggestionResult res) {
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
    }
	
	public void onGetPoiDetailResult(PoiDetailResult result) {
        //获取Place详情页检索结果
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "成功，查看详情页面", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		
		closeLoadingDialog();
		// A null or not-found result leaves the current list and adapter as they were. A load-more
		// page that fails stops the footer and is asked for again on the next load more.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			if (load_Index > 0) {
				load_Index--;
				shoplist.stopLoadMore();
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 取得结果
			// result.getAllPoi() 获得poi内信息 指向一个Arraylist<PoiInfo>
			// result.getTotalPageNum() 获取检索的总页数
			List<PoiInfo> poiList = result.getAllPoi();
			// pageTotalNum is refreshed from each successful result before the paging branch is
			// chosen.
			pageTotalNum = result.getTotalPageNum();
			if (load_Index > 0) {
				// An empty later page means there is no more data, so a toast is shown and the
				// footer hidden.
				if (poiList.size() == 0) {
					Log.i("hjq", "result==null");
					this.showShortToast("没有数据了");
					shoplist.stopLoadMore();
					shoplist.hideFootView();
				} else {
					// 不为空的话
					list.addAll(getAddressListData(poiList));
					mAdapter.notifyDataSetChanged();
					shoplist.stopLoadMore();
					shoplist.hideFootView();
				}
			} else {
				// 刷新数据
				shoplist.stopRefresh();
				// Page 0 builds a new list object, so a new adapter is made for it, because the
				// old adapter would keep showing the old list.
				list = getAddressListData(poiList);
				if(list.size()==0){
					shoplist.hideFootView();
				}
				mAdapter = new AddressAdapter(this, list);
				shoplist.setAdapter(mAdapter);
				shoplist.setVisibility(View.VISIBLE);
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Builds one toast naming every suggested city, e.g. cities A and B give 在A,B,找到结果.
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onLoadMore() {
		// Pages are zero-based. With pageTotalNum 3, index 2 is the last page because 2+1<3 is
		// false, so the footer stops instead of asking for page 3.
		if(load_Index+1<pageTotalNum){
			load_Index++;
			onSearch();
		}else{
			shoplist.stopLoadMore();
			shoplist.hideFootView();
		}
	}

	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// the list has a header row, so item positions start at 1
		Address addr = list.get(position-1);
		// Coordinates are saved as strings under the same "lat" and "lon" keys that
		// ShopListAdapter parses.
		PreferenceUtil.getInstance(this).setString("lat", "" + addr.getLat());
		PreferenceUtil.getInstance(this).setString("lon", "" + addr.getLng());
		PreferenceUtil.getInstance(this).setString("address","" + addr.getAddress());
		// Tells receivers of "refresh_city" to reload with the new location before this screen
		// closes.
		sendBroadcast(new Intent("refresh_city"));
		finish();
	}
}
