/*
 * A tab control that stacks a row of title buttons above a ViewFlipper holding one page per tab.
 * setContent builds one title item and one flipper page per map, in list order, and then selects
 * the first tab through performTab, which simulates a click on that tab's button. onClick is the
 * handler for every button: it restyles all titles, steps the flipper from the old page to the new
 * one with slide animations, records the selection and notifies the listener. A tab's index is the
 * Integer tag on its button, so title order, page order and tag values must stay aligned.
 */
package com.valvalio.comm;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;
import java.util.Map;

/**
 * 选项卡逻辑顺序为：setContent-->performTab<br>
 * View数据类型为{Map<String,Object>}<br>
 * 常量CONTENT，TITLE<br>
 */
public class Tab extends LinearLayout implements View.OnClickListener {
	

	/**
	 * Map keys read by setContent. TITLE must map to a non-null value, whose toString is shown.
	 * CONTENT must map to the View placed in the flipper.
	 */
	public static final String CONTENT = "content";
	public static final String TITLE = "title";
	
	private Context cxt;
	private LinearLayout mTabTitleLayout;
	/**
	 * Index of the selected tab. It stays -1 until the first click, which lets onClick skip the
	 * flip for the initial selection.
	 */
	private int mSelectedTab = -1;
	/**
	 * Set by setContent. It bounds every loop over title items and the range that performTab
	 * accepts.
	 */
	private int mTabCount;
	private ViewFlipper mViewFlipper;
	private OnTabClickListener onClickListener;
	
	public interface OnTabClickListener {
		void onTabItemClickListener(View view,int index);
	}
	
	public Tab(Context context) {
		super(context);
		init(context);
	}

	public Tab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void init(Context context) {
		cxt=context;
		
		setOrientation(LinearLayout.VERTICAL);
		// Resources are looked up by name at runtime, so this layout and every named id, drawable,
		// color and animation must exist in the app's package; otherwise getIdentifier yields 0.
		mTabTitleLayout=(LinearLayout)LayoutInflater.from(context).inflate(getResources().getIdentifier("tab","layout", context.getPackageName()),
				null);
		addView(mTabTitleLayout);
		mViewFlipper=new ViewFlipper(context);
		// The flipper fills the space under the title row and shows its first child until
		// showFlipper moves it.
		mViewFlipper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		addView(mViewFlipper);
	}


