/*
 * Shows intelligent maintenance results, one row per group, with a nested list of item and remark
 * pairs. getView inflates the row once, caches its views in a Holder set as the tag, then rebuilds
 * the nested list on each bind. The list is kept by reference, so changes made by the caller
 * appear after notifyDataSetChanged.
 */
package com.valvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.calvaria.mapp.model.rsp.Ybm9085Response.MyZnbyBean;
import com.calvaria.mapp.model.rsp.Ybm9085Response.ZnbyBeanDesc;

import java.util.List;

/**
 * Intelligent maintenance result: one row per group code (byjg), listing each due item (byxm)
 * with its remark.
 */
public class TestResultListAdapter extends BaseAdapter {

	private List<MyZnbyBean> mData;
	private LayoutInflater mInflater;

	public TestResultListAdapter(Context context, List<MyZnbyBean> list) {
		// Not copied and must not be null, since getCount calls size on it.
		mData = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflated without a parent; the ListView supplies layout params when it adds the row.
			convertView = mInflater.inflate(R.layout.test_result_list_item, null);
			holder = new Holder();
			holder.mTextView_byjg = (TextView) convertView.findViewById(R.id.byjg_tv);
			holder.mLayout_desc = (LinearLayout) convertView.findViewById(R.id.result_desc_info_layout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyZnbyBean data = mData.get(position);
		holder.mTextView_byjg.setText(data.getByjg());
		// A recycled row may hold another group's items.
		holder.mLayout_desc.removeAllViews();
		// Each group's description list must be non-null; an empty list leaves the nested area
		// blank.
		for (ZnbyBeanDesc desc : data.getZnbyBeanDescList()) {
			// Passing the parent with false applies its layout params without attaching; addView
			// attaches below.
			View descView = mInflater.inflate(R.layout.test_result_list_item_desc, holder.mLayout_desc, false);
			((TextView) descView.findViewById(R.id.byxm_tv)).setText(desc.getByxm());
			((TextView) descView.findViewById(R.id.remark_tv)).setText(desc.getRemark());
			holder.mLayout_desc.addView(descView);
		}
		return convertView;
	}

	/**
	 * Caches the two views of a row so that a recycled row skips findViewById.
	 */
	class Holder {
		public TextView mTextView_byjg;
		public LinearLayout mLayout_desc;
	}

}
