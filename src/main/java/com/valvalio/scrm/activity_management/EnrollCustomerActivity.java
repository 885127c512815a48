/*
 * Lists the customers enrolled in one activity, whose id comes from the launching intent's
 * "activityId" extra. Each load builds a Ybm9089 request for one page and runs it through
 * CustomerListTask. The pull-to-refresh callbacks set the isPull or isUp flag before the request.
 * The task reads these flags to choose between replacing and appending rows, then clears them once
 * the reply is handled.
 */
package com.valvalio.scrm.activity_management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvalio.adapter.EnrollCustomerListAdapter;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9089Request;
import com.calvaria.mapp.model.rsp.Ybm9089Response;

import java.util.List;

public class EnrollCustomerActivity extends UIActivity {

	private PullToRefreshListView mListView;
	private List<Ybm9089Response.ActivityOrder> activityOrders;
	private EnrollCustomerListAdapter enrollCustomerListAdapter;
	/**
	 * A pull-down refresh sets isPull and pull-up paging sets isUp; while either is true the task
	 * skips the base before() step.
	 */
	private boolean isPull = false;
	private boolean isUp = false;
	private boolean isSelect = false;
	private String activityId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enroll_customer);
		activityId = getIntent().getStringExtra("activityId");
		initTitle();
		initListView();
		// The first load asks for page 0 with both flags false, so its reply builds a new adapter.
		search(0);
	}

	@SuppressLint("NewApi")
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("报名客户");
	}
	
	/**
	 * 初始化ListView
	 */
	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		mListView.getRefreshableView().setSelector(new ColorDrawable(0));
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
		mListView.getRefreshableView().setDividerHeight(DensityUtil.dip2px(this, 1));
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isPull = true;
				search(0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				int count = 0;
				if(enrollCustomerListAdapter != null){
					count = enrollCustomerListAdapter.getCount();
				}
				// The next page number is the shown row count divided by PAGE_SIZE, rounded up;
				// with a page size of 10, 25 rows give 2 plus 1, so page 3 is requested. Fewer
				// rows than one page request page 10000 instead.
				if(count  >=  CommConstant.PAGE_SIZE ){
					int pagenum = count / CommConstant.PAGE_SIZE;
					if( count % CommConstant.PAGE_SIZE != 0){
						pagenum = pagenum + 1;
					}
					isUp = true;
					search(pagenum);
				}else{
					isUp = true;
					search(10000);
				}
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new  Intent(EnrollCustomerActivity.this, ActivityDetailActivity.class );
				intent.putExtra("type", "0");
				// The detail screen gets type "0" and the "activity" extra this screen was started
				// with; the same extra is sent for every row.
				intent.putExtra("activity", getIntent().getSerializableExtra("activity"));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 查询方法
	 * 
	 * @param pagenum
	 */
	private void search(int pagenum) {
		Ybm9089Request request = new Ybm9089Request();
		request.setPage(pagenum);
		request.setActivityId(activityId);
		new CustomerListTask(new Ybm9089Response(), EnrollCustomerActivity.this).execute(request,
				"ybm9089");
	}

	
	/**
	 * 报名客户Task
	 */
	private class CustomerListTask extends HttpAsyncTask<Ybm9089Response> {

		public CustomerListTask(Ybm9089Response response, Context context) {
			super(response, context);
		}

		@Override
		protected void before() {
			// The base before() runs only for a first load, not for pull-down or pull-up loads.
			if (!isPull && !isUp)
				super.before();
		}

		@Override
		protected void after(Ybm9089Response response) {
			// Stores the reply's rows in activityOrders and fills the list, then ends the refresh
			// state whether or not rows came back.
			activityOrders = response.getActivityOrders();
			putValueToListView(activityOrders);
			mListView.onRefreshComplete();
		}
		
		private void putValueToListView(List<Ybm9089Response.ActivityOrder> list){
			if(list != null && !list.isEmpty()){
				// A pull-up reply appends to the existing adapter. Any other load clears the old
				// adapter and sets a new one built on activityOrders, which is the same list as
				// this argument.
				if(isUp){
					enrollCustomerListAdapter.addAll(list);
					enrollCustomerListAdapter.notifyDataSetChanged();
				}else{
					if(enrollCustomerListAdapter != null){
						enrollCustomerListAdapter.clear();
						enrollCustomerListAdapter.notifyDataSetChanged();
					}
					enrollCustomerListAdapter = new EnrollCustomerListAdapter(EnrollCustomerActivity.this, activityOrders);
					mListView.setAdapter(enrollCustomerListAdapter);
				}
			}else if(!isUp && !isPull){
				if(isSelect && enrollCustomerListAdapter != null){
					enrollCustomerListAdapter.clear();
					enrollCustomerListAdapter.notifyDataSetChanged();
					ToastUtil.show(R.string.toast_search_none);
				}
			}else{
				ToastUtil.show(R.string.toast_search_none);
			}
			// Clearing all three flags makes the next request count as a first load unless a
			// refresh callback sets a flag again.
			isUp = false;
			isPull = false;
			isSelect = false;
		}

	}

}
