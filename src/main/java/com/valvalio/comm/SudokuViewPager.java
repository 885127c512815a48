/*
 * Hosts SudokuView grid pages in a ViewPager with a row of dot indicators, one per page, where
 * only the current page's dot is enabled. setAdapter builds a new SudokuView and pager adapter and
 * then the dots, and the page-change listener moves the enabled dot. The listener and spacing
 * setters forward to the current SudokuView, so they work only after setAdapter has created it.
 * The ids "viewpager" and "dot_linearLayout" and the drawable "dot_selector" are looked up by
 * name.
 */
package com.valvalio.comm;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

/**
 * 九宫格分页视图
 */
public class SudokuViewPager extends RelativeLayout {

	private Context mContext;
	private SudokuView mSudokuView;
	private ViewPager mViewPager;
	/**
	 * One dot per page, index-aligned with the pages; initDots creates them only when the page
	 * count is not 1.
	 */
	private ImageView dots[];
	/**
	 * Index of the enabled dot; -1 until initDots sets it to 0.
	 */
	private int mCurrentIndex = -1;
	
	public SudokuViewPager(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	public SudokuViewPager(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mViewPager = (ViewPager) findViewById(getResources().getIdentifier("viewpager", "id", this.mContext.getPackageName()));
	}

	public void setAdapter(List<Map<String, Object>> data){
		setAdapter(data, -1, -1);
	}

	public void setAdapter(List<Map<String, Object>> data, int pageSize, int numColumn){
		// Only the pair (-1, -1) picks the defaults of 6 items per page and 2 columns; any other
		// pair is passed through unchanged, so (data, 9, 3) gives pages of 9 items in 3 columns.
		if(pageSize == -1 && numColumn == -1){
			mSudokuView = new SudokuView(mContext, data);
		}else{
			mSudokuView = new SudokuView(mContext, data, pageSize, numColumn);
		}
		// Pages and dots are rebuilt on each call, and the dot row is cleared before dots are
		// added.
		SudokuPagerAdapter adapter = new SudokuPagerAdapter(mSudokuView.getApplicationView());
		mViewPager.setAdapter(adapter);
		mViewPager.setFocusable(false);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		initDots();
	}

	private void initDots(){

		LinearLayout ll = (LinearLayout) findViewById(getResources().getIdentifier("dot_linearLayout", "id", mContext.getPackageName()));
		ll.removeAllViews();
			
		//加载点到对应的布局
		int length = mSudokuView.getApplicationView().size();
		// One page needs no indicator, so the row is hidden and dots is not rebuilt; zero pages
		// falls through to an empty array.
		if(length == 1){
			ll.setVisibility(View.GONE);
			return;
		}
		dots = new ImageView[length];
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(new RadioGroup.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		// Margins are raw pixels, not dp.
		params.setMargins(3, 0, 3, 10);

		for (int i = 0; i < length; i++) {
				dots[i] = new ImageView(this.mContext);
				// Every dot starts disabled; the enabled state alone marks the current page.
				dots[i].setEnabled(false);
				dots[i].setBackgroundResource(getResources().getIdentifier("dot_selector", "drawable", mContext.getPackageName()));// 选择器
				dots[i].setTag(Integer.valueOf(i));
				dots[i].setLayoutParams(params);
				ll.addView(dots[i]);
		}

		mCurrentIndex = 0;
		// Guards the zero-page case, where index 0 does not exist.
		if(dots.length != 0){
			dots[mCurrentIndex].setEnabled(true);
		}
	}
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {

			setCurDot(position);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	private void setCurDot(int positon) {
		// Ignores out-of-range positions and reselection of the current page. Moving from page 0
		// to 2 enables dot 2, disables dot 0 and stores 2.
		if (positon < 0 || positon > mSudokuView.getApplicationView().size() - 1 || mCurrentIndex == positon) {
			return;
		}
		dots[positon].setEnabled(true);
		dots[mCurrentIndex].setEnabled(false);
		mCurrentIndex = positon;
	}
	
	public void setOnSudokuItemClickListener(final SudokuView.SudokuListener onclickLisener){
		mSudokuView.setOnSudokuClickListener(onclickLisener);
	}
	
	/**
	 * 设置gridView 的 竖直间隔
	 * @param verticalSpacing
	 */
	public void setVerticalSpacing(int verticalSpacing){
		mSudokuView.setVerticalSpacing(verticalSpacing);
	}
	
	/**
	 * 设置gridView 的 横向间隔
	 * @param horizontalSpacing
	 */
	public void setHorizontalSpacing(int horizontalSpacing){
		mSudokuView.setHorizontalSpacing(horizontalSpacing);
	}
	

	/**
	 * ViewPager 适配器
	 */
	private class SudokuPagerAdapter extends PagerAdapter {

		private List<SudokuView.SudokuSingleView> views;

		public SudokuPagerAdapter(List<SudokuView.SudokuSingleView> views2) {
			this.views = views2;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No state is saved; pages are rebuilt on the next setAdapter call.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
