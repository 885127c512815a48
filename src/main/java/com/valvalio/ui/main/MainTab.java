/*
 * Main tab container with five tabs, indexed 0 to 4: home, cart, order, me and SCRM. Tabs 1, 2 and
 * 4 need a login. onCreate builds the tabs, selects tab 0 and installs the login gate. Unless the
 * intent carries flag=true, it posts a one-time load of category data through GoodTypeTask, and
 * the handler sets isLoadData when that load finishes. It also starts an update check. Pressing
 * back twice within two seconds exits the app.
 */
package com.valvalio.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valvalio.comm.TabHost;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.fragment.CartFragment;
import com.valvalio.fragment.HomeFragment;
import com.valvalio.fragment.MyInfoFragment;
import com.valvalio.fragment.OrderFragment;
import com.valvalio.framework.business.BusinessApplication;
import com.valvalio.mapp.ClientUpdateTask;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.scrm.main.ScrmFragment;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.Helper;
import com.calvaria.mapp.model.req.Ybm9041Request;
import com.calvaria.mapp.model.rsp.Ybm9041Response;
import com.calvaria.mapp.model.rsp.Ybm9063Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTab extends UIActivity {
	/**
	 * Static and replaced each time getTabData runs, so they point to the fragments of the most
	 * recently created instance.
	 */
	public static CartFragment mCartFragment;
	public static OrderFragment mOrderFragment;
	
	private boolean isLoadData;
	private TabHost mTabHost;
	private long mExitTime;

	/**
	 * Any message sets isLoadData; GoodTypeTask sends one after storing the category lists.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isLoadData = true;
		}
		
	};
	
	private TabHost.OnTabClickListener onTabClickListener = new TabHost.OnTabClickListener() {

		@Override
		public boolean onTabItemClickListener(View currentView, int clickIndex) {
			boolean intercepted = true;
	        // Returning true tells the tab host the click was handled. For tabs 1, 2 and 4 without
	        // a login, the current tab is performed again and the login screen opens; other clicks
	        // return false.
	        if(((clickIndex == 1)||(clickIndex == 2)||(clickIndex == 4))&&(!GlobalDataStore.isLogin())){
	        	mTabHost.performTab(mTabHost.getCurrentTab());
	        	Helper.goLogin(MainTab.this,"用户未登录");
	        }else{
	        	intercepted = false;
	        }
			return intercepted;
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		
		mTabHost = (TabHost) this.findViewById(R.id.tab);
		mTabHost.setContent(getTabData(), this);
		mTabHost.performTab(0);
		mTabHost.setOnTabItemClickListener(onTabClickListener);
		
		isLoadData = getIntent().getBooleanExtra("flag", false);
		if (!isLoadData) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					// Checked again when the runnable runs, so the request is skipped if the flag
					// became true after it was posted.
					if (!isLoadData) {
						new GoodTypeTask(new Ybm9041Response(), MainTab.this).go();
					}
				}
			});
		}
		
		update();
	}
	
	private List<Map<String, Object>> getTabData() {
		List<Map<String, Object>> mMainTabList = new ArrayList<Map<String, Object>>();

		Map<String, Object> homeTab = new HashMap<String, Object>();
		homeTab.put("title", "首页");
		homeTab.put("content", new HomeFragment());
		homeTab.put("img", R.drawable.icon_tab_1_selector);
		mMainTabList.add(homeTab);

		mCartFragment = new CartFragment();
		Map<String, Object> cartTab = new HashMap<String, Object>();
		cartTab.put("title", "购物车");
		cartTab.put("content", mCartFragment);
		cartTab.put("img", R.drawable.icon_tab_2_selector);
		mMainTabList.add(cartTab);

		mOrderFragment = new OrderFragment();
		Map<String, Object> searchTab = new HashMap<String, Object>();
		searchTab.put("title", "订单");
		searchTab.put("content", mOrderFragment);
		searchTab.put("img", R.drawable.icon_tab_3_selector);
		mMainTabList.add(searchTab);

		Map<String, Object> accountTab = new HashMap<String, Object>();
		accountTab.put("title", "我");
		accountTab.put("content", new MyInfoFragment());
		accountTab.put("img", R.drawable.icon_tab_4_selector);
		mMainTabList.add(accountTab);

		// 4: the shop's SCRM tab, behind the login gate above.
		Map<String, Object> scrmTab = new HashMap<String, Object>();
		scrmTab.put("title", "SCRM");
		scrmTab.put("content", new ScrmFragment());
		scrmTab.put("img", R.drawable.icon_tab_5_selector);
		mMainTabList.add(scrmTab);

		return mMainTabList;
	}

	
	@Override
	public void onBackPressed() {
		// mExitTime starts at 0, so the first press always shows the toast. Example: a press at
		// time t stores t; a second press at t+1500 exits, while one at t+2500 shows the toast
		// again and stores the new time.
		if((System.currentTimeMillis()-mExitTime) > 2000){
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		}else{
			BusinessApplication.exit();
		}				
	}
	
	private void update() {
		new ClientUpdateTask(new Ybm9063Response(), this).checkUpdate(false);
	}
	
	private class GoodTypeTask extends HttpAsyncTask<Ybm9041Response> {

		public GoodTypeTask(Ybm9041Response rsp, Context context) {
			super(rsp, context);
		}

		public void go() {
			execute(new Ybm9041Request(), "ybm9041");
		}

		@Override
		protected void after(Ybm9041Response result) {
			// Stores both category lists in GlobalDataStore before signalling the handler, so the
			// list values are already set by the time isLoadData turns true.
			GlobalDataStore.setCatPropInfoList(result.getCatPropList());
			GlobalDataStore.setCatList(result.getCatList());
			handler.sendEmptyMessage(1);
		}

		@Override
		protected void before() {

		}

	}
}
