/*
 * Test activity whose whole content is a Tab view built from maps with the keys title and content.
 * Each page holds a plain TextView.
 */
package com.valvalio.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.valvalio.comm.Tab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInfoActivity extends Activity {
	Tab tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tab = new Tab(this);
		// setContent is given the data before the Tab becomes the content view.
		tab.setContent(fillData());
		setContentView(tab);
	}

	/**
	 * Only the first two text views are put into maps, so the returned list has two entries,
	 * titled and filled in that order.
	 */
	List<Map<String, Object>> fillData() {
		TextView tv1 = new TextView(this);
		tv1.setText("1");
		TextView tv2 = new TextView(this);
		tv2.setText("12");
		TextView tv3 = new TextView(this);
		tv3.setText("13");
		TextView tv4 = new TextView(this);
		tv4.setText("14");

		List<Map<String, Object>> mMainTabList = new ArrayList<Map<String, Object>>();

		Map<String, Object> homeTab = new HashMap<String, Object>();
		homeTab.put("title", "全部");
		homeTab.put("content", tv1);
		mMainTabList.add(homeTab);

		Map<String, Object> cartTab = new HashMap<String, Object>();
		cartTab.put("title", "待写卡");
		cartTab.put("content", tv2);
		mMainTabList.add(cartTab);

		return mMainTabList;
	}

}
