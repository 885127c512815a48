/*
 * Shows a paged list of part items for the category held in GlobalDataStore, and opens the shop
 * list for a tapped item. onCreate fetches page 0, and pulling up works out the next page from the
 * adapter's row count and fetches it. Each fetch goes through CustomerTask, whose after step hands
 * the returned SPU list to putValueToListView and ends the refresh. The flags isUp, isPull and
 * isSelect mark the kind of pending request. They decide whether rows are appended or replaced and
 * are reset after every response.
 */
package com.valvalio.scrm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvalio.adapter.AccessoriesListAdapter;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.goods.GoodShopListActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9069Request;
import com.calvaria.mapp.model.rsp.Ybm9069Response;

import java.util.List;

/**     
 * @ClassName: MaintenanceAccessoriesActivity
 */
public class MaintenanceAccessoriesActivity extends UIActivity {

	private PullToRefreshListView mListView;//listview
	
	private AccessoriesListAdapter accessoriesListAdapter;//配件的适配器
	
	/**
	 * Request-kind flags read by CustomerTask.before and putValueToListView, and cleared at the
	 * end of putValueToListView.
	 */
	private boolean isPull = false;
	private boolean isUp = false;
	private boolean isSelect = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance_accessories);
		initTitle();
		initListView();
		search(0);
	}


	/**     
	 * @Title: initTitle
	 * @Description: 初始化标题
	 */
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("客户资料查询");
	}

	/**     
	 * @Title: initListView
	 * @Description: 初始化listview
	 */
	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		// Transparent selector, plus light grey dividers 1dp high converted to pixels for the
		// screen density.
		mListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
		mListView.getRefreshableView().setDividerHeight(DensityUtil.dip2px(MaintenanceAccessoriesActivity.this, 1));	
		accessoriesListAdapter = new AccessoriesListAdapter(MaintenanceAccessoriesActivity.this);
		mListView.setAdapter(accessoriesListAdapter);
		// BOTH allows pulling from either end, but only the pull-up callback does any work.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The row count stays 0 if there is no adapter.
				int len = 0;
				if (accessoriesListAdapter != null) {
					len = accessoriesListAdapter.getCount();
				}
				// 每页20条
				if (len >= CommConstant.PAGE_SIZE) {
					// Next page index from the rows already loaded. With a page size of 20 and 40
					// rows, 40 / 20 = 2 with no remainder, so page 2 is requested. With 45 rows
					// the result is 2 plus 1 for the remainder, so page 3.
					int pagenum = len / CommConstant.PAGE_SIZE;
					if (len % CommConstant.PAGE_SIZE != 0) {
						pagenum++;
					}
					// Marks the request as a pull-up, so the result is appended and CustomerTask
					// skips its before step.
					isUp = true;
					search(pagenum);
				}else {
					// With fewer rows than one full page, page 10000 is requested instead.
					isUp = true;
					search(10000);
				}
			}
		});
		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MaintenanceAccessoriesActivity.this, GoodShopListActivity.class);
				// The adapter's items are Ybm9069Response.SpuInfo, and only the spuid is passed
				// on, under the key spuid.
				Ybm9069Response.SpuInfo spuInfo = (Ybm9069Response.SpuInfo) parent.getAdapter().getItem(position);
				intent.putExtra("spuid", spuInfo.getSpuid());
				startActivity(intent);
			}
		});
	}

	/**     
	 * @Title: search
	 * @Description: 搜索
	 * @param pagenum    
	 */
	private void search(int pagenum) {
		Ybm9069Request request = new Ybm9069Request();
		// The category id comes from shared global state, and the page number is sent as a string.
		request.setCatId(GlobalDataStore.getCatId());
		request.setPage(pagenum + "");
		new CustomerTask(new Ybm9069Response(), this).execute(request, "ybm9069");
	}
	
	/**     
	 * @Title: putValueToListView
	 * @Description: listview放入数据
	 * @param list    
	 */
	private void putValueToListView(List list){
		// For a null or empty result, a toast appears only after a pull or a select. A select also
		// clears the current rows.
		if (list == null || list.isEmpty()) {
				if (isUp || isPull) {
					ToastUtil.show(R.string.toast_search_none);
				}else if (isSelect) {
					if (accessoriesListAdapter != null) {
						accessoriesListAdapter.clear();
						accessoriesListAdapter.notifyDataSetChanged();
						ToastUtil.show(R.string.toast_search_none);
					}
				}
		} else {
			// A pull-up appends to the current adapter. Any other request clears the old adapter
			// and builds a new one holding only this list.
			if (isUp) {
				accessoriesListAdapter.addAll(list);
			} else{
				if (accessoriesListAdapter != null) {
					accessoriesListAdapter.clear();
					accessoriesListAdapter.notifyDataSetChanged();
				}
				accessoriesListAdapter = new AccessoriesListAdapter(MaintenanceAccessoriesActivity.this);
				accessoriesListAdapter.addAll(list);
			}
			// Setting the adapter again makes the list show the new or appended rows.
			mListView.setAdapter(accessoriesListAdapter);
		}
		
		isUp = false;
		isPull = false;
		isSelect = false;
	}

	
	
	private class CustomerTask extends
	        HttpAsyncTask<Ybm9069Response> {

		public CustomerTask(Ybm9069Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void before() {
			// During a pull the superclass before step is skipped, so it runs only for the first
			// load and for selects.
			if(!isPull && !isUp)
			    super.before();
		}

		@Override
		protected void after(Ybm9069Response object) {
			// getSpuInfos may be null or empty, and putValueToListView handles both before the
			// refresh state is ended.
			putValueToListView(object.getSpuInfos());
			mListView.onRefreshComplete();
		}
	}
	
}
