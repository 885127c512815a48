/*
 * Drives a direct "buy now" checkout screen. It reads the sku id, amount and unit price from the
 * launching Intent, shows their product as the total, and queries the buyer's addresses with the
 * "ybm9023" request. It then shows one address, whose province, city and county codes are turned
 * into names through local AreaDao lookups. The user may pick another address through
 * AddressListActivity, which replaces mSelectedAddress. Submitting sends "ybm9024" with the
 * selected address and opens PayMethodActivity with the returned order id.
 */
package com.valvalio.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvalio.data.Area;
import com.valvalio.db.AreaDao;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.myinfo.AddressListActivity;
import com.valvalio.ui.order.PayMethodActivity;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9023Request;
import com.calvaria.mapp.model.req.Ybm9024Request;
import com.calvaria.mapp.model.rsp.Ybm9023Response;
import com.calvaria.mapp.model.rsp.Ybm9023Response.BuyerAddr;
import com.calvaria.mapp.model.rsp.Ybm9024Response;

import java.math.BigDecimal;
import java.util.List;

/**
 * 立即购买
 *
 */
public class GoodBuyDirectActivity extends UIActivity {
	/** 收货人 */
	private TextView mReceiveNameTextView;
	/** 收货地址 */
	private TextView mReceiveAddressTextView;
	/** 电话 */
	private TextView mPhoneTextView;
	/** 地址列表 */
	private Ybm9023Response mAddressList = new Ybm9023Response();
	/** 选中的地址信息 */
	private BuyerAddr mSelectedAddress;
	/** 请求码 */
	private static final int REQUEST_ADDRESS = 0;
	private String skuid;
	private String orderid;
	private String amount;
	private String price;
	/**
	 * Area names for the selected address; they stay empty strings until an address is loaded or
	 * picked.
	 */
	private String provice = "", city = "", country = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle, initReceiveInfo and initBottom call
		// findViewById.
		setContentView(R.layout.activity_good_buy_direct);

		// 获取传递值
		skuid = getIntent().getStringExtra("skuid");
		amount = getIntent().getStringExtra("amount");
		price = getIntent().getStringExtra("price");
		initTitle();
		// 收货相关信息
		initReceiveInfo();
		initBottom();