	@Override
	public void onClick(View v) {

		
		// The tag is the Integer index set in setContent; a view without that tag fails this cast.
		int clickTab=((Integer)v.getTag()).intValue();
		
		
		// set tab title style
		for (int i = 0; i < mTabCount; i++) {
			View mTabTitle= mTabTitleLayout.getChildAt(i);
			View button= mTabTitle.findViewById(getResources().getIdentifier("button", "id", cxt.getPackageName()));
			TextView textview=(TextView)mTabTitle.findViewById(getResources().getIdentifier("textview", "id", cxt.getPackageName()));
			
			
			if (i == clickTab) {
				//selected tab
				if (i == 0) {
					button.setBackgroundResource(getResources().getIdentifier("tab_left_a", "drawable", cxt.getPackageName()));
				} else if (i == mTabCount-1) {
					button.setBackgroundResource(getResources().getIdentifier("tab_right_a", "drawable", cxt.getPackageName()));
				} else {
					button.setBackgroundResource(getResources().getIdentifier("tab_center_a", "drawable", cxt.getPackageName()));
				}
				textview.setTextColor(Color.WHITE);
				
			} else {
				//unselected tab
				if (i == 0) {
					button.setBackgroundResource(getResources().getIdentifier("tab_left", "drawable", cxt.getPackageName()));
				} else if (i == mTabCount-1) {
					button.setBackgroundResource(getResources().getIdentifier("tab_right", "drawable", cxt.getPackageName()));
				} else {
					button.setBackgroundResource(getResources().getIdentifier("tab_center", "drawable", cxt.getPackageName()));
				}
				textview.setTextColor(getResources().getColor(getResources().getIdentifier("sub_title", "color", cxt.getPackageName())));
				
			}
		}
		
		// On the first click the flipper already shows page 0, so it takes no step. Re-clicking
		// the current tab also skips the flip but still reaches the listener.
		if (mSelectedTab != -1&&mSelectedTab!=clickTab) {
			showFlipper(clickTab, mSelectedTab);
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
	public void setContent(List<Map<String,Object>> data){
		
		mTabCount=data.size();
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1.0f);
		for (int i = 0; i < mTabCount; i++) {
			RelativeLayout item= (RelativeLayout)LayoutInflater.from(cxt).inflate(getResources().getIdentifier("tab_item", "layout",cxt.getPackageName()), null);
			TextView t=(TextView)item.findViewById(getResources().getIdentifier("textview", "id", cxt.getPackageName()));
			// This throws if the map has no TITLE value, because toString is called on it.
			t.setText(data.get(i).get(TITLE).toString());
			View button= item.findViewById(getResources().getIdentifier("button", "id", cxt.getPackageName()));
			button.setOnClickListener(this);

			// The tag links this button to its index for onClick. It must match the position of
			// the page added below.
			button.setTag(i);
			//Tab样式不相同，所以需要区分
			if (i == 0) {
				button.setBackgroundResource(getResources().getIdentifier("tab_left","id", cxt.getPackageName()));
			} else if (i == mTabCount-1) {
				button.setBackgroundResource(getResources().getIdentifier("tab_right","id", cxt.getPackageName()));
			} else {
				button.setBackgroundResource(getResources().getIdentifier("tab_center","id", cxt.getPackageName()));
			}
			
			
			mTabTitleLayout.addView(item,lp);
			
			// Pages are added in the same order as titles, so flipper child i belongs to tab i.
			mViewFlipper.addView((View)data.get(i).get(CONTENT));
		}
		// Selecting tab 0 through the click path runs the styling and the listener once. With an
		// empty list, performTab does nothing.
		performTab(0);
	}
	
	/**
	 * 选中指定的tab
	 * @param position
	 */
	public void performTab(int position) {
		// Positions outside 0..mTabCount-1 are ignored silently.
		if (position<mTabCount && position>=0) {
			mTabTitleLayout.getChildAt(position).findViewById(getResources().getIdentifier("button","id", cxt.getPackageName())).performClick();
		}
		
	}
	
	public void setOnTabItemClickListener(OnTabClickListener listener){
		onClickListener=listener;
	}
	
	public int getCurrentTab(){
		return mSelectedTab;
	}
	
	private void showFlipper(int currentTab,int preTab) {
		// The sign of the difference picks the direction and its size gives the number of steps.
		// For example, moving from tab 3 to tab 1 gives -2, which makes two showPrevious calls
		// with push_left_in and push_right_out. Moving from 0 to 2 gives two showNext calls.
		int dif = currentTab-preTab;
		//如果点击当前已经选中的Tab无需动画
		if (dif==0) {
			return ;
		}
		if (dif<0) {
			mViewFlipper.setInAnimation(cxt,getResources().getIdentifier("push_left_in", "anim", cxt.getPackageName()));
			mViewFlipper.setOutAnimation(cxt,getResources().getIdentifier("push_right_out", "anim", cxt.getPackageName()));
			for(int i=dif;i<0;i++){
				mViewFlipper.showPrevious();
			}
		}else{
			mViewFlipper.setInAnimation(cxt, getResources().getIdentifier("push_right_in", "anim", cxt.getPackageName()));
			mViewFlipper.setOutAnimation(cxt,getResources().getIdentifier("push_left_out", "anim",cxt.getPackageName()));
			for(int i=dif;i>0;i--){
				mViewFlipper.showNext();
			}
		}
	};
}
