/*
 * A tab host whose titles are radio buttons in a RadioGroup, each with a top icon, and whose tabs
 * each own a Fragment in the content container. The RadioGroup is found in onFinishInflate, so the
 * view must come from XML containing title_layout before setContent runs. Selection flows from
 * performTab, which clicks a radio button, to the check-change listener. That listener lets an
 * optional OnTabClickListener veto the switch and otherwise shows the chosen Fragment. Tab 0's
 * Fragment must be a HomeFragment, because show refreshes it when it is selected.
 */
package com.valvalio.comm;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvalio.fragment.HomeFragment;
import com.valvalio.shwsc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选项卡逻辑顺序为：setContent-->performTab<br>
 * View数据类型为{Map<String,Object>}<br>
 * 常量CONTENT，TITLE<br>
 */
public class TabHost extends LinearLayout implements View.OnClickListener {
	
	public static final String CONTENT = "content";
	public static final String TITLE = "title";
	/**
	 * The value for this key is a drawable resource id, cast to Integer.
	 */
	public static final String IMG = "img";
	
	private Context cxt;
	private RadioGroup mTabTitleLayout;
	private int mSelectedTab = -1;
	private int mTabCount;
	private OnTabClickListener onClickListener;
	private FragmentManager mFragmentManager;
	private List<Fragment> mFragmentList=new ArrayList<Fragment>();
	
	public interface OnTabClickListener {
		/**
		 * Returning true consumes the selection, so mSelectedTab and the visible Fragment stay as
		 * they were.
		 */
		boolean onTabItemClickListener(View view,int index);
	}
	
	
	public TabHost(Context context) {
		super(context);
		cxt=context;
	}

	public TabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		cxt=context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		//findView
		mTabTitleLayout=(RadioGroup)findViewById(R.id.title_layout);
	}


	@Override
	public void onClick(View v) {
	}

	/**
	 * content<br>
	 * title ：标题<br>
	 * img : 图片<br>
	 * content ：view<br>
	 * @param data
	 */
	public void setContent(List<Map<String,Object>> data,Activity activity){
		
		mTabCount=data.size();
		LayoutParams lp=new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,1.0f);
		mFragmentManager=activity.getFragmentManager();
		FragmentTransaction ft=mFragmentManager.beginTransaction();
		for (int i = 0; i < mTabCount; i++) {
			RadioButton item= (RadioButton)LayoutInflater.from(cxt).inflate(getResources().getIdentifier("tab_item_radio", "layout",cxt.getPackageName()), 
					null);

			item.setText((String)data.get(i).get(TITLE));
			item.setCompoundDrawablesWithIntrinsicBounds(null, 
					getResources().getDrawable((Integer)data.get(i).get(IMG)), null, null);
			
			// The id and the tag both equal the index, so checkedId in the listener is the
			// position itself.
			item.setTag(i);
			item.setId(i);
			
			mTabTitleLayout.addView(item,lp);

			Fragment f=(Fragment)data.get(i).get(CONTENT);
			mFragmentList.add(f);

			ft.add(R.id.content, f);
			ft.hide(f);
			

		}
		ft.commit();
		
		// The listener is attached only after all buttons exist.
		mTabTitleLayout.setOnCheckedChangeListener(onCheckedChangeListener);
		performTab(0);
	}
	
	/**
	 * 选中指定的tab
	 * @param position
	 */
	public void performTab(int position) {
		if (position<mTabCount && position>=0) {
			mTabTitleLayout.getChildAt(position).performClick();
			
			// The first check does not run show because mSelectedTab is still -1. So while every
			// Fragment is still hidden, the page is shown here.
			if (isAllHide()) {
				show(position);
			}
		}
		
		
	}
	
	public void setOnTabItemClickListener(OnTabClickListener listener){
		onClickListener=listener;
	}
	
	public int getCurrentTab(){
		return mSelectedTab;
	}
	
	/**
	 * Returns true when no Fragment reports isVisible, which also holds before the add transaction
	 * has executed.
	 */
	private boolean isAllHide(){
		boolean isAllHide=true;
		for (int i = 0; i < mTabCount; i++) {
			if (mFragmentList.get(i).isVisible()) {
				isAllHide=false;
				break;
			}
		}
		return isAllHide;
		
	}
	
	private void show(int currentTab) {
		
		FragmentTransaction ft=mFragmentManager.beginTransaction();
		for (int i = 0; i < mTabCount; i++) {
			if (i == currentTab) {
				
				//首页刷新
				if (i==0) {
					// The cast requires tab 0 to hold a HomeFragment. reInitTop10 runs only once
					// that Fragment's view exists.
					HomeFragment f=(HomeFragment)mFragmentList.get(0);
					if (f.getView()!=null) {
						f.reInitTop10();
					}
				}
				ft.show(mFragmentList.get(i));
			}else {
				ft.hide(mFragmentList.get(i));
			}
		}
		ft.commit();
	};

	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int position=checkedId;
			
			if (onClickListener!=null) {
				//拦截事件
				if (!onClickListener.onTabItemClickListener(group, position)) {
					// -1 marks the first check, whose page performTab shows; later checks switch
					// Fragments right away.
					if (mSelectedTab != -1) {
						show(position);
					}
					mSelectedTab = position;
				}
			}else {
				
				if (mSelectedTab != -1) {
					show(position);
				}
				mSelectedTab = position;
				
			}
			
		}
	} ;
	
}
