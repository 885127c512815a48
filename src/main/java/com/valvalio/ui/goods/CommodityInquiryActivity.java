/*
 * Searches products by the typed name and shows the results in a pull-to-refresh list. Tapping a
 * row opens GoodShopListActivity with that row's spuid. The search button, pull-down and pull-up
 * each build an Ybm9071Request and run GoodSearchTask. Its after() passes the response to
 * putValueToListView and then ends the list's refresh state. The isPull and isUp flags record what
 * started the pending request; before() and putValueToListView read them, and putValueToListView
 * clears them once the results are applied.
 */
package com.valvalio.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.adapter.GoodListAdapter;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshBase.Mode;
import com.valvalio.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9071Request;
import com.calvaria.mapp.model.rsp.Ybm9071Response;
import com.calvaria.mapp.model.rsp.Ybm9071Response.SpuInfo;

import java.util.List;

/**
 * 商品查询页面
 */

public class CommodityInquiryActivity extends UIActivity {

	private EditText mSearchEditText;
	private Button mSearchBtn;
	private PullToRefreshListView mListView;
	/**
	 * Set by the refresh listeners just before their request. isUp makes putValueToListView append
	 * rather than replace, and either flag skips the base before() step.
	 */
	private boolean isPull = false;
	private boolean isUp = false;
	private GoodListAdapter mAdapter;//适配器
	/**
	 * Last name sent by the search button. Pull gestures reuse it, so before the first button
	 * search they send a null name.
	 */
	private String goodName;//商品名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_commodity_inquiry);

		initTitle();

		initSearchBar();

		initListView();
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("商品查询");
	}

	private void initSearchBar() {
		// 编辑框中文本输入
		mSearchEditText = (EditText) findViewById(R.id.search_edittext);
		mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// The keyboard's search action only hides the soft input and returns true to consume the
		// event; a query is sent only from the button.
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				hideSoftInput();
				return true;
			}
		});

		mSearchBtn = (Button) findViewById(R.id.search_button);
		mSearchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Ybm9071Request request = new Ybm9071Request();
				// An empty box shows a toast and sends nothing. Text made only of spaces is not
				// empty here, so it is searched.
				if (!mSearchEditText.getText().toString().equals("")) {
					goodName = mSearchEditText.getText().toString();
					request.setGdsname(goodName);
					request.setLimit(20);
					// A button search always starts at page 0. Because isUp stays false, the
					// results replace the rows already shown.
					request.setPage(0);
					new GoodSearchTask(new Ybm9071Response(), CommodityInquiryActivity.this).execute(
							request, "ybm9071");
				} else {
					ToastUtil.show("请输入您要查询的商品名称！");
				}

			}
		});
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		mListView.getRefreshableView().setSelector(new ColorDrawable(0));
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
		mListView.getRefreshableView().setDividerHeight(DensityUtil.dip2px(this, 1));
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isPull = true;
				search(goodName, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page is the number of loaded rows divided by PAGE_SIZE, rounded up. For
				// example, with a PAGE_SIZE of 20, 45 rows give 45/20 = 2, and the remainder of 5
				// raises it to 3.
				int count = mAdapter == null ? 0 : mAdapter.getCount();
				if (count >= CommConstant.PAGE_SIZE) {
					int pagenum = count / CommConstant.PAGE_SIZE;
					if (count % CommConstant.PAGE_SIZE != 0) {
						pagenum++;
					}
					isUp = true;
					search(goodName, pagenum);
				} else {
					// With fewer rows than one page, including none, the request asks for page
					// 10000 instead, and it is still flagged as an append.
					isUp = true;
					search(goodName, 10000);
				}
			}

		});
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(CommodityInquiryActivity.this,GoodShopListActivity.class);
				Ybm9071Response.SpuInfo info = (Ybm9071Response.SpuInfo) arg0.getAdapter().getItem(arg2);
				intent.putExtra("spuid", info.getSpuid());
				startActivity(intent);
			}
			
		});
	}
	
	/**
	 * Used by both pull gestures. It always asks for 20 rows for the given name and page.
	 */
	public void search(String goodName,int pagenum){
		Ybm9071Request request = new Ybm9071Request();
		request.setGdsname(goodName);
		request.setLimit(20);
		request.setPage(pagenum);
		new GoodSearchTask(new Ybm9071Response(), CommodityInquiryActivity.this).execute(
				request, "ybm9071");
	}

	/**
	 * Appends the new rows to the existing adapter when isUp is set. Otherwise it empties the old
	 * adapter and builds a new one from the response. Either way, the adapter is set on the list
	 * again.
	 */
	private void putValueToListView(Ybm9071Response response) {
		List<SpuInfo> list = response.getSpuInfos();
		if (list != null && !list.isEmpty()) {
			if (isUp) {
				mAdapter.addAll(list);
			} else {
				if(mAdapter!=null){
					mAdapter.clear();
					mAdapter.notifyDataSetChanged();
				}
				mAdapter = new GoodListAdapter(this, response.getSpuInfos());
			}
			mListView.setAdapter(mAdapter);
		} else {
			// On no rows it shows a toast. A fresh search also empties the old list, while an
			// empty append leaves the shown rows in place.
			ToastUtil.show(R.string.toast_search_none);
			if(!isUp&&mAdapter!=null){
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
			}
		}
		isPull = false;
		isUp = false;
	}
	
	private class GoodSearchTask extends HttpAsyncTask<Ybm9071Response> {

		public GoodSearchTask(Ybm9071Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void before() {
			// The base before() step runs only for button searches, not for pull gestures.
			if (!isPull && !isUp)
				super.before();
		}

		@Override
		protected void after(Ybm9071Response t) {
			putValueToListView(t);
			// Runs after the list has been updated, so the refresh indicator is closed for every
			// request, button searches included.
			mListView.onRefreshComplete();
		}
	}
}
