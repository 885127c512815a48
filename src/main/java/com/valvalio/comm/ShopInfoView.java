/*
 * Fills an inflated shop card from a ShopInfo: name, order count, banner text, distance, address,
 * service phone, first image and a row of property icons. Tapping the card or the name opens
 * SellerIntroduce with the shop id and name, and tapping the phone number calls it through
 * Helper.callPhone. setContent must run after inflation, since every child is found by id.
 */
package com.valvalio.comm;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.CommConstant;
import com.valvalio.me.part.SellerIntroduce;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.Helper;
import com.calvaria.mapp.model.rsp.ShopInfo;

import java.util.List;

public class ShopInfoView extends LinearLayout {

	private Context mContext;

	public ShopInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	public void setContent(ShopInfo shopInfo){
		initShopView(shopInfo);
	}

	/**
	 * shopinfo is final so the click listeners can capture it and read id and name at tap time.
	 */
	private void initShopView(final ShopInfo shopinfo) {
		// The card and the name label start the same screen, each sending the "shopid" and
		// "shopname" extras.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, SellerIntroduce.class);
				it.putExtra("shopid", shopinfo.getShopid());
				it.putExtra("shopname", shopinfo.getShopname());
				mContext.startActivity(it);
			}
		});
		((TextView) findViewById(R.id.name_textview)).setText(shopinfo.getShopname());
		findViewById(R.id.name_textview).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, SellerIntroduce.class);
				it.putExtra("shopid", shopinfo.getShopid());
				it.putExtra("shopname", shopinfo.getShopname());
				mContext.startActivity(it);
			}
		});
		((TextView) findViewById(R.id.amount_textview)).setText(shopinfo.getOrders()+"单");
		((TextView) findViewById(R.id.desc_textview)).setText(shopinfo.getShopbanner());

		((TextView) findViewById(R.id.distance_textview)).setText(com.valvalio.util.Helper.getDistance(shopinfo.getShopdistance()));
		((TextView) findViewById(R.id.address_textview)).setText(shopinfo.getShopaddr());
		
		TextView phoneTv = (TextView) findViewById(R.id.phone_textview);
		phoneTv.setText(shopinfo.getServicecall());
		// The number is also kept as the tag, so the listener reads it from the clicked view
		// rather than from shopinfo.
		phoneTv.setTag(shopinfo.getServicecall());
		phoneTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Helper.callPhone(mContext, (String)v.getTag(), false);
			}
		});
		
		
		List<String> imgList = shopinfo.getImages();
		// Only the first image is loaded; a null or empty list keeps whatever the layout's image
		// view already shows.
		if(imgList != null && !imgList.isEmpty()){
			new LoadImageTask((ImageView)findViewById(R.id.imageview)).execute(imgList.get(0));
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each icon gets a 10 dp right margin, converted to pixels, and is centred vertically in
		// the row.
		params.setMargins(0, 0, DensityUtil.dip2px(mContext, 10), 0);
		params.gravity = Gravity.CENTER_VERTICAL;

		LinearLayout imageLayout = (LinearLayout)findViewById(R.id.image_layout);
		// Each property string maps to an icon resource through CommConstant.getShopTypeImg, and
		// icons are appended to image_layout in list order; a null list adds none.
		List<String> props = shopinfo.getProps();
		if(props != null){
			for (int i = 0; i < props.size(); i++) {
				ImageView imageview = new ImageView(mContext);
				imageview.setBackgroundResource(CommConstant.getShopTypeImg(props.get(i)));
				imageLayout.addView(imageview, params);
			}
		}
	}
}
