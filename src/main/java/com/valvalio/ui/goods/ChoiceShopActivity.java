/*
 * Lists shops in a pull-to-refresh list with refreshing turned off and opens the goods detail
 * screen when a row is tapped. onCreate fills four parallel arrays with six identical rows of
 * fixed icon, name, address and price. initListView then turns each index into a map that
 * SimpleAdapter binds to the row layout.
 */
package com.valvalio.ui.goods;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.SimpleAdapter;

import com.valvalio.pulltorefresh.library.PullToRefreshBase.Mode;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceShopActivity extends UIActivity {
	private int[] images=new int[10];
	private String[] shopeNames=new String[10];
	private String[] addresses=new String[10];
	private String[] price=new String[10];
	private PullToRefreshListView mListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_choice_shop);
		List<Integer> imageList=new ArrayList<Integer>();
		List<String> shopeNameList=new ArrayList<String>();
		List<String> addressList=new ArrayList<String>();
		List<String> priceList=new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			shopeNameList.add("样板车行");
			addressList.add("示范大道88号");
			priceList.add("￥675.00");
			imageList.add(R.drawable.icon);
		}
			// The arrays sized 10 at declaration are replaced by arrays sized to the lists, so the
			// list shows 6 rows, not 10.
			images=new int[imageList.size()];
		
		for (int i = 0; i <imageList.size(); i++) {
			images[i]=imageList.get(i);
		}
		shopeNames=shopeNameList.toArray(new String[imageList.size()]);
		addresses=addressList.toArray(new String[imageList.size()]);
		price=priceList.toArray(new String[imageList.size()]);
			initTitleBar();
		initListView();
	}
	private void initTitleBar(){
		TitleBar titleBar=(TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitle("选择店铺");
		titleBar.setLeftAsBackButton(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				ChoiceShopActivity.this.finish();
			}
		});
	}
	private void initListView() {
		mListView=(PullToRefreshListView)findViewById(R.id.pull_refresh_listview);
		// Mode.DISABLED switches off both pull gestures, leaving a plain scrolling list.
		mListView.setMode(Mode.DISABLED);
		List<Map<String,Object>> data=new ArrayList<Map<String,Object>>();
		Map<String,Object> map;
		// shopeNames, images, addresses and price share one index, so all four must have the same
		// length.
		for (int i = 0; i < shopeNames.length; i++) {
			map=new HashMap<String, Object>();
			map.put("shopeNames", shopeNames[i]);
			map.put("images", images[i]);
			map.put("addresses", addresses[i]);
			map.put("price", price[i]);
			data.add(map);
		}
		// Keys and view ids pair up by position: images goes to logistics_image, shopeNames to
		// shop_name, addresses to address, and price to price.
		mListView.setAdapter(new SimpleAdapter(ChoiceShopActivity.this,
				data, R.layout.choice_shope_list_item, new String[] { "images",
						"shopeNames", "addresses","price" }, new int[] {
						R.id.logistics_image, R.id.shop_name, R.id.address,R.id.price}));
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int index,
					long id) {
				// Every row opens the same detail screen, with null as goNext's second argument;
				// nothing from the tapped row is passed along.
				goNext(GoodDetailsActivity.class, null);
			}

		});
		
	}
}
