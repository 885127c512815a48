/*
 * Shows the confirmation screen for a demand order. It reads the prices and the chosen items from
 * the launching intent and displays them, then loads the buyer's saved addresses over HTTP and
 * preselects the one flagged as in use. Tapping the address row opens the address list for a
 * result, and the address returned there replaces the selection. Tapping submit sends the goods
 * ids, the intent's bindingid and reqid, and the selected address's receive code. After the
 * success dialog is acknowledged, the payment screen opens with the returned order id.
 * mSelectedAddress is the shared state: the lookup or the picker sets it, and submit reads it.
 */
package com.valvalio.ui.demand;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvalio.comm.DemandOrderDetailList;
import com.valvalio.data.DemandInfo;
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
import com.calvaria.mapp.model.req.Ybm9040Request;
import com.calvaria.mapp.model.rsp.Ybm9023Response;
import com.calvaria.mapp.model.rsp.Ybm9040Response;

import java.util.ArrayList;
import java.util.List;

public class DemandOrderComfirmActivity extends UIActivity {
	
	/**
	 * Request code for the address picker, matched again in onActivityResult.
	 */
	private final static int REQUEST_ADDRESS = 0;
	
	private List<DemandInfo.DemandItem> mDemandItemList;
	
	private TextView mReceiveNameTextView;
	private TextView mPhoneTextView;
	private TextView mReceiveAddressTextView;
	
	private DemandOrderDetailList mListView;
	
	private String mPrice;
	
	private String mLogicFee;
	private String mGoodsPrice;

	
	/**
	 * Holds the reordered address list so it can be handed to the picker. It starts as an empty
	 * response, so a tap before the lookup returns still passes a non-null object.
	 */
	private Ybm9023Response mAddressList = new Ybm9023Response();
	/**
	 * Stays null until the lookup returns a non-empty list or the picker returns an address.
	 * Submitting while it is null only shows a toast.
	 */
	private Ybm9023Response.BuyerAddr mSelectedAddress;
	
