/*
 * Shows a paged, pull-to-refresh list of maintenance records for one car and customer phone, both
 * read from the launching intent. Each load builds a request with the car number, phone and page,
 * and runs it as an HTTP task. The task's result flows through putValueToListView, which either
 * appends a page or replaces the adapter. The isPull and isUp flags record which gesture started
 * the current request. They steer both the task's before step and how results are merged, and are
 * cleared once a result has been applied.
 */
package com.valvalio.scrm.customer_management;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.valvalio.adapter.CarRecordDetailListAdapter;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9084Request;
import com.calvaria.mapp.model.rsp.Ybm9084Response;

import java.util.List;

/**
 * 车辆养车记录
 */
public class CarRecordDetailListActivity extends UIActivity {

	private PullToRefreshListView mListView;

	private String carNum;
	private String cusPhone;
	private CarRecordDetailListAdapter carRecordListAdapter;

	/**
	 * Last page returned by the server; after() sets it before calling putValueToListView, so a
	 * freshly built adapter is backed by this list.
	 */
	List<Ybm9084Response.CustMaintence> maintences;
	private boolean isPull = false;
	private boolean isUp = false;
	private boolean isSelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_record);
		// initTitle must run before search(0) because it fills carNum and cusPhone, which the
		// first request sends.
		initTitle();
		initListView();
		search(0);
	}

	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);

		mListView.getRefreshableView().setSelector(new ColorDrawable(0));
		mListView.getRefreshableView().setDivider(
				new ColorDrawable(-1447447));
		// One dip converted to pixels for the current screen density.
		mListView.getRefreshableView().setDividerHeight(
				DensityUtil.dip2px(this, 1));
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				isPull = true;
				search(0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				int count = 0;
				if (carRecordListAdapter != null)
					count = carRecordListAdapter.getCount();
				int pagenum = 0;
				// 20 records per page; fewer than a full page requests an out-of-range page
				if (count >= CommConstant.PAGE_SIZE) {
					// Rounds the loaded count up to whole pages to get the next page index: with
					// count equal to twice PAGE_SIZE, pagenum is 2, and one more record makes it
					// 3.
					pagenum = (count / CommConstant.PAGE_SIZE);
					if ((count % CommConstant.PAGE_SIZE) != 0)
						pagenum++;

					isUp = true;
					search(pagenum);
				} else {
					isUp = true;
					search(10000);
				}
			}
		});
	}

	private void search(int pagenum) {
		Ybm9084Request request = new Ybm9084Request();
		request.setCarNum(carNum);
		request.setCustPhone(cusPhone);
		request.setPage(pagenum);
		new CarRecordListTask(new Ybm9084Response(), this).execute(request,
				"ybm9084");
	}

	private class CarRecordListTask extends
			HttpAsyncTask<Ybm9084Response> {
		public CarRecordListTask(Ybm9084Response rb, Context c) {
			super(rb, c);
		}

		@Override
		protected void before() {
			// Requests started by a pull gesture skip the base class's before step; only
			// non-gesture loads such as the first one run it.
			if (isPull || isUp) {
				return;
			}
			super.before();
		}

		@Override
		protected void after(Ybm9084Response response) {
			maintences = response.getMaintences();
			putValueToListView(response.getMaintences());
			// Ends the refresh animation whether or not records came back.
			mListView.onRefreshComplete();
		}
	}

	private void putValueToListView(List<Ybm9084Response.CustMaintence> list) {
		if (list == null || list.isEmpty()) {
			if (isUp || isPull) {
				ToastUtil.show(R.string.toast_search_none);
			} else if (isSelect) {
				if (carRecordListAdapter != null) {
					carRecordListAdapter.clear();
					carRecordListAdapter.notifyDataSetChanged();
					ToastUtil.show(R.string.toast_search_none);
				}
			}
		} else {
			// A pull-up appends to the existing adapter; any other load discards the old rows and
			// builds a new adapter from maintences.
			if (isUp) {
				carRecordListAdapter.addAll(list);
			} else {
				if (carRecordListAdapter != null) {
					carRecordListAdapter.clear();
					carRecordListAdapter.notifyDataSetChanged();
				}
				carRecordListAdapter = new CarRecordDetailListAdapter(this,
						maintences);
			}
			// The adapter is set again after every non-empty load, for both appends and
			// replacements.
			mListView.setAdapter(carRecordListAdapter);
		}

		// Flags are reset even for empty results, so the next request counts as a plain load
		// unless a gesture sets them again.
		isUp = false;
		isPull = false;
		isSelect = false;
	}

	private void initTitle() {
		carNum = getIntent().getStringExtra("carNum");
		cusPhone = getIntent().getStringExtra("cusPhone");
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle(carNum + "的养车记录");
	}
}
