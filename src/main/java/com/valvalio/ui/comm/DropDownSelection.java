/*
 * Builds a row of equal-width title cells, each with a hidden arrow, that opens a four-column grid
 * of sub-options in a shared panel below the row. Callers must call setTitles, then setSubTitles,
 * and then set the item click listener. setTitles fixes titleCount, which sizes the arrays and
 * each cell's width. A click on a title runs myOnClick, which swaps that title's grid into
 * mlinearLayout, toggles the panel and marks the open title in isClick. Picking an item through
 * gridViewOnItemClickNormalTask stores the selection in that title's adapter and closes the panel.
 */
package com.valvalio.ui.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;

import java.util.List;

/**
 * 下拉菜单
 */
public class DropDownSelection extends LinearLayout {

	/**
	 * Panel below the titles; it holds one GridView at a time and is found by id in
	 * onFinishInflate.
	 */
	public LinearLayout mlinearLayout;
	/**
	 * Arrow of the title clicked most recently; the cell's click listener sets it just before
	 * calling myOnClick.
	 */
	private ImageView myImageView;
	/**
	 * Arrow of the previously clicked title, hidden at the start of the next click.
	 */
	private ImageView beforemyImageView;
	private int beforeClickid = -1;// 记录前一次点击id
	private int screenW;
	/**
	 * Row that receives title cells and dividers alternately, so title i sits at child index 2 *
	 * i.
	 */
	private LinearLayout linearLayout;
	/**
	 * One flag per title; myOnClick clears them all and then sets at most the one whose grid is
	 * open.
	 */
	private boolean[] isClick;
	private Context mContext;
	private GridView[] mGridView;
	/**
	 * setTitles assigns this before calling addLayout, whose width division needs it to be
	 * non-zero.
	 */
	private int titleCount;
	private GridViewAdapter[] gridViewAdapter;

	public DropDownSelection(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mlinearLayout = (LinearLayout) findViewById(R.id.myLayout);

		linearLayout = (LinearLayout) findViewById(R.id.myLinearLayout);

		// Read here so the width is known before setTitles splits it: with 1080 px and 4 titles,
		// each cell is 270 px wide.
		screenW = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	public boolean[] getIsClick() {
		return isClick;
	}

	/**
	 * 生成单个标题项
	 * 
	 * @param context
	 * @param id
	 *            标题序号
	 * @param title
	 *            标题文字
	 * @return 标题布局
	 */
	@SuppressLint("ResourceAsColor")
	public RelativeLayout addLayout(Context context, int id, String title) {
		RelativeLayout layout = new RelativeLayout(context);

		layout.setLayoutParams(new LinearLayout.LayoutParams(screenW
				/ titleCount, LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layout.setBackgroundResource(R.drawable.buttons);

		final int id2 = id;
		// 设置图片
		ImageView imageView = new ImageView(context);
		// The image spans the full cell width at a fixed 50 px height, so every cell has the same
		// size behind the centered label.
		LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(
				screenW / titleCount, 50);
		imageView.setLayoutParams(mParams1);
		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);

		layout2.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Centers the text-and-arrow group in the cell; these params replace the ones set just
		// above.
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout2.setLayoutParams(lp2);
		TextView textView = new TextView(context);
		textView.setText(title);
		textView.setTextSize(15);
		textView.setTextColor(context.getResources().getColor(R.color.dropdownselection_title));

		final ImageView imageView_sub = new ImageView(context);
		imageView_sub.setPadding(10, 15, 0, 0);
		imageView_sub.setImageResource(R.drawable.sub_down);
		// The arrow stays hidden until this title's grid is opened.
		imageView_sub.setVisibility(View.GONE);
		layout2.addView(textView);
		layout2.addView(imageView_sub);
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records this cell's arrow first, because myOnClick reads myImageView.
				myImageView = imageView_sub;
				myOnClick(id2);

			}
		});
		layout.addView(imageView);
		layout.addView(layout2);

