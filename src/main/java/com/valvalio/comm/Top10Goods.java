/*
 * Lays out product items as rows of two cards in a vertical list. setContent replaces all rows,
 * each inflated from fragment_home_top10. It fills each card through initItemInfo with the
 * crossed-out guide price, the current price, the name and an image loaded asynchronously. Each
 * card's tag is its index into the stored list; a click passes that index to the item listener, so
 * getData can resolve the product.
 */
package com.valvalio.comm;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.StringUtils;
import com.calvaria.mapp.model.rsp.Ybm9016Response.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class Top10Goods extends LinearLayout {
	
	private Context mContext;
	private List<ProductItem> mData;
	private OnItemClickListener onItemClickListener;
	
	public Top10Goods(Context context) {
		super(context);
		init(context);
	}

	public Top10Goods(Context context,AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		mContext=context;
		setOrientation(VERTICAL);
	}
	
	public void setContent(List<ProductItem> list){
		removeAllViews();
		mData=list;
		// A null or empty list becomes a new empty list. After any setContent call, getData is
		// then non-null and no rows are built.
		if (mData==null||list.isEmpty()) {
			mData=new ArrayList<ProductItem>();
		}
		// Each image is the screen width divided by 2.1 and 100dp tall; on a screen 1080 pixels
		// wide that is 514 pixels, leaving some margin beside two columns.
		int columnWidth=(int)(mContext.getResources().getDisplayMetrics().widthPixels/2.1);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(columnWidth, DensityUtil.dip2px(mContext, 100));
		
		// i steps by two: item i fills the left card and item i+1 the right one.
		for (int i = 0; i < mData.size(); i+=2) {
			View view=LayoutInflater.from(mContext).inflate(R.layout.fragment_home_top10, null);
			View item1=view.findViewById(R.id.item1_layout);
			item1.setOnClickListener(onClickListener);
			item1.setTag(i);
			View mImageView=item1.findViewById(R.id.item_imageview);
			mImageView.setLayoutParams(lp);
			view.findViewById(R.id.item2_layout).findViewById(R.id.item_imageview).setLayoutParams(lp);
			
			initItemInfo(item1, mData.get(i));
			
			if (i+1<mData.size()) {
				View item2=view.findViewById(R.id.item2_layout);
				item2.setOnClickListener(onClickListener);
				item2.setTag(i+1);
				initItemInfo(item2, mData.get(i+1));
			} else {
				// With an odd count, the last row's right card is INVISIBLE rather than GONE, so
				// it still takes its space in the row.
				view.findViewById(R.id.item2_layout).setVisibility(View.INVISIBLE);
			}
			addView(view);
		}
		
	}
	
	private void initItemInfo(View view,ProductItem item){
		
		((TextView)view.findViewById(R.id.item_price_textview)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
		((TextView)view.findViewById(R.id.item_price_textview)).setText(MoneyUtils.formatToMoney(item.getGuideprice()));
		((TextView)view.findViewById(R.id.item_now_price_textview)).setText(MoneyUtils.formatToMoney(item.getAppreduce()));
		((TextView)view.findViewById(R.id.item_name_textview)).setText(item.getSkuname());
		if (StringUtils.isNotBlank(item.getImg())) {
			// A blank image URL skips loading and leaves the image view as inflated.
			new LoadImageTask((ImageView)view.findViewById(R.id.item_imageview)).execute(item.getImg());
		}
		
	}
	private OnClickListener onClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (onItemClickListener!=null) {
				// The tag is the item index that setContent set.
				onItemClickListener.onItemClickListener((Integer)v.getTag());
			}
		}
	};
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public interface OnItemClickListener{
		void onItemClickListener(int index);
	}
	
	public List<ProductItem> getData(){
		return mData;
	}
	
}
