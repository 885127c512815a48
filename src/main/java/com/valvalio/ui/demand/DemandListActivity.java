/*
 * Shows two tabs of demand lists, each backed by its own DemandListFragment, and fills a tab's
 * list only when that tab is tapped while its list is empty. initContentData creates both
 * fragments and passes them with their titles to TabFragment. The tab listener then calls search
 * with a status string for the tapped tab, and onResume selects the first tab on the first resume
 * only.
 */
package com.valvalio.ui.demand;

import android.os.Bundle;
import android.view.View;

import com.valvalio.comm.TabFragment;
import com.valvalio.fragment.DemandListFragment;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemandListActivity extends UIActivity {
	private TabFragment mTab;
	private DemandListFragment mFragment1;// 需求报价中列表
	private DemandListFragment mFragment2;// 需求已关闭列表
	/**
	 * Guards onResume so returning to this screen does not switch back to the first tab.
	 */
	private boolean isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_list);
		initTitle();
		initTab();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isFirst) {
			mTab.performTab(0);
			isFirst = false;
		}
	}

	private void initTitle() {
		mTitleBar = (TitleBar) this.findViewById(R.id.title_bar);
		mTitleBar.setTitle("查看需求");
	}

	private void initTab() {
		mTab = (TabFragment) findViewById(R.id.tab);
		// initContentData runs here, before the listener is set, so both fragments exist by the
		// time a tab click arrives.
		mTab.setContent(initContentData(), this);
		// Tab按钮被按下时回调。
		mTab.setOnTabItemClickListener(new TabFragment.OnTabClickListener() {
			@Override
			public void onTabItemClickListener(View v, int tabPosition) {
				// Positions follow the order of the list from initContentData: 0 is the first map,
				// 1 the second.
				if (tabPosition == 0) {
					// Searching only while the adapter is empty means switching back to a loaded
					// tab keeps its rows instead of reloading them.
					if (mFragment1.isAdapterEmpty())
						mFragment1.search("1");
				} else if (tabPosition == 1) {
					if (mFragment2.isAdapterEmpty())
						mFragment2.search("2@3@4");
				}
			}
		});
	}

	private List<Map<String, Object>> initContentData() {
		mFragment1 = new DemandListFragment();
		mFragment2 = new DemandListFragment();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Each map carries a "title" and a "content" fragment; a new map is created for the second
		// entry so the first is not overwritten.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "报价中");
		map.put("content", mFragment1);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("title", "已关闭");
		map.put("content", mFragment2);
		list.add(map);
		return list;
	}
}
