package com.valvalio.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvalio.pulltorefresh.library.internal.LoadingLayout;

/**
 * A ListView that refreshes when pulled down from its top (and, in Mode.BOTH, up from its bottom).
 * The pull rows are the list's first header and last footer, so item click positions count the
 * header row: position 1 is the first adapter row, and parent.getAdapter().getItem(position)
 * gives that row's item.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		getRefreshableView().addHeaderView(mHeaderLayout, null, false);
		getRefreshableView().addFooterView(mFooterLayout, null, false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The XML id stays on this view, so findViewById returns the pull view, not the list.
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() >= list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	protected void showPull(boolean fromStart, int height, boolean readyToRelease) {
		if (fromStart) {
			mHeaderLayout.pull(height, readyToRelease);
			getRefreshableView().setSelection(0);
		} else {
			mFooterLayout.pull(height, readyToRelease);
			getRefreshableView().setSelection(getRefreshableView().getCount() - 1);
		}
	}

	@Override
	protected void showRefreshing(boolean fromStart, int height) {
		if (fromStart) {
			mHeaderLayout.refreshing(height);
		} else {
			mFooterLayout.refreshing(height);
			getRefreshableView().setSelection(getRefreshableView().getCount() - 1);
		}
	}

	@Override
	protected void hidePull() {
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}
}