		return layout;

	}

	// 单个点击事件
	public void myOnClick(int id) {

		// mGridView[id] must already exist, so setSubTitles has to run before the first click.
		mlinearLayout.removeAllViews();
		// Clicking a different title hides the panel first, so the visibility test below always
		// opens it; clicking the same title again closes an open panel or reopens a closed one.
		if (beforeClickid != id) {
			mlinearLayout.setVisibility(View.GONE);
		}
		beforeClickid = id;
		if (beforemyImageView != null) {
			beforemyImageView.setVisibility(View.GONE);
		}
		// The current arrow becomes the one hidden on the next click.
		beforemyImageView = myImageView;
		mlinearLayout.addView(mGridView[id]);
		for (int i = 0; i < titleCount; i++) {
			isClick[i] = false;
		}

		if (mlinearLayout.getVisibility() == View.VISIBLE) {
			mlinearLayout.setVisibility(View.GONE);
			isClick[id] = false;

			myImageView.setVisibility(View.GONE);
		} else {
			mlinearLayout.setVisibility(View.VISIBLE);
			isClick[id] = true;
			myImageView.setVisibility(View.VISIBLE);
			mGridView[id].setVisibility(View.VISIBLE);

		}

	}

	
	public void setSingleTitle(int position,String title){
		// Each title cell is followed by a divider, so title cells sit at even indexes. Child 1 of
		// a cell is the text-and-arrow row, and that row's child 0 is the label.
		LinearLayout linerOut = ((LinearLayout) ((RelativeLayout) linearLayout
				.getChildAt(position * 2)).getChildAt(1));
		TextView txtTitle = ((TextView) linerOut.getChildAt(0));
		txtTitle.setText(title);
		
		
	}
	/**
	 * 设置 GridView 条目点击事件
	 */
	public void setGridViewOnItemClickListener(
			AdapterView.OnItemClickListener clickListener) {
		for (int i = 0; i < titleCount; i++) {
			mGridView[i].setOnItemClickListener(clickListener);
		}
	}

	/**
	 * 初始化 状态
	 */
	public void initItemIsSelected(int index) {
		for (int i = 0; i < titleCount; i++) {
			// Every title's adapter gets the same index, which getView reads when it next draws
			// rows.
			gridViewAdapter[i].setSelect(index);
		}
	}
	
	/**
	 * 普通状态下GridView OnItemClick 方法
	 * @param view OnItemClick 传回的 View
	 */
	public void gridViewOnItemClickNormalTask(View view){
		for (int i = 0; i < titleCount; i++) {
			// Only the open title's grid is searched; the view is matched against the grid's
			// children, and the child index is stored as the selection.
			if (isClick[i]) {
				for (int j = 0; j < mGridView[i].getCount(); j++) {
					if (mGridView[i].getChildAt(j) == view) {
						gridViewAdapter[i].setSelect(j);
					}
				}
				
				} 
				
			}
		// Closes the panel and its arrow whether or not a match was found; myImageView must have
		// been set by an earlier title click.
		mlinearLayout.setVisibility(View.GONE);

		myImageView.setVisibility(View.GONE);
		
	}
	/**
	 * 生成 GridView
	 * 
	 * @param subTitlesList
	 * @param gridViewAdapter
	 * @return
	 */
	private GridView getGridView(List<String> subTitlesList,
			GridViewAdapter gridViewAdapter) {
		// Four columns at wrap-content size, centered horizontally with 5 px top and bottom
		// margins.
		GridView mGridView = new GridView(mContext);
		mGridView.setNumColumns(4);
		mGridView.setVerticalSpacing(5);
		mGridView.setHorizontalSpacing(0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// GRIDVIEW宽度和高度
		lp.setMargins(0, 5, 0, 5);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		mGridView.setLayoutParams(lp);

		mGridView.setAdapter(gridViewAdapter);

		return mGridView;
	}

	@SuppressLint("ResourceAsColor")
	public void setTitles(String[] title) {
		// The arrays are sized to the number of titles here, so setSubTitles and any click must
		// come after this call.
		isClick = new boolean[title.length];
		mGridView = new GridView[title.length];
		gridViewAdapter = new GridViewAdapter[title.length];
		RelativeLayout newLayout = null;
		for (int i = 0; i < title.length; i++) {
			isClick[i] = false;
			titleCount = title.length;
			newLayout = addLayout(mContext, i, title[i]);
			linearLayout.addView(newLayout);
			// A 2 px by 55 px divider follows each title, which is why title i ends up at child 2
			// * i.
			TextView textView = new TextView(mContext);
			textView.setHeight(55);
			textView.setWidth(2);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			textView.setLayoutParams(lp);
			textView.setBackgroundColor(mContext.getResources().getColor(R.color.dropdownselection_tilte_division));
			linearLayout.addView(textView);
		}

	}

	/**
	 * Expects at least titleCount lists, one per title in the same order; each list gets its own
	 * adapter and grid.
	 */
	public void setSubTitles(List<String>... subTitlesList) {

		for (int i = 0; i < titleCount; i++) {
			gridViewAdapter[i] = new GridViewAdapter(subTitlesList[i]);
			mGridView[i] = getGridView(subTitlesList[i], gridViewAdapter[i]);
		}
	}

	/**
	 * Adapter for one title's sub-options. The selected position starts at 0, so the first option
	 * is highlighted until setSelect changes it.
	 */
	private class GridViewAdapter extends BaseAdapter {

		private List<String> mData;
		int thsSelectedPos = 0;
		public GridViewAdapter(List<String> data) {
			mData = data;
		}
		
	

		public void setSelect(int id) {
			thsSelectedPos = id;
			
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
			// Each call inflates a new row; only the row at the selected position gets the
			// highlighted border background.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.sublist_item, null);
			
			TextView text = (TextView) view.findViewById(R.id.btn_text);
			text.setText(mData.get(position));
			if(position ==thsSelectedPos){
				view.setBackgroundResource(R.drawable.item_border_down);
			}
				
				
				
			return view;
		}
	}
}
