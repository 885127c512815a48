/*
 * Binds a list of string maps to rows, each showing a title and a content text found by the id
 * names "title" and "content". Each map can choose the row layout, the text colors and bold
 * content through the keys declared as constants. Missing keys fall back to the constructor's
 * layout, black content and the layout's own title color. getView inflates a new row on every
 * call, so no styling carries over between rows. setIntervalColor turns on alternate shading of
 * odd rows.
 */
package com.valvalio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class CustomAdapter extends BaseAdapter{

	/**
	 * These are the keys read from each row map. Values are strings, and those for LAYOUT, COLOR
	 * and TITLE_COLOR must parse as int resource ids.
	 */
	public static final String TITLE="title";
	public static final String CONTENT="content";
	private List<Map<String,String>> mData;
	private LayoutInflater mInflater;
	private Context mContext;
	public static final String LAYOUT="layout";
	public static final String COLOR="color";
	public static final String TITLE_COLOR="title_color";
	public static final String BOLD="bold";
	public static final String TEXT_SIZE="text_size";
	
	private int mResource;
	//是否启用行间隔 mIntervalColor默认为-1不启用改为其他颜色为隔行变色
	private int mIntervalColor=-1;
   public CustomAdapter(Context context, List<Map<String,String>> data, int resource){
	   
		mData = data;
	    mInflater = LayoutInflater.from(context);
	    mResource=resource;
	    mContext=context;
	    
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String,String> itemData=mData.get(position);
		//每次都从item构造新的视图对象
		if(itemData.get(LAYOUT)!=null){
			// The LAYOUT value is parsed as a layout resource id, and a non-numeric value throws
			// NumberFormatException.
			convertView = mInflater.inflate(Integer.parseInt(itemData.get(LAYOUT)), null);
		}else{
		    convertView = mInflater.inflate(mResource, null);
		}
		ViewHolder holdder = new ViewHolder();
		//取item的title view对象
		Resources res=mContext.getResources();
		// Looks up the id by name in the app's package at runtime, and getIdentifier returns 0
		// when no such id exists. Every layout used must define ids named title and content.
		int id=res.getIdentifier(TITLE, "id",mContext.getPackageName());
		holdder.titleTextView = (TextView) convertView.findViewById(id);
		//取item的content view对象
		id=res.getIdentifier(CONTENT, "id",mContext.getPackageName());
		holdder.contentTextview= (TextView) convertView.findViewById(id);
		//将viewHolder视图对象保存到convertView中
		convertView.setTag(holdder);
		//如果存在隔行变色 将用于间隔的背景色指定
       if(mIntervalColor!=-1){
    	   
	    	 // For example, with an interval color set, rows 1, 3 and 5 get that color, while rows
	    	 // 0, 2 and 4 get -1, which is opaque white.
	    	 if( position%2!=0){
	    		//将用于间隔的背景色指定
	    		 convertView.setBackgroundColor(mIntervalColor);
	    	 }else{
	    		 convertView.setBackgroundColor(-1);
	    	 }
       }
        
		//title
		holdder.titleTextView.setText(itemData.get(TITLE));
		//content
		holdder.contentTextview.setText(itemData.get(CONTENT));
		

		// COLOR holds a color resource id; a missing or empty value falls back to Color.BLACK.
		int color=itemData.get(COLOR)!=null&&!"".equals(itemData.get(COLOR))?
				mContext.getResources().getColor(Integer.parseInt(itemData.get(COLOR))):Color.BLACK;
	    holdder.contentTextview.setTextColor(color);
	    // Without TITLE_COLOR the title keeps the layout's color. That holds only because the row
	    // was just inflated.
	    if(itemData.get(TITLE_COLOR)!=null&&!"".equals(itemData.get(TITLE_COLOR))){
	     holdder.titleTextView.setTextColor(mContext.getResources().getColor(Integer.parseInt(itemData.get(TITLE_COLOR))));
	    }
	    
	    // Only the key's presence counts, so any value, even "false", turns on fake bold.
	    if(itemData.get(BOLD)!=null){
	    	holdder.contentTextview.getPaint().setFakeBoldText(true);
	    }
	    else{
	    	holdder.contentTextview.getPaint().setFakeBoldText(false);
	    }
	    
		return convertView;
	}
    
	/**
	 * Affects only rows built by later getView calls; rows already shown keep their background
	 * until rebuilt.
	 */
	public void setIntervalColor(int IntervalColor){
		mIntervalColor=IntervalColor;
		
	}
	
	//视图对象
	  private class ViewHolder {

			TextView titleTextView;
			TextView contentTextview;

	  }
	
}
