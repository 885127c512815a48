/*
 * Lets the user rate a finished order: shop name and type icons, one row per item with a rating
 * bar and comment box, and four shop-level rating bars. onCreate takes the order from the
 * "appraise" extra and closes with a toast when it or its item list is missing. Submit requires
 * every bar to be non-zero, then builds a ybm9034 request from the order ID, the four shop scores
 * and one entry per item, and sends it with AppraiseTase. On success it sets isNeedLoad on
 * MainTab's order fragment and closes.
 */
package com.valvalio.me.part;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.data.CommConstant;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.main.MainTab;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9034Request;
import com.calvaria.mapp.model.rsp.Ybm9028Response;
import com.calvaria.mapp.model.rsp.Ybm9034Response;

import java.util.ArrayList;
import java.util.List;

public class Appraise extends UIActivity{

	/** 订单商品列表 */
	private List<Ybm9028Response.OrderInfo> mAppraiseList;
	/** 父容器 */
	private LinearLayout mLayout;
	/** 店铺评分控件 */
	private RatingBar mShopBar;
	/** 配送速度 */
	private RatingBar mSpeedBar;
	/** 服务态度 */
	private RatingBar mSerivceBar;
	/** 物流配送 */
	private RatingBar mWlBar;
	/**
	 * Taken from the extra and sent as the request's order ID.
	 */
	private String orderId;
	/** 评论列表 */
	private List<EditText> mEditTextList;
	/** 评分列表 */
	private List<RatingBar> mRatingBarList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appraise_list);
		Ybm9028Response.OrderMainInfo orderMainInfo = (Ybm9028Response.OrderMainInfo) getIntent().getSerializableExtra("appraise");
		if (orderMainInfo == null) {
			Toast.makeText(Appraise.this, "没有数据", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mAppraiseList = orderMainInfo.getOrderInfos();
		if (mAppraiseList == null || mAppraiseList.size() < 1) {
			Toast.makeText(Appraise.this, "没有数据", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		orderId = orderMainInfo.getOrderId();
		initShopView(orderMainInfo);
		initList();
		initTitleBar();
		initView();
	}
	
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
		titleBar.setTitle("评价");
	}
	
	private void initShopView(Ybm9028Response.OrderMainInfo orderMainInfo){
		TextView name = (TextView)this.findViewById(R.id.shop_name);
		name.setText(orderMainInfo.getShopInfo().getShopname());
		LinearLayout img_content = (LinearLayout)this.findViewById(R.id.img_content_layout);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Right margin of 10dp converted to pixels for the screen density.
		layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		List<String> props = orderMainInfo.getShopInfo().getProps();
		// Without props no icons are added; onCreate still goes on to build the list.
		if (props == null) {
			return;
		}
		for (int i = 0; i < props.size(); i++) {
			ImageView imageview = new ImageView(this);
			// Each prop string maps to an icon resource through CommConstant.getShopTypeImg.
			imageview.setBackgroundResource(CommConstant.getShopTypeImg(props.get(i)));
			img_content.addView(imageview, layoutParams);
		}
	}
	
	private void initList(){
		mLayout =(LinearLayout)this.findViewById(R.id.list);
		mEditTextList = new ArrayList<EditText>();
		mRatingBarList = new ArrayList<RatingBar>();
        // Rows are added in list order, and row i's comment box and bar go to index i of both
        // lists; submit relies on this to pair mAppraiseList.get(i) with its comment and rating.
        for (Ybm9028Response.OrderInfo order : mAppraiseList) {
        	View convertView = LayoutInflater.from(this).inflate(R.layout.appraist_list_item, null);
            ImageView mShopImage = (ImageView)convertView.findViewById(R.id.imageview);
            TextView mShopName = (TextView)convertView.findViewById(R.id.item_name_textview);
            RatingBar describeBar = (RatingBar)convertView.findViewById(R.id.describe_ratingbar);
            EditText editMessage = (EditText)convertView.findViewById(R.id.apprise_edit);
        	mEditTextList.add(editMessage);
        	mRatingBarList.add(describeBar);
        	// Each item image loads asynchronously into its row.
        	new LoadImageTask(mShopImage).execute(order.getImage());
        	mShopName.setText(order.getGdsname());
        	mLayout.addView(convertView);
		}
	}
	
	private void initView(){
		mShopBar = (RatingBar)this.findViewById(R.id.shop_appraise_ratingbar);
		mSpeedBar = (RatingBar)this.findViewById(R.id.send_speed_ratingbar);
		mSerivceBar = (RatingBar)this.findViewById(R.id.service_ratingbar);
		mWlBar = (RatingBar)this.findViewById(R.id.wl_appraise_ratingbar);
		this.findViewById(R.id.appraise).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Ratings are cast to int, which truncates: a bar at 0.5 counts as 0 and is
				// rejected, and 3.5 is sent as "3".
				if ((int)mSpeedBar.getRating() == 0 || (int)mSerivceBar.getRating() == 0
						|| (int)mShopBar.getRating() == 0 || (int)mWlBar.getRating() == 0) {
					ToastUtil.show("请对店铺进行评分");
					return;
				}
				if (isGoodAppraise()) {
					Ybm9034Request ybm9034Request = new Ybm9034Request();
					ybm9034Request.setOrderId(orderId);
					// Scores go out as strings built by appending "" to the truncated int.
					ybm9034Request.setShopscoresd((int)mSpeedBar.getRating()+"");
					ybm9034Request.setShopscorefw((int)mSerivceBar.getRating()+"");
					ybm9034Request.setShopscorewl((int)mWlBar.getRating()+"");
					ybm9034Request.setGoodscore((int)mShopBar.getRating()+"");
					List<Ybm9034Request.SubOrderCommentInfo> sublist = new ArrayList<Ybm9034Request.SubOrderCommentInfo>();
					for (int i = 0;i<mAppraiseList.size();i++) {
						Ybm9034Request.SubOrderCommentInfo subInfo = new  Ybm9034Request.SubOrderCommentInfo();
						subInfo.setSuborderid(mAppraiseList.get(i).getSuborder());
						subInfo.setSubcontent(mEditTextList.get(i).getText().toString());
						// Uses index i in all three lists, which works because initList filled
						// them in the same order.
						subInfo.setShopscorems((int)mRatingBarList.get(i).getRating() + "");
						sublist.add(subInfo);						
					}
					ybm9034Request.setSubcommentList(sublist);
					new AppraiseTase(new Ybm9034Response(), Appraise.this).execute(ybm9034Request,"ybm9034");
				}else {
					ToastUtil.show("请对商品进行评分");
				}
			}
		});
	}
	
	/**
	 * True only if every item bar is at least 1 after truncation.
	 */
	private boolean isGoodAppraise(){
		boolean isappraise = true;
		for (RatingBar ratingbar : mRatingBarList) {
			if ((int)ratingbar.getRating() == 0) {
				isappraise = false;
				break;
			}
		}
		return isappraise;
	}
	
	/**
	 * Called by the base only on "0000"; other codes are toasted by HttpAsyncTask. Any other code
	 * leaves the screen open for another try.
	 */
	private class AppraiseTase extends HttpAsyncTask<Ybm9034Response> {

		public AppraiseTase(Ybm9034Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9034Response response) {
			if ("0000".equals(header.getRespCode())) {
				MainTab.mOrderFragment.isNeedLoad = true;
				DialogUtil.dismissDialog();
				ToastUtil.show("评论成功");
				Appraise.this.finish();
			} 
		}

	}
}
