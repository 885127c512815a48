/*
 * Feeds a ListView from a fixed String array, building each row in code as a centred white
 * TextView. Item 0 is coloured grey and every other item black.
 */
package com.valvalio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 底部弹出菜单的适配器，每项一行文字；第0项为菜单标题，显示为灰色
 */
public class MyAlertAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mItems;

	public MyAlertAdapter(Context context, String[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		// The array must not be null; a null array throws here on the first layout.
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are always TextViews built by this adapter, so the cast holds.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, 30, 0, 30);
			textView.setTextSize(18);
			textView.setBackgroundColor(Color.WHITE);
		}
		textView.setText(mItems[position]);
		// Colour is set on every bind because a recycled view may have been row 0 before.
		textView.setTextColor(position == 0 ? Color.GRAY : Color.BLACK);
		return textView;
	}
}
