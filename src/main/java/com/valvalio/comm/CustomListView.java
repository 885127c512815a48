/*
 * Renders every row of a BaseAdapter eagerly into a vertical LinearLayout instead of a scrolling
 * list. setAdapter stores the adapter and calls bindLinearLayout, which clears all children and
 * re-adds one view per position, with an optional separator between rows. setHasLine and
 * setSeparateLayout only take effect on the next bind.
 */
package com.valvalio.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class CustomListView extends LinearLayout {

	private Context mContext;

	private BaseAdapter mAdapter;

	private boolean hasLine = true; // 列表项目之间是否默认有分割线

	private int mSeparateLayout = -1; // 列表项目分割线布局

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.mAdapter = adapter;
		bindLinearLayout();
	}

	public void setHasLine(boolean hasLine) {
		this.hasLine = hasLine;
	}

	public void setSeparateLayout(int layoutId) {
		this.mSeparateLayout = layoutId;
	}

	/**
	 * Each row is built with a null convertView and a null parent, so nothing is recycled, and
	 * each row is tagged with its position. A separator follows every row but the last: with 3
	 * rows it adds row0, line, row1, line, row2.
	 */
	public void bindLinearLayout() {
		removeAllViews();
		int count = mAdapter.getCount();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(2, 0, 2, 0);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (int i = 0; i < count; i++) {
			View v = mAdapter.getView(i, null, null);
			v.setTag(i);
			addView(v);
			if (hasLine == true) {
				View view = null;
				if (mSeparateLayout != -1) {
					view = inflater.inflate(mSeparateLayout, null);
				} else {
					view = inflater.inflate(
							getResources().getIdentifier(
									"listview_separate_line", "layout",
									mContext.getPackageName()), null);
				}
				if (i != count - 1) {
					addView(view, params);
				}
			}

		}
	}
}
