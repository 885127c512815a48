/*
 * Adapts an array to the wheel: each index shows its element's toString, or empty text for a null
 * element, in a centered single-line TextView built by createTextView. When a TextView is passed
 * in, it is reused rather than built anew. Data set observers are kept in a DataSetObservable.
 */
package com.valvalio.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// 数组滚轮适配器：每项显示 items[index] 的文字
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private Context context;
	private T[] items;
	private DataSetObservable observable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		// items must be non-null, because the constructor stores it without a check.
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Out-of-range indexes give null rather than throwing, and WheelView skips null views.
		if (index < 0 || index >= items.length) {
			return null;
		}
		// Any other kind of convert view, including null, gets a newly styled TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
		T item = items[index];
		view.setText(item == null ? "" : item.toString());
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
		view.setText("");
		return view;
	}

	private TextView createTextView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setTextColor(0xff333333);
		view.setSingleLine(true);
		// Padding of 8 dp on every side, for example 16 px at density 2.0. It adds to the item
		// height WheelView measures from item 0.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
