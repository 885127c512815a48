/*
 * Builds a row of tappable text labels from a list of maps, with an optional caption, and keeps
 * one label highlighted. All content is created in the constructor from the horizontal_toggle
 * layout, whose resources are looked up by name at runtime. The click handler moves the highlight
 * from the label at mSelectedIndex to the tapped one, then passes the tapped view and its index to
 * the listener.
 */
package com.valvalio.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalToggleComponent extends LinearLayout {
	
	private onHorizontalToggleClickListener mClickListener;
	
	public interface onHorizontalToggleClickListener {
		public void onClickListener(View view, int position);
	} 
	
	private Context mContext;
	
	private List<TextView> mTextViewList = new ArrayList<TextView>();
	
	/**
	 * Starts at 0, matching the first label being drawn in the selected colour.
	 */
	private int mSelectedIndex;
	
	public HorizontalToggleComponent(Context context,String text, List<Map<String, String>> data) {
		super(context);
		mContext = context;
		// 获取horizontal_toggle布局
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(getResources().getIdentifier("horizontal_toggle", "layout", context.getPackageName()), null);
		// 显示用户自定义标签
		TextView labelTextView = (TextView) view.findViewById(getResources().getIdentifier("label_textView", "id", context.getPackageName()));
		// A null or empty caption hides the label view instead of showing blank text.
		if (text == null || "".equals(text)) {
			labelTextView.setVisibility(View.GONE);
		} else {
			labelTextView.setText(text);
		}
		// TextView布局
		LinearLayout layout = (LinearLayout) view.findViewById(getResources().getIdentifier("horizontalToggle_linearLayout", "id", context.getPackageName()));
		// 动态添加文本框
		for (int i = 0; i < data.size(); i++) {
			Map<String, String> map = data.get(i);
			TextView textView = new TextView(context);
						
			if (i == 0) {
				textView.setTextColor(getResources().getColor(getResources().getIdentifier("selected_color", "color", context.getPackageName())));
			} else {
				textView.setTextColor(getResources().getColor(getResources().getIdentifier("none_selected_color", "color", context.getPackageName())));
			}
 
			// Each map supplies its display text under the "name" key; other keys are not read.
			textView.setText(map.get("name"));
			// 每个TextView设置一个Tag,有顺序
			textView.setTag(i);
			// The size is in sp, while the margins below are raw pixels.
			textView.setTextSize(18);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 0, 5, 0);		
			textView.setOnClickListener(clickListener);
			layout.addView(textView, params);
			mTextViewList.add(textView);
		}
		addView(view);
		// The component sets its own width and margins; a parent that adds it without explicit
		// params uses these.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 15, 10, 0);
		setLayoutParams(params);
	}
	
	/**
	 * 设置点击事件
	 * 
	 * @param listener
	 */
	public void setOnHorizontalToggleClickListener(onHorizontalToggleClickListener listener) {
		this.mClickListener = listener;
	}
	
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {	
			((TextView)mTextViewList.get(mSelectedIndex))
			.setTextColor(getResources().getColor(getResources().getIdentifier("none_selected_color", "color", mContext.getPackageName())));
			((TextView)v).setTextColor(getResources().getColor(getResources().getIdentifier("selected_color", "color", mContext.getPackageName())));
			// The tag set at creation gives the index, so list position and tag agree.
			int position = (Integer) v.getTag();
			mSelectedIndex = position;
			if (mClickListener != null) {
				mClickListener.onClickListener(v, position);
			}
		}
	};

}
