/*
 * Hosts the purchase-type tabs: a first tab whose fragment depends on the current category,
 * followed by a batch-purchase tab. initContentData builds the tab descriptions as title/content
 * maps that TabFragment consumes, and initTab opens the first tab. onResume can then jump to the
 * batch tab when a global flag asks for it.
 */
package com.valvalio.ui.goods;

import android.os.Bundle;

import com.valvalio.comm.TabFragment;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.fragment.BatchBuyFragment;
import com.valvalio.fragment.CarTypeBuyFragment;
import com.valvalio.fragment.TireTypeBuyFragment;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.data.CommConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyTypeActivity extends UIActivity {
	private TabFragment mTab;
	private CarTypeBuyFragment mFragment1;
	private BatchBuyFragment mFragment2;
	private TireTypeBuyFragment mFragment3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_type);
		initTitleBar();
		initTab();
	}

	private void initTitleBar() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("购买类型");
	}

	private void initTab() {
		mTab = (TabFragment) findViewById(R.id.tab);
		mTab.setContent(initContentData(), this);
		mTab.performTab(0);
	}

	// fragment list初始化
	private List<Map<String, Object>> initContentData() {
		mFragment1 = new CarTypeBuyFragment();
		mFragment2 = new BatchBuyFragment();
		mFragment3 = new TireTypeBuyFragment();
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		// 如果没用catId是轮胎的catid 则用车型购替换 型号购
		if ((GlobalDataStore.getCatId() + "").equals(CommConstant.TIRE)) {
			map = new HashMap<String, Object>();
			map.put("title", "型号购");
			map.put("content", mFragment3);
			result.add(map);
		} else {
			map = new HashMap<String, Object>();
			map.put("title", "车型购");
			map.put("content", mFragment1);
			result.add(map);
		}
		// The batch tab is always added second, which is why index 1 in onResume refers to it.
		map = new HashMap<String, Object>();
		map.put("title", "批量购");
		map.put("content", mFragment2);
		result.add(map);

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (GlobalDataStore.isBathBuyShow()) {
			// The flag is cleared after switching, so the jump to the batch tab happens once per
			// request rather than on every resume.
			mTab.performTab(1);
			GlobalDataStore.setBathBuyShow(false);
		
		}
	}

}
