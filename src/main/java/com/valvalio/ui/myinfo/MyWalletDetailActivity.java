/*
 * Lists coupons passed in through the intent under COUPON_LIST, showing each coupon's amount and
 * the first ten characters of its expiry date. When FLAG is 1, tapping a coupon highlights it and
 * returns it under Couponse.TAG, with its position under POSITION, as RESULT_OK, then closes. With
 * any other flag, taps do nothing. The row highlighted at start comes from the POSITION extra and
 * goes through the adapter's setSelectedPosition.
 */
package com.valvalio.ui.myinfo;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.MoneyUtils;
import com.calvaria.mapp.model.rsp.Ybm9067Response;

import java.util.List;

/**
 * “优惠券详情” 页面
 *
 */
public class MyWalletDetailActivity extends UIActivity {
	/** 优惠券列表的键 */
	public final static String COUPON_LIST = "couponslist";
	
	/** 标识位：1-选中优惠券后返回结果 */
	public final static String FLAG = "flag";
	
	/** 已选中优惠券的位置，用于将其显示在选中的背景上 */
	public final static String POSITION = "position";
	
	/** 设置界面跳转标识 */
	private int mFlag;

	private PullToRefreshListView mListView;
	private MyAdapter myAdapter;
	private List<Ybm9067Response.Couponse> couponslist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_detail);
		mListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_refresh_listview);
		couponslist = (List<Ybm9067Response.Couponse>) this.getIntent().getSerializableExtra(
				MyWalletDetailActivity.COUPON_LIST);
		mFlag = this.getIntent().getIntExtra(FLAG, 0);
		
		this.initTitle();
		this.initList();
		// This must come after initList, which creates myAdapter. The default -1 is stored as -2
		// and highlights no row.
		this.myAdapter.setSelectedPosition(getIntent().getIntExtra(POSITION,-1));
	}

	private void initTitle() {
		mTitleBar = (TitleBar) this.findViewById(R.id.title_bar);
		mTitleBar.setTitle("我的优惠券");
	}

	private void initList() {
		// 取消PullToRefreshListView中的 ListView 的点击效果（去掉选中时候背景色）
		mListView.getRefreshableView().setSelector(new ColorDrawable(0));
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 设置Listview的item之间的分割线的颜色
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xfff0f0f0));
		mListView.getRefreshableView().setDividerHeight(3);

		myAdapter = new MyAdapter(couponslist);
		mListView.setAdapter(myAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				//选中优惠券，并将其与位置作为结果返回
				if(mFlag==1){
					myAdapter.setSelectedPosition(position);
					Ybm9067Response.Couponse coupon = (Ybm9067Response.Couponse) parent
							.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra(Ybm9067Response.Couponse.TAG, coupon);
					intent.putExtra(POSITION, position);
					MyWalletDetailActivity.this.setResult(RESULT_OK, intent);
					MyWalletDetailActivity.this.finish();
				}
			}
		});
	}

	private class MyAdapter extends BaseAdapter {
		private int mSelectedPosition = -1;
		private List<Ybm9067Response.Couponse> couponslist;

		public MyAdapter(List<Ybm9067Response.Couponse> couponslist) {
			this.couponslist = couponslist;
		}

		@Override
		public int getCount() {
			// A missing intent extra leaves couponslist null, which gives an empty list here
			// rather than an exception.
			return couponslist != null ? couponslist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return couponslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused, so the background and both text fields are set again for every
			// row.
			if (convertView == null)
				convertView = LayoutInflater.from(
						MyWalletDetailActivity.this).inflate(
						R.layout.my_wallet_detail_item, null);
			if (mSelectedPosition == position) {
				convertView
						.setBackgroundResource(R.drawable.wallet_detail_bg_a);
			} else {
				convertView.setBackgroundResource(R.drawable.wallet_detail_bg);
			}
			TextView priceTv = (TextView) convertView
					.findViewById(R.id.price_tv);
			priceTv.setText(MoneyUtils.formatToMoney(couponslist.get(position)
					.getCouponsamount()));
			TextView expireDateTv = (TextView) convertView
					.findViewById(R.id.expire_date_tv);
			// Assumes the expiry date string has at least ten characters. Anything shorter makes
			// substring throw.
			expireDateTv.setText("有效期至  "
					+ couponslist.get(position).getExpiredate().substring(0, 10));
			return convertView;
		}

		public void setSelectedPosition(int position) {
			// Stores one less than the value passed in. For example, passing 3 highlights row 2,
			// and passing 0 gives -1, which highlights nothing.
			this.mSelectedPosition = position - 1;
			notifyDataSetChanged();
		}

	}

}