	private String mOrderid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_order_comfirm);
		
		// DemandShopDetailActivity puts "price" as logic fee plus goods total, and puts
		// "logic_fee" and "goods_price" as its two parts, so the three amounts shown here agree.
		mPrice = getIntent().getStringExtra("price");
		mLogicFee = getIntent().getStringExtra("logic_fee");
		mGoodsPrice = getIntent().getStringExtra("goods_price");
		// The DemandInfo extra is required, because it is dereferenced without a null check.
		DemandInfo demandInfo = (DemandInfo) getIntent().getSerializableExtra(DemandInfo.TAG);
		mDemandItemList = demandInfo.getDemandItemList();
		
		initTitle();
		initReceiveInfo();
		initListView();
		initBottom();
		initLogicFee();
		
		// Runs once per creation; the result is handled in SearchReceiveAddrTask.after.
		new SearchReceiveAddrTask(new Ybm9023Response(), this).go();
	}
	
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("清单列表");
	}
	
	private void initLogicFee() {
		((TextView)findViewById(R.id.total_price_textview)).setText(
				MoneyUtils.formatToMoney(mGoodsPrice));
		((TextView)findViewById(R.id.logic_fee_textview)).setText(
				MoneyUtils.formatToMoney(mLogicFee));
		((TextView)findViewById(R.id.actual_pay_textview)).setText(
				MoneyUtils.formatToMoney(mPrice));
		
		findViewById(R.id.coupon_layout).setVisibility(View.GONE);
	}
	
	private void initListView() {
		mListView = (DemandOrderDetailList) findViewById(R.id.demand_list);
		mListView.setContent(mDemandItemList);
	}
	
	private void initReceiveInfo() {
		mReceiveNameTextView = (TextView) findViewById(R.id.receive_name_textview);
		mPhoneTextView = (TextView) findViewById(R.id.phone_textview);
		mReceiveAddressTextView = (TextView) findViewById(R.id.receive_address_textview);
		
		findViewById(R.id.receive_address_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(DemandOrderComfirmActivity.this, AddressListActivity.class);
						intent.putExtra("flag", 1);
						intent.putExtra(Ybm9023Response.TAG, mAddressList);
						startActivityForResult(intent, REQUEST_ADDRESS);						
					}
				});
	}
	
	private void initBottom() {
		findViewById(R.id.submit_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new OrderSubmitTask(new Ybm9040Response(), DemandOrderComfirmActivity.this).go();					
					}
				});
		((TextView)findViewById(R.id.total_fee_textview)).setText(
				MoneyUtils.formatToMoney(mPrice));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ADDRESS:
			// A cancelled picker leaves the current selection and the displayed fields unchanged.
			if (resultCode == RESULT_OK) {
				mSelectedAddress = (Ybm9023Response.BuyerAddr) data.getSerializableExtra("address");
				setAddressInfo();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void setAddressInfo() {
		mReceiveAddressTextView.setText(mSelectedAddress.getChnladdress());
		mPhoneTextView.setText(mSelectedAddress.getContactphone());
		mReceiveNameTextView.setText(mSelectedAddress.getContactname());
	}
	
	private class SearchReceiveAddrTask extends HttpAsyncTask<Ybm9023Response> {

		public SearchReceiveAddrTask(Ybm9023Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9023Response response) {
			List<Ybm9023Response.BuyerAddr> mAddrList = response.getAddrList();
			if (mAddrList != null && !mAddrList.isEmpty()) {
				Ybm9023Response.BuyerAddr temp1 = mAddrList.get(0);
				Ybm9023Response.BuyerAddr temp2 = null;
				int index = 0;
				// move the address in use to the front of the list
				for (int i=0;i<mAddrList.size();i++) {
					if (mAddrList.get(i).getUsingflag().equals("1")) {
						temp2 = mAddrList.get(i);
						index = i;
					}
				}
				if (temp2 != null) {
					mAddrList.set(0, temp2);
					mAddrList.set(index, temp1);
				}
				
				// The reordered list is kept for the picker, and its first entry becomes the
				// default selection.
				mAddressList.setAddrList(mAddrList);
				mSelectedAddress = mAddrList.get(0);
				setAddressInfo();
			}
			else {
				// On a null or empty list the selection stays null, so submit will ask the user to
				// choose an address.
				ToastUtil.show(R.string.toast_search_none);
			}
		}
				
		public void go() {
			execute(new Ybm9023Request(), "ybm9023");
		}
	}

	private class OrderSubmitTask extends HttpAsyncTask<Ybm9040Response> {

		public OrderSubmitTask(Ybm9040Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9040Response response) {
			// Kept in a field so the dialog's click listener can read it later.
			mOrderid = response.getOrderId();
			DialogUtil.showOkAlertDialog(
					mContext, "订单提交成功！",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Intent intent = new Intent(DemandOrderComfirmActivity.this, PayMethodActivity.class);
							intent.putExtra("orderid", mOrderid);
							startActivity(intent);
						}
					});
		}
		
		public void go() {
			Ybm9040Request request = new Ybm9040Request();
			// bindingid and reqid are passed through from DemandShopDetailActivity's intent
			// extras.
			request.setBindingid(getIntent().getStringExtra("bindingid"));
			request.setGdsids(getIds());
			request.setReqid(getIntent().getStringExtra("reqid"));
			// The check runs after the request is built; when no address is selected, nothing is
			// sent.
			if (mSelectedAddress == null) {
				ToastUtil.show("请选择收货人和收货地址");
				return;
			}
			request.setAddrid(mSelectedAddress.getReceivecode());
			execute(request, "ybm9040");
		}
	}
	
	/**
	 * Parses each item's goods id in list order. A non-numeric id throws NumberFormatException and
	 * stops the submit.
	 */
	private List<Integer> getIds() {
		List<Integer> list = new ArrayList<Integer>();
		for (DemandInfo.DemandItem item: mDemandItemList) {
			list.add(Integer.parseInt(item.getGoodid()));
		}
		return list;
	}
}