		// 查询收货地址
		new SearchReceiveAddrTask(new Ybm9023Response(), this).go();
	}

	/**
	 * 设置标题
	 */
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("收货地址");
	}

	/**
	 * 初始化收货地址信息
	 */
	private void initReceiveInfo() {
		mReceiveNameTextView = (TextView) findViewById(R.id.receive_name_textview);
		mPhoneTextView = (TextView) findViewById(R.id.phone_textview);
		mReceiveAddressTextView = (TextView) findViewById(R.id.receive_address_textview);
		findViewById(R.id.receive_address_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(GoodBuyDirectActivity.this,
								AddressListActivity.class);
						it.putExtra("flag", 1);
						// Hands over the address list the query has stored; it is an empty
						// response until that query returns.
						it.putExtra(Ybm9023Response.TAG, mAddressList);
						startActivityForResult(it, REQUEST_ADDRESS);
					}
				});
	}

	/**
	 * 初始化底部
	 */
	private void initBottom() {
		// This method also sets the total as price × amount in BigDecimal, so "12.50" and "3" give
		// 37.50 without float rounding. Both extras must be decimal strings, since BigDecimal
		// rejects null or non-numeric text.
		findViewById(R.id.submit_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new OrderSubmitTask(new Ybm9024Response(),
								GoodBuyDirectActivity.this).go();
					}
				});
		((TextView) findViewById(R.id.total_fee_textview)).setText(MoneyUtils.formatToMoney(new BigDecimal(price).multiply(new BigDecimal(amount))));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ADDRESS:
			if (resultCode == Activity.RESULT_OK) {
				// Only a RESULT_OK return for REQUEST_ADDRESS changes the selection; each code is
				// resolved at its level (1, 2, 3) and the first matching area name is used.
				mSelectedAddress = (BuyerAddr) data
						.getSerializableExtra("address");
				List<Area> list = AreaDao
						.SelectAreaByLevel(GoodBuyDirectActivity.this,
								mSelectedAddress.getProvincecode(), "1");
				provice = list.get(0).getAreaName();
				list = AreaDao.SelectAreaByLevel(GoodBuyDirectActivity.this,
						mSelectedAddress.getCitycode(), "2");
				city = list.get(0).getAreaName();
				list = AreaDao.SelectAreaByLevel(GoodBuyDirectActivity.this,
						mSelectedAddress.getCountrycode(), "3");
				country = list.get(0).getAreaName();
				setAddressInfo();
			}
			break;
		default:
			break;
		}
		// super runs for every request code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 查询购买者地址
	 */
	private class SearchReceiveAddrTask extends
			HttpAsyncTask<Ybm9023Response> {

		public SearchReceiveAddrTask(Ybm9023Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9023Response result) {
			List<BuyerAddr> mAddrList = result.getAddrList();
			if (mAddrList != null && !mAddrList.isEmpty()) {
				BuyerAddr temp = mAddrList.get(0);
				BuyerAddr b = null;
				// The loop keeps the last entry whose usingflag is "1". That entry is swapped into
				// slot 0 so it is shown and selected first. For flags [0,1,0], entries 0 and 1
				// trade places. With no flagged entry, the order is left unchanged.
				int index = 0;
				for (int i = 0; i < mAddrList.size(); i++) {
					if (mAddrList.get(i).getUsingflag().equals("1")) {
						b = mAddrList.get(i);
						index = i;
					}
				}
				if (b != null) {
					mAddrList.set(0, b);
					mAddrList.set(index, temp);
				}
				// Saves the reordered list so the address screen receives it.
				mAddressList.setAddrList(mAddrList);
				// 默认选择0
				mSelectedAddress = mAddrList.get(0);
				List<Area> list = AreaDao.SelectAreaByLevel(
						GoodBuyDirectActivity.this,
						mSelectedAddress.getProvincecode(), "1");
				provice = list.get(0).getAreaName();
				list = AreaDao.SelectAreaByLevel(GoodBuyDirectActivity.this,
						mSelectedAddress.getCitycode(), "2");
				city = list.get(0).getAreaName();
				list = AreaDao.SelectAreaByLevel(GoodBuyDirectActivity.this,
						mSelectedAddress.getCountrycode(), "3");
				country = list.get(0).getAreaName();
				setAddressInfo();
			} else {
				// With a null or empty list, mSelectedAddress stays null and submission is later
				// refused.
				ToastUtil.show(R.string.toast_search_none);
			}
		}

		public void go() {
			Ybm9023Request req = new Ybm9023Request();
			execute(req, "ybm9023");
		}

	}

	/**
	 * 加载收货地址和电话
	 */
	private void setAddressInfo() {
		// The names and the street address are joined with no separators.
		mReceiveAddressTextView.setText(provice + city + country
				+ mSelectedAddress.getChnladdress());
		mPhoneTextView.setText(mSelectedAddress.getContactphone());
		mReceiveNameTextView.setText(mSelectedAddress.getContactname());
	}

	private class OrderSubmitTask extends HttpAsyncTask<Ybm9024Response> {

		public OrderSubmitTask(Ybm9024Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9024Response result) {
			// Kept in a field so the dialog's click listener can pass it to the payment screen.
			orderid = result.getOrderId();
			DialogUtil.showOkAlertDialog(mContext, "订单提交成功！",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent it = new Intent(GoodBuyDirectActivity.this,
									PayMethodActivity.class);
							it.putExtra("orderid", orderid);
							startActivity(it);
						}
					});
		}

		public void go() {
			Ybm9024Request request = new Ybm9024Request();
			request.setSkuid(skuid);
			request.setOrderamount(amount);
			request.setBuyerMsg(null);
			// The address check runs after the request is filled; with no address, only a toast is
			// shown and nothing is sent.
			if (mSelectedAddress == null) {
				ToastUtil.show("请选择收货人和收货地址");
				return;
			}
			// The address's receivecode is sent as the address id.
			request.setAddrid(mSelectedAddress.getReceivecode());
			execute(request, "ybm9024");
		}
	}
}
