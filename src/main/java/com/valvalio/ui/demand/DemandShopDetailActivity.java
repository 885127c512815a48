/*
 * Shows a quote list for a demand, fetched by the "id" extra. It fills in the arrival time,
 * description, logic fee, images and quoted items. Whenever the list reports a new goods total,
 * the screen recomputes the total as logic fee plus goods total and stores both amounts. Submit
 * requires that the list holds at least leastBuyCount items, then forwards bindingid, reqid, the
 * list's DemandInfo and the amounts to DemandOrderComfirmActivity. The submit button is hidden
 * when the "status" extra is "2".
 */
package com.valvalio.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.comm.DemandDetailList;
import com.valvalio.data.CommConstant;
import com.valvalio.data.DemandInfo;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9052Request;
import com.calvaria.mapp.model.rsp.Ybm9052Response;

import java.math.BigDecimal;
import java.util.List;

public class DemandShopDetailActivity extends UIActivity {
	
	private DemandDetailList mDetailList;
	
	private TextView mLogicFeeTv;
	private TextView mItemFeeTv;
	private TextView mTotalFeeTv;
	private TextView mIsTodayTv;
	private TextView mDescTv;
	
	private LinearLayout mImageLayout;
	
	/**
	 * Both are filled from the quote response and forwarded unchanged to the confirmation screen.
	 */
	private String bindingid;
	private String reqid;
	/**
	 * These stay null until the list first reports a fee change, so forwarding them before that
	 * sends null extras.
	 */
	private String price;//总的价格
	private String goodsPrice;//商品的总钱
	
	/**
	 * Set only when the response arrives. The fee-change callback adds to it, so it must be set
	 * before the list reports a change.
	 */
	private BigDecimal mLogicFee;
	
	/**
	 * Minimum number of items for submit, derived from the quote size in the response handler.
	 */
	private int leastBuyCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_shop_detail);
		
		initTitle();
		initMiddle();
		initBottom();
		
		new DetailListTask(new Ybm9052Response(), this).go(getIntent().getStringExtra("id"));
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("报价清单");
	}
	
	private void initMiddle() {
		mLogicFeeTv = (TextView) findViewById(R.id.logic_fee_textview);
		mItemFeeTv = (TextView) findViewById(R.id.item_fee_textview);
		mTotalFeeTv = (TextView) findViewById(R.id.total_fee_textview);
		mIsTodayTv = (TextView) findViewById(R.id.is_today_textview);
		mDescTv = (TextView) findViewById(R.id.desc_textview);
		mDetailList = (DemandDetailList) findViewById(R.id.demand_list);
		mDetailList.setOnFeeChangeListener(new DemandDetailList.OnFeeChangeListener() {
			@Override
			public void OnFeeChange(String totalFee) {
				mItemFeeTv.setText(MoneyUtils.formatToMoney(totalFee));
				// BigDecimal keeps the decimal sum exact. For example, logic fee "10" plus total
				// "25.50" gives "35.50".
				mTotalFeeTv.setText(MoneyUtils.formatToMoney(
						mLogicFee.add(new BigDecimal(totalFee)).toString()));
				price = mLogicFee.add(new BigDecimal(totalFee)).toString();
				goodsPrice = totalFee;
			}
		});
		mImageLayout = (LinearLayout) findViewById(R.id.image_layout);
	}
	
	private void initBottom() {
		findViewById(R.id.submit_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(DemandShopDetailActivity.this, DemandOrderComfirmActivity.class);
						intent.putExtra("bindingid", bindingid);
						intent.putExtra("reqid", reqid);
						// The intent is built first but started only when the count check passes;
						// otherwise the user just sees a toast.
						if (mDetailList.getDemandInfo().getDemandItemList().size() < leastBuyCount) {
							ToastUtil.show("请选择至少" + leastBuyCount + "个配件");
						}
						else {
							intent.putExtra(DemandInfo.TAG, mDetailList.getDemandInfo());
							intent.putExtra("price", price);
							intent.putExtra("logic_fee", mLogicFee.toString());
							intent.putExtra("goods_price", goodsPrice);
							
							startActivity(intent);
						}
					}
				});
		// The "status" extra must be present, since equals is called on it directly.
		if (getIntent().getStringExtra("status").equals("2"))
			findViewById(R.id.submit_button).setVisibility(View.GONE);
	}
	
	private void addImages(List<String> list) {
		if (list != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 10dp right margin converted to pixels. The same params object is reused for every
			// image.
			params.setMargins(0, 0, DensityUtil.dip2px(this, 10.0F), 0);
			params.gravity = Gravity.CENTER_VERTICAL;
			for (String url: list) {
				ImageView imageview = new ImageView(this);
				// Each image loads asynchronously into its own view, and the view is added at
				// once, before its image arrives.
				new LoadImageTask(imageview).execute(url);
				mImageLayout.addView(imageview, params);
			}
		}
	}
	
	private class DetailListTask extends HttpAsyncTask<Ybm9052Response> {
		
		public DetailListTask(Ybm9052Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9052Response response) {
			//赋值全局变量
			bindingid = response.getBiddingid();
			reqid = response.getReqid();
			
			mIsTodayTv.setText(CommConstant.getArriveTime(response.getIsarraivetoday()) + "送达");
			mDescTv.setText("商品描述: " + response.getBiddingdesc());
			// A blank fee is treated as zero so the BigDecimal parse below never sees an empty
			// string.
			String logicFee = "0";
			if (StringUtils.isBlank(response.getLogicfee())) {
				logicFee = "0";
			}
			else {
				logicFee = response.getLogicfee();
			}
			mLogicFeeTv.setText(MoneyUtils.formatToMoney(logicFee));
			mLogicFee = new BigDecimal(logicFee);
			// at least half of the quoted items, rounded up
			if (response.getBiddinfos().size() % 2 == 0) {
				leastBuyCount = response.getBiddinfos().size() / 2;
			}
			else {
				leastBuyCount = response.getBiddinfos().size() / 2 + 1;
			}
			mDetailList.setContent(response.getBiddinfos());
			addImages(response.getImages());
		}
		
		/**
		 * The binding argument is the "id" extra received by this activity.
		 */
		public void go(String binding) {
			Ybm9052Request request = new Ybm9052Request();
			request.setBinding(binding);
			execute(request, "ybm9052");
		}
	}
}
