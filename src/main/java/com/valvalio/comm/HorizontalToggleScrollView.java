/*
 * Provides a horizontally scrollable strip of text tabs with one highlighted tab. Text size and
 * default colour come from XML, or from the defaults in the constructors. setData rebuilds the
 * tabs and resets the selection to the first one. Clicking a tab moves the highlight using
 * mSelectedIndex and tells the listener the position, passing this scroll view rather than the
 * tab.
 */
package com.valvalio.comm;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 文件名称 : HorizontalToggleScrollView.java <br>
 * 概要描述 : 可横向滑动的标签选择器
 */
public class HorizontalToggleScrollView extends HorizontalScrollView {

	private onItemClickListener mClickListener;

	public interface onItemClickListener {
		public void onClickListener(View view, int position);
	}
	
	private Context mContext;

	/**
	 * HorizontalScrollView accepts a single direct child, so every tab goes into this inner
	 * horizontal layout.
	 */
	private LinearLayout mContentLinearLayout; // 内容容器

	private List<TextView> mTextViewList = new ArrayList<TextView>();

	private int mSelectedIndex;

	/**
	 * In sp; setData passes it to setTextSize.
	 */
	private int mTextSize;

	private int mTextColor;

	private int mSelectedTextColor;

	public HorizontalToggleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// XML textColor and textSize are used when set. The text size default is 15, applied as
		// sp by setTextSize.
		// The attribute ids must be in ascending order: textSize comes before textColor.
		TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.textSize, android.R.attr.textColor });
		this.mTextColor = array.getColor(1, getResources().getColor(getResources().getIdentifier("none_selected_color", "color", context.getPackageName())));
		// Converts the pixel dimension back to sp by dividing by scaledDensity and truncating:
		// 16sp at a scaledDensity of 2 is 32px, which gives 16 again.
		this.mTextSize = array.hasValue(0) ? (int) (array.getDimension(0, 0) / getResources().getDisplayMetrics().scaledDensity) : 15;
		array.recycle();
		init(context);
	}

	/**
	 * Without attrs, mTextColor and mTextSize take the same defaults as the XML constructor.
	 */
	public HorizontalToggleScrollView(Context context) {
		super(context);
		mContext = context;
		this.mTextColor = getResources().getColor(getResources().getIdentifier("none_selected_color", "color", context.getPackageName()));
		this.mTextSize = 15;
		init(context);
	}

	private void init(Context context) {
		mSelectedTextColor = getResources().getColor(getResources().getIdentifier("selected_color", "color", context.getPackageName()));

		mContentLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Converts 5dp to pixels so the margin looks the same on every density.
		int padding = DensityUtil.dip2px(mContext, 5);
		params.setMargins(padding, padding, padding, padding);

		mContentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mContentLinearLayout.setLayoutParams(params);
		mContentLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mContentLinearLayout);
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	public void setData(List<Map<String, String>> data) {
		// A null list leaves the current tabs and selection unchanged.
		if (data != null) {
			mContentLinearLayout.removeAllViews();
			mTextViewList.clear();
			// Reset so the first click un-highlights tab 0, which is drawn selected below.
			mSelectedIndex = 0;
			// 动态添加文本框
			for (int i = 0; i < data.size(); i++) {
				Map<String, String> map = data.get(i);
				TextView textView = new TextView(mContext);

				if (i == 0) {
					textView.setTextColor(mSelectedTextColor);
				} else {
					// Colours are applied when a tab is created, so a later setDefaultTextColor or
					// setSelectedTextColor only shows on tabs recoloured by a click or after the
					// next setData.
					textView.setTextColor(mTextColor);
				}

				textView.setText(map.get("name"));
				// 每个TextView设置一个Tag,有顺序
				textView.setTag(i);
				textView.setTextSize(mTextSize);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int padding = DensityUtil.dip2px(mContext, 8);
				textView.setPadding(padding, padding, padding, padding);

				textView.setOnClickListener(clickListener);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				mContentLinearLayout.addView(textView, params);
				mTextViewList.add(textView);
			}
		}
	}

	/**
	 * 设置点击事件
	 * 
	 * @param listener
	 */
	public void setOnHorizontalToggleClickListener(onItemClickListener listener) {
		this.mClickListener = listener;
	}

	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			((TextView) mTextViewList.get(mSelectedIndex))
					.setTextColor(mTextColor);
			((TextView) v).setTextColor(mSelectedTextColor);
			int position = (Integer) v.getTag();
			mSelectedIndex = position;
			if (mClickListener != null) {
				mClickListener.onClickListener(
						HorizontalToggleScrollView.this, position);
			}
		}
	};

	/**
	 * 模拟点击事件
	 * 
	 * @param position
	 */
	public void perHorizontalToggleItemClick(int position) {
		// Only forwards the position to the listener: the highlight and mSelectedIndex stay
		// unchanged. A listener must be set first, because it is called without a null check.
		mClickListener
				.onClickListener(HorizontalToggleScrollView.this, position);
	}

	/**
	 * 改变选中后的文字颜色
	 * 
	 * @param color
	 */
	public void setSelectedTextColor(int color) {
		this.mSelectedTextColor = color;
	}

	/**
	 * 设置默认文字颜色
	 * 
	 * @param color
	 */
	public void setDefaultTextColor(int color) {
		this.mTextColor = color;
	}
}
