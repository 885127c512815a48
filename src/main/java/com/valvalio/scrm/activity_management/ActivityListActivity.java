/*
 * Shows the list of activities with pull-down refresh and pull-up paging, and opens a detail
 * screen for a tapped row. Every load goes through search, which sends a Ybm9088Request for one
 * page. The response comes back in ActivityListTask.after. The flags isPull and isUp are set
 * before a search and cleared once its response is handled. They decide whether the base task's
 * before() step runs and whether new rows replace the list or are appended to it. A successful
 * return from AddActivityActivity triggers a reload from page 0.
 */
package com.valvalio.scrm.activity_management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvalio.adapter.ActivityListAdapter;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9088Request;
import com.calvaria.mapp.model.rsp.Ybm9088Response;

import java.util.List;

public class ActivityListActivity extends UIActivity {

	private PullToRefreshListView mListView;
	/**
	 * isPull marks a pull-down or post-add reload and isUp marks a load-more. While either is set,
	 * the base before() step is skipped, and isUp makes results append instead of replace.
	 */
	private boolean isPull = false;
    private boolean isUp = false;
    private boolean isSelect = false;
	
	private List<Ybm9088Response.Activity> activities;
	
	private ActivityListAdapter activityListAdapter;
	
	private static final int REQUEST_ADD_ACTIVITY = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_list);
		initTitle();
		initListView();
		// The first load uses page 0 with both flags false, so the base before() step runs and
		// results replace the list.
		search(0);
	}
	
	@SuppressLint("NewApi")
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("活动管理");
		mTitleBar.getRightButtonView().setBackgroundDrawable(getResources().getDrawable(R.drawable.title_plus));
		mTitleBar.setRightAsOkButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityListActivity.this, AddActivityActivity.class);
				// AddActivityActivity sets RESULT_OK after publishing, and onActivityResult
				// reloads the list when it sees that under this code.
				startActivityForResult(intent, REQUEST_ADD_ACTIVITY);
			}
		});
	}
	
	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        mListView.getRefreshableView().setSelector(new ColorDrawable(0));
        mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
        mListView.getRefreshableView().setDividerHeight(DensityUtil.dip2px(this, 1));
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh) at the same
        // time.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase refreshView) {
                isPull = true;
                search(0);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase refreshView) {
                // The next page is rounded up from the rows already shown, counting pages from 0.
                // With a page size of 10 and 25 rows, 25/10 = 2 and the remainder 5 raises it to
                // 3.
                int count = 0;
                if (activityListAdapter != null) {
                    count = activityListAdapter.getCount();
                }
                if(count>=CommConstant.PAGE_SIZE){
	                int pagenum = count/CommConstant.PAGE_SIZE;
	                if(count%CommConstant.PAGE_SIZE != 0){
	                    pagenum = pagenum+1;
	                }
	                ActivityListActivity.this.isUp = true;
	                search(pagenum);
                }else{
                    // With fewer rows than one page, the fixed page 10000 is requested. Its rows
                    // are appended like any load-more, or a no-results toast appears if it returns
                    // none.
                    ActivityListActivity.this.isUp = true;
                    search(10000);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row object is sent serialized under "activity" with type "0".
				// AddActivityActivity's preview opens the same screen with type "1".
				Ybm9088Response.Activity activity = (Ybm9088Response.Activity) parent.getAdapter().getItem(position);
				Intent intent = new Intent(ActivityListActivity.this, ActivityDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("activity", activity);
				intent.putExtra("type", "0");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
        mListView.setScrollbarFadingEnabled(true);
        mListView.setVerticalScrollBarEnabled(false);
	}
	
	/**
	 * Each call builds a fresh task, so overlapping requests can each reach after() and read the
	 * flags as they stand then.
	 */
	private void search(int pagenum) {
		Ybm9088Request request=new Ybm9088Request();
			request.setPage(pagenum);
		ActivityListTask activityListTask=new ActivityListTask(new Ybm9088Response(), this);
		activityListTask.execute(request, "ybm9088");
	}
	
	private class ActivityListTask extends HttpAsyncTask<Ybm9088Response> {

		public ActivityListTask(Ybm9088Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void before() {
			// The base before() step runs only for a plain load, not for a pull-down or a
			// load-more.
			if (!isPull && !isUp) {
				super.before();
			}
		}

		@Override
		protected void after(Ybm9088Response response) {
			// The field is replaced by each response. A new adapter is built on this list, so
			// later appends go into it.
			activities = response.getActivities();
			putValueToListView(activities);
			mListView.onRefreshComplete();
		}
		
		private void putValueToListView(List<Ybm9088Response.Activity> activities) {
			// Non-empty results append on load-more, or otherwise clear the old adapter and wrap
			// the new list. Either way the adapter is set on the list again.
			if (activities != null && !activities.isEmpty()) {
				if (isUp) {
					activityListAdapter.addAll(activities);
				} else {
					if (activityListAdapter != null) {
						activityListAdapter.clear();
						activityListAdapter.notifyDataSetChanged();
					}
					activityListAdapter = new ActivityListAdapter(ActivityListActivity.this, ActivityListActivity.this.activities);
				}
				mListView.setAdapter(activityListAdapter);
			} else {
				// Empty results show a toast after a pull or load-more. An empty plain load leaves
				// the current rows and the adapter as they are.
				if (isUp || isPull) {
					ToastUtil.show(R.string.toast_search_none);
				} else if (isSelect){
					if (activityListAdapter != null) {
						activityListAdapter.clear();
						activityListAdapter.notifyDataSetChanged();
						ToastUtil.show(R.string.toast_search_none);
					}
				}
			}
			// The flags are cleared so that the next search behaves as a plain load unless a
			// caller sets them again.
			isUp = false;
			isPull = false;
			isSelect = false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload sets isPull, so the new first page replaces the rows without the base
		// before() step.
		if (requestCode == REQUEST_ADD_ACTIVITY && resultCode == RESULT_OK) {
			isPull = true;
			search(0);
		}
	}
}
