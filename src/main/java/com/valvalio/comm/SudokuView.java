/*
 * Splits a list of item maps into chunks of PAGE_SIZE and builds one grid page per chunk, each
 * with its own adapter. Each map is read through the ID, IMG and NAME keys: NAME is the label
 * text, IMG an Integer drawable resource, and ID is stored as the icon's tag. The class is not
 * itself a view; callers take the pages from getApplicationView. One shared SudokuListener
 * receives clicks from every page, and the spacing setters reach each page's grid.
 */
package com.valvalio.comm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 九宫格显示视图
 */
public class SudokuView {
	
	public static final String ID="id";
	public static final String IMG="img";
	public static final String NAME="name";
	
	/**
	 * Pages in data order, filled once by init.
	 */
	private List<SudokuSingleView> mViewList = new ArrayList<SudokuSingleView>();
	private List<Map<String, Object>> mData;
	private int mSelectedPosition;
	/**
	 * Items per page, default 6; the constructors overwrite it before init runs. It must be
	 * positive, because init takes i % PAGE_SIZE.
	 */
	private int PAGE_SIZE = 6;
	/**
	 * Column count, read as each page is built, so it must be set before init.
	 */
	private int mNumColumns = 2;
	private SudokuListener mOnclickListener;

	public SudokuView(Context context, List<Map<String, Object>> data, int pageSize, int numColumns){
		PAGE_SIZE = pageSize;
		mNumColumns = numColumns;
		init(context,data);
	}
	
	public SudokuView(Context context, List<Map<String, Object>> data, int pageSize){
		PAGE_SIZE = pageSize;
		init(context,data);
	}
	
	public SudokuView(Context context, List<Map<String, Object>> data){
		init(context,data);
	}

	private void init(Context context, List<Map<String, Object>> data){
		// Null data becomes an empty list, which yields zero pages.
		if(data == null){
			mData = new ArrayList<Map<String,Object>>();
		}else{
			mData = data;
		}

		Map<String, Object> item;
		List<Map<String, Object>> singleDataTemp = null;
		int length = mData.size();

		// 按每页 PAGE_SIZE 个分组，每组生成一页
		for(int i = 0; i < length; i++){
			// A chunk closes when a new page starts or at the last item. If the last item does not
			// start a page, it is added before the chunk closes, and the later add goes into a
			// fresh list that is dropped. With 8 items and page size 6, i=6 closes items 0–5 and
			// i=7 closes [6, 7].
			if(i % PAGE_SIZE == 0 || i == length-1){
				if(i != 0){
					if (i == length - 1 && i % PAGE_SIZE != 0) {
						singleDataTemp.add(mData.get(i));
					}
					mViewList.add(new SudokuSingleView(context, singleDataTemp));
				}
				singleDataTemp = new ArrayList<Map<String, Object>>();
			}

			item = mData.get(i);
			singleDataTemp.add(item);
			// Covers a last item that lands on a page start, which the branch above cannot close.
			// With 7 items and page size 6, i=6 closes 0–5 and this adds page [6]; a single item
			// also ends here.
			if(i % PAGE_SIZE == 0 && i == length-1){
				mViewList.add(new SudokuSingleView(context, singleDataTemp));
			}
		}
	}

	public List<SudokuSingleView> getApplicationView(){
		return mViewList;
	}

	public class SudokuSingleView extends LinearLayout{

		public SudokuSingleView(Context context, List<Map<String, Object>> data) {
			super(context);
			// The grid is inflated by resource name "gridview" and becomes the page's only child,
			// which the spacing setters reach via getChildAt(0).
			GridView grdSingle = (GridView)LayoutInflater.from(context).inflate(getResources().getIdentifier("gridview", "layout", context.getPackageName()), null);
			grdSingle.setNumColumns(mNumColumns);
			grdSingle.setSelector(new ColorDrawable(Color.TRANSPARENT));// 点击后背景
			grdSingle.setFocusable(true);

			BaseAdapter adapter = new ApplicationGridAdapter(context, data);
			grdSingle.setAdapter(adapter);
			addView(grdSingle);
		}

		/**
		 * 九宫格显示适配器
		 */
		private class ApplicationGridAdapter extends BaseAdapter {
			private LayoutInflater mInflater;
			private List<Map<String, Object>> mSingleData;

			public ApplicationGridAdapter(Context context, List<Map<String, Object>> data) {
				mInflater = LayoutInflater.from(context);
				mSingleData = data;
			}

			@Override
			public int getCount() {
				return mSingleData.size();
			}

			@Override
			public Object getItem(int pos)
			{
				return mSingleData.get(pos);
			}

			@Override
			public long getItemId(int pos) {
				return pos;
			}

			@Override
			public View getView(int pos, View view, ViewGroup parent)
			{
				// A recycled item view keeps its layout, but its text, image, tags and listener
				// are rebound on every call.
				if (view == null) {
					view = mInflater.inflate(getResources().getIdentifier("gridview_item", "layout", SudokuSingleView.this.getContext().getPackageName()), null);
				}
				Map<String, Object> map = mSingleData.get(pos);
				((TextView) view.findViewById(getResources().getIdentifier("textview", "id", SudokuSingleView.this.getContext().getPackageName()))).setText(map.get(NAME) + "");
				ImageView imageview = ((ImageView) view.findViewById(getResources().getIdentifier("imageview", "id", SudokuSingleView.this.getContext().getPackageName())));
				// IMG must hold an Integer resource id for this cast.
				imageview.setBackgroundResource((Integer) map.get(IMG));
				imageview.setTag(map.get(ID));

				// The tag is the position within this page, not the whole list: with page size 6,
				// the first item on page two reports 0. The click handler reads it from the icon's
				// parent, so the icon must be a direct child of the item root.
				view.setTag(pos);
				imageview.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The listener is read at click time, so it can be set after the pages
							// exist; while it is null, clicks do nothing.
							if(mOnclickListener != null){
								
								Log.i("position", ((View)v.getParent()).getTag().toString()+"");
								mOnclickListener.onClickListener(v, Integer.valueOf(((View)v.getParent()).getTag().toString()));
							}
						}
				});
				return view;
			}

		}
    }
	
	public void setOnSudokuClickListener(SudokuListener onclickLisener){
		mOnclickListener = onclickLisener;
	}
	
	/**
	 * 设置gridView 的 竖直间隔
	 * @param verticalSpacing
	 */
	public void setVerticalSpacing(int verticalSpacing){
		for(SudokuSingleView view : mViewList){
			((GridView)view.getChildAt(0)).setVerticalSpacing(verticalSpacing);
		}
	}
	
	/**
	 * 设置gridView 的 横向间隔
	 * @param horizontalSpacing
	 */
	public void setHorizontalSpacing(int horizontalSpacing){
		for(SudokuSingleView view : mViewList){
			((GridView)view.getChildAt(0)).setHorizontalSpacing(horizontalSpacing);
		}
	}


	public interface SudokuListener{
		
		public void onClickListener(View v, int position);
		
	}
}
