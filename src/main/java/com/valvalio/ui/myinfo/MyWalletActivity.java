/*
 * Shows the wallet summary: a single row giving the number of coupons the user holds. The coupon
 * list is fetched once in onCreate with an ybm9067 request. When the reply arrives, the task
 * installs an adapter over that list and a click listener that opens MyWalletDetailActivity with
 * the whole list. Until then the list view has no adapter, so there is nothing to tap.
 */
package com.valvalio.ui.myinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.calvaria.mapp.model.req.Ybm9067Request;
import com.calvaria.mapp.model.rsp.Ybm9051Response;
import com.calvaria.mapp.model.rsp.Ybm9067Response;

import java.io.Serializable;
import java.util.List;

/**
 * “我的钱包” 主页面
 *
 */

public class MyWalletActivity extends UIActivity {

	private PullToRefreshListView mListView;
	private MyAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_wallet);

		mListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_refresh_listview);

		this.initTitle();
		this.initList();
	}

	private void initTitle() {
		mTitleBar = (TitleBar) this.findViewById(R.id.title_bar);
		mTitleBar.setTitle("我的钱包");
	}

	private void initList() {
		// 取消PullToRefreshListView中的 ListView 的点击效果（去掉选中时候背景色）
		mListView.getRefreshableView().setSelector(new ColorDrawable(0));
		// Pull to refresh is turned off, so the list is loaded only when the activity is created.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 设置Listview的item之间的分割线的颜色
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xfff0f0f0));
		mListView.getRefreshableView().setDividerHeight(3);

		// 列举所有优惠券
		Ybm9067Request req = new Ybm9067Request();
		// Operation flag 1 is the value sent for listing the coupons.
		req.setOperflag("1");
		new ListAllCouponsTask(new Ybm9067Response(), this).execute(req,
				"ybm9067");
	}

	/**
	 * 列举所有优惠券
	 * 
	 */
	private class ListAllCouponsTask extends HttpAsyncTask<Ybm9067Response> {

		public ListAllCouponsTask(Ybm9067Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9067Response response) {
			final List<Ybm9067Response.Couponse> couponslist = response
					.getCouponslist();
			myAdapter = new MyAdapter(couponslist);
			mListView.setAdapter(myAdapter);
			// The listener is set only here because it captures couponslist from this reply. The
			// detail screen gets the full list under the "couponslist" key, the same key as
			// MyWalletDetailActivity.COUPON_LIST.
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Ybm9051Response.ShopInfo shopInfo = (Ybm9051Response.ShopInfo) parent
							.getAdapter().getItem(position);
					Intent intent = new Intent(MyWalletActivity.this,
							MyWalletDetailActivity.class);
					intent.putExtra("couponslist",
							(Serializable) couponslist);
					MyWalletActivity.this.startActivity(intent);
				}
			});
		}
	}

	private class MyAdapter extends BaseAdapter {
		private List<Ybm9067Response.Couponse> couponslist;

		public MyAdapter(List<Ybm9067Response.Couponse> couponslist) {
			this.couponslist = couponslist;
		}

		@Override
		public int getCount() {
			// Always one row, the count summary, whatever the size of the list.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is not reused, which costs
			// little for one row.
			View view = LayoutInflater.from(MyWalletActivity.this).inflate(
					R.layout.my_wallet_item, null);
			TextView countTv = (TextView) view
					.findViewById(R.id.couponCount_tv);
			// A null list from the server is shown as a count of zero, not treated as an error.
			if (couponslist != null) {
				countTv.setText(couponslist.size() + "张");
			} else {
				countTv.setText("0张");
			}
			return view;
		}

	}

}
