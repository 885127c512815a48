/*
 * Shows the user's orders as five tabs, each an OrderListFragment paired with its title in
 * initContentData and handed to TabFragment. Tapping a tab searches only if that list is empty,
 * passing a fixed status code per tab, or null for the last tab. Two paths clear the lists, select
 * tab 0 and refresh the count badges from a ybm9056 request: a resume with isNeedLoad set, and
 * becoming visible while GlobalDataStore's update flag is set. A visible switch without that flag
 * still selects tab 0 and refreshes the badges, but keeps loaded lists.
 */
package com.valvalio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvalio.comm.TabFragment;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9056Request;
import com.calvaria.mapp.model.rsp.Ybm9056Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：我的订单Fragment
 */
public class OrderFragment extends CommFragment {

	private View view;
	private TabFragment mTab;
	/**
	 * The five lists, in tab order 0 to 4.
	 */
	private OrderListFragment mFragment1, mFragment2, mFragment3, mFragment4,
			mFragment5;
	private boolean isFirst = true;
	/**
	 * Set from outside to force a full reload on the next onResume; cleared once the reload has
	 * started.
	 */
	public boolean isNeedLoad = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order, null);
		initTitle(view);
		initTab(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing every adapter first makes performTab(0) find tab 0 empty and search again. The
		// other tabs reload the next time they are tapped.
		if (isNeedLoad) {
			mFragment1.setAdapterNull();
			mFragment2.setAdapterNull();
			mFragment3.setAdapterNull();
			mFragment4.setAdapterNull();
			mFragment5.setAdapterNull();
			mTab.performTab(0);
			changeTips();
			isNeedLoad = false;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (isFirst) {
				// The global update flag is reset here, so one pending update clears the lists
				// only once.
				if (GlobalDataStore.isUpdateOrder()) {
					mFragment1.setAdapterNull();
					mFragment2.setAdapterNull();
					mFragment3.setAdapterNull();
					mFragment4.setAdapterNull();
					mFragment5.setAdapterNull();
					GlobalDataStore.setUpdateOrder(false);
				}
				mTab.performTab(0);
				changeTips();
			}
		}
	}

	private void initTitle(View view) {
		TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
		titleBar.setTitle("我的订单");
		titleBar.getLeftButtonView().setVisibility(View.GONE);
	}

	private void initTab(View view) {
		mTab = (TabFragment) view.findViewById(R.id.tab);

		mTab.setContent(initContentData(), getActivity());

		mTab.setOnTabItemClickListener(new TabFragment.OnTabClickListener() {

			@Override
			public void onTabItemClickListener(View v, int tabPosition) {
				ToastUtil.dismiss(); // 隐藏toast
				// Tab-to-status codes: 0 → "01", 1 → "02", 2 → "04", 3 → "13", and 4 → null.
				if (tabPosition == 0) {
					if (mFragment1.isAdapterEmpty()) {
						mFragment1.search("01");
					}
				} else if (tabPosition == 1) {
					if (mFragment2.isAdapterEmpty()) {
						mFragment2.search("02");
					}
				} else if (tabPosition == 2) {
					if (mFragment3.isAdapterEmpty()) {
						mFragment3.search("04");
					}
				} else if (tabPosition == 3) {
					if (mFragment4.isAdapterEmpty()) {
						mFragment4.search("13");
					}
				} else if (tabPosition == 4) {
					if (mFragment5.isAdapterEmpty()) {
						mFragment5.search(null);
					}
				}
			}
		});
	}

	/**
	 * List order sets the tab indexes, which must match the positions used in the tab listener and
	 * in setAmountTips.
	 */
	private List<Map<String, Object>> initContentData() {
		mFragment1 = new OrderListFragment();
		mFragment2 = new OrderListFragment();
		mFragment3 = new OrderListFragment();
		mFragment4 = new OrderListFragment();
		mFragment5 = new OrderListFragment();

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "未支付");
		map.put("content", mFragment1);
		list.add(map);

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("title", "待发货");
		map1.put("content", mFragment2);
		list.add(map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("title", "待收货");
		map2.put("content", mFragment3);
		list.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("title", "待评价");
		map3.put("content", mFragment4);
		list.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("title", "全部");
		map4.put("content", mFragment5);
		list.add(map4);

		return list;
	}

	public void changeTips() {
		new OrderAmountTipsTask(new Ybm9056Response(), getActivity()).go();
	}

	private class OrderAmountTipsTask extends HttpAsyncTask<Ybm9056Response> {

		public OrderAmountTipsTask(Ybm9056Response response, Context context) {
			super(response, context);
		}

		@Override
		protected void before() {

		}

		@Override
		protected void after(Ybm9056Response response) {

			// Integer.parseInt throws NumberFormatException on a null or non-numeric count. For
			// example, unpayment "3" shows 3 on tab 0. The last tab's badge is always 0.
			mTab.setAmountTips(0, Integer.parseInt(response.getUnpayment()));
			mTab.setAmountTips(1, Integer.parseInt(response.getUndelivery()));
			mTab.setAmountTips(2, Integer.parseInt(response.getUnaccept()));
			mTab.setAmountTips(3, Integer.parseInt(response.getUncomment()));
			mTab.setAmountTips(4, 0);

		}

		public void go() {
			// Sent with no fields set on the request.
			Ybm9056Request request = new Ybm9056Request();
			this.execute(request, "ybm9056");
		}
	}

}
