/*
 * A tab control that switches Fragments: a title row of tab_item layouts sits in the inflated
 * tab_fragment layout, and each tab owns a Fragment placed in the tab_fragment_content container
 * of the given Activity. setContent adds every Fragment hidden in one transaction and then selects
 * tab 0 through performTab. onClick is shared by every title item; it restyles the titles, shows
 * the chosen Fragment while hiding the rest, records the index and notifies the listener.
 * setAmountTips shows or hides a numeric badge on one title.
 */
package com.valvalio.comm;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选项卡逻辑顺序为：setContent-->performTab<br>
 * View数据类型为{Map<String,Object>}<br>
 * 常量CONTENT，TITLE<br>
 */
public class TabFragment extends LinearLayout implements View.OnClickListener {
	
	public static final String CONTENT = "content";
	public static final String TITLE = "title";
	
	private Context cxt;
	private LinearLayout mTabTitleLayout;
	/**
	 * This is -1 until the first selection, so the first click always differs from it and runs
	 * show.
	 */
	private int mSelectedTab = -1;
	private int mTabCount;
	private OnTabClickListener onClickListener;
	private FragmentManager mFragmentManager;
	/**
	 * Fragments in tab order; index i must line up with title item i.
	 */
	private List<Fragment> mFragmentList=new ArrayList<Fragment>();
	
	public interface OnTabClickListener {
		void onTabItemClickListener(View view,int index);
	}
	
	public TabFragment(Context context) {
		super(context);
		init(context);
	}

	public TabFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void init(Context context) {
		cxt=context;
		
		setOrientation(LinearLayout.VERTICAL);
		
		View view=LayoutInflater.from(context).inflate(R.layout.tab_fragment, null);
		mTabTitleLayout=(LinearLayout)view.findViewById(R.id.title_layout);
		addView(view);
	}


	@Override
	public void onClick(View v) {

		
		// The Integer index that setContent put on the item.
		int clickTab=((Integer)v.getTag()).intValue();
		
		
		// set tab title style
		for (int i = 0; i < mTabCount; i++) {
			View mTabTitle= mTabTitleLayout.getChildAt(i);
			View button= mTabTitle.findViewById(getResources().getIdentifier("button", "id", cxt.getPackageName()));
			TextView textview=(TextView)mTabTitle.findViewById(getResources().getIdentifier("textview", "id", cxt.getPackageName()));
			
			
			if (i == clickTab) {
				//selected tab
				button.setBackgroundResource(R.drawable.tab_fragment);
				textview.setTextColor(Color.BLACK);
			} else {
				//unselected tab
				button.setBackgroundColor(0xffd1d5dc);
				textview.setTextColor(0xff6a6c70);
			}
		}
		
		// The first click also shows a Fragment, because every Fragment was added hidden.
		if (mSelectedTab != clickTab) {
			show(clickTab);
		}
		mSelectedTab = clickTab;
		
		if (onClickListener!=null) {
			onClickListener.onTabItemClickListener(v, clickTab);
		}
	}

	/**
	 * content<br>
	 * title ：标题<br>
	 * content ：view<br>
	 * @param data
	 */
	public void setContent(List<Map<String,Object>> data,Activity activity){
		
		mTabCount=data.size();
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT,1.0f);
		// The Activity supplies the FragmentManager that show uses later, so setContent must run
		// before any click.
		mFragmentManager=activity.getFragmentManager();
		FragmentTransaction ft=mFragmentManager.beginTransaction();
		for (int i = 0; i < mTabCount; i++) {
			RelativeLayout item= (RelativeLayout)LayoutInflater.from(cxt).inflate(getResources().getIdentifier("tab_item", "layout",cxt.getPackageName()), 
					null);
			TextView t=(TextView)item.findViewById(getResources().getIdentifier("textview", "id", cxt.getPackageName()));
			View button= item.findViewById(getResources().getIdentifier("button", "id", cxt.getPackageName()));
			//最后一个不显示分割线
			if (i==mTabCount-1) {
				View viewItem=item.findViewById(R.id.view1);
				viewItem.setVisibility(View.GONE);
			}
			button.setBackgroundColor(0xffd1d5dc);

			t.setText(data.get(i).get(TITLE).toString());
			t.setTextColor(0xff6a6c70);
			
			
			// The listener and the tag sit on the item root, so only a click on this item delivers
			// the index to onClick.
			item.setOnClickListener(this);
			item.setTag(i);
			mTabTitleLayout.addView(item,lp);

			Fragment f=(Fragment)data.get(i).get(CONTENT);
			mFragmentList.add(f);

			// Adding and hiding in the same transaction keeps every page invisible until one is
			// selected.
			ft.add(R.id.tab_fragment_content, f);
			ft.hide(f);
			

		}
		// Committed transactions run in order, so the show triggered by performTab(0) applies
		// after these adds.
		ft.commit();
		
		performTab(0);
	}
	
	/**
	 * 选中指定的tab
	 * @param position
	 */
	public void performTab(int position) {
		if (position<mTabCount && position>=0) {
			// This finds the view with id parent inside the item and clicks it. That reaches
			// onClick only when the view is the item root holding the listener and tag.
			mTabTitleLayout.getChildAt(position).findViewById(getResources().getIdentifier("parent","id", cxt.getPackageName())).performClick();
		}
		
	}
	
	public void setOnTabItemClickListener(OnTabClickListener listener){
		onClickListener=listener;
	}
	
	public int getCurrentTab(){
		return mSelectedTab;
	}
	
	private void show(int currentTab) {
		
		// Shows only the Fragment at currentTab and hides every other one, all in one transaction.
		FragmentTransaction ft=mFragmentManager.beginTransaction();
		for (int i = 0; i < mTabCount; i++) {
			if (i == currentTab) {
				ft.show(mFragmentList.get(i));
			}else {
				ft.hide(mFragmentList.get(i));
			}
		}
		ft.commit();
	};
	
	public void setAmountTips(int position,int amount){
		TextView textView = (TextView)mTabTitleLayout.getChildAt(position).findViewById(R.id.tips_textview);
		// A zero or negative amount hides the badge; otherwise the badge shows the number, for
		// example 3 as "3". position must be an existing title index.
		if (amount<=0) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(amount+"");
		}
	}
	
}
