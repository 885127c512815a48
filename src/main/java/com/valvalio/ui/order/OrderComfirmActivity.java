/*
 * Shows an order confirmation screen for the cart items passed in by the launching intent, lets
 * the user pick a delivery address and a coupon, and submits the order. onCreate binds the views,
 * renders the items grouped by shop, and starts two HTTP tasks: one loads the addresses and
 * selects the default, the other loads coupons for these items. Address and coupon picks come back
 * through onActivityResult and set mSelectedAddress and mCouponse, which the submit tasks read
 * when they build their requests. A successful submit leads to the payment method screen.
 */
package com.valvalio.ui.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvalio.comm.CartComfirmListView;
import com.valvalio.data.Area;
import com.valvalio.data.CartItem;
import com.valvalio.db.AreaDao;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.myinfo.AddressListActivity;
import com.valvalio.ui.myinfo.MyWalletDetailActivity;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9023Request;
import com.calvaria.mapp.model.req.Ybm9024Request;
import com.calvaria.mapp.model.req.Ybm9025Request;
import com.calvaria.mapp.model.req.Ybm9067Request;
import com.calvaria.mapp.model.rsp.Ybm9022Response;
import com.calvaria.mapp.model.rsp.Ybm9023Response;
import com.calvaria.mapp.model.rsp.Ybm9024Response;
import com.calvaria.mapp.model.rsp.Ybm9025Response;
import com.calvaria.mapp.model.rsp.Ybm9067Response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderComfirmActivity extends UIActivity {
	
	/**
	 * Intent extra key for the submit mode; a missing extra reads as 0, the cart mode.
	 */
	public static final String FLAG = "FLAG";
	
	/**
	 * 0 sends every item through the cart order request, 1 buys the first item directly; any other
	 * value makes the submit button do nothing after the address check.
	 */
	private int mFlag;
	
	private List<Ybm9022Response.CartItem> mData; // 传递来的数据，进行显示
	private CartComfirmListView mListView;
	
	private Ybm9023Response mAddressList = new Ybm9023Response(); // 收货地址列表
	private Ybm9023Response.BuyerAddr mSelectedAddress; // 选中的收货地址
	private TextView mReceiveNameTextView; 
	private TextView mPhoneTextView;
	private TextView mReceiveAddressTextView;
	/**
	 * Province, city and district names looked up locally from the selected address codes;
	 * setAddressInfo puts them ahead of the street address.
	 */
	private String provice="";
	private String city ="";
	private String country="";
	private static final int REQUEST_ADDRESS = 0;
	private static final int REQUEST_COUPON = 1;
	
	private View mCouponLayout; // 选择优惠券
	private TextView mCouponAmountTv; // 在有优惠券数量的情况下显示
	private TextView mCouponDescTv; // 选择了优惠券后显示抵用金额
	
	private View mFeeDetailLayout; // 优惠券费用选择后的明细，默认不显示
	private TextView mTotalPirceTv;
	private TextView mCouponFeeTv;
	private TextView mFreightFeeTv;
	
	private TextView mActualPayTv; 
	private TextView mTotalFeeTv; // 底部实际支付金额
	/**
	 * Kept as an unformatted decimal string so a coupon fee can be subtracted from it with
	 * BigDecimal.
	 */
	private String mTotalFee; // 没有选择优惠券的总费用
	
	/**
	 * Coupon picked on the wallet screen; while it is null, submit requests carry no coupon
	 * fields.
	 */
	private Ybm9067Response.Couponse mCouponse;
	private List<Ybm9067Response.Couponse> mCouponList;
	/**
	 * Position of the chosen coupon in mCouponList, -1 while none is chosen; it is sent back to
	 * the wallet screen with each new pick.
	 */
	private int mCouponSelectedPosition = -1;
	
	/**
	 * Changed only by the submit button and by the submit tasks' onPostExecute.
	 */
	private boolean isSubmit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_comfirm);
		
		mFlag = getIntent().getIntExtra(FLAG, 0);
		
		// The intent must carry a Ybm9022Response under its TAG; if the extra is absent,
		// getSerializableExtra returns null and this line throws a NullPointerException.
		mData = ((Ybm9022Response) getIntent().getSerializableExtra(Ybm9022Response.TAG)).getCatrItemList();
		
		// Order matters: initCoupon finds the price views that initBottom writes, and initList
		// fills the list whose total initBottom reads.
		initTitle();
		initReceiveInfo();
		initList();
		initCoupon();
		initBottom();
		
		// Both requests start only after the views are bound, because their after callbacks write
		// to those views.
		new SearchReceiveAddrTask(new Ybm9023Response(), this).go(); // 获取地址
		new CouponTask(new Ybm9067Response(), this).go(); // 获取优惠券
	}
	
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("确认订单");
	}
	
	private void initCoupon(){
		mCouponLayout = findViewById(R.id.coupon_layout);
		mFeeDetailLayout = findViewById(R.id.fee_detail_layout);
		mCouponAmountTv = (TextView) findViewById(R.id.coupon_amount_textview);
		mCouponDescTv = (TextView) findViewById(R.id.coupon_desc_textview);
		mTotalPirceTv = (TextView) findViewById(R.id.total_price_textview);
		mCouponFeeTv = (TextView) findViewById(R.id.coupon_fee_textview);
		mFreightFeeTv = (TextView) findViewById(R.id.logic_fee_textview);
		mActualPayTv = (TextView) findViewById(R.id.actual_pay_textview);
		
		mCouponLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderComfirmActivity.this, MyWalletDetailActivity.class);
				// mCouponList is set only when CouponTask finishes, so a tap before then passes a
				// null list.
				intent.putExtra("couponslist", (Serializable) mCouponList);
				intent.putExtra("flag", 1);
				intent.putExtra("position",mCouponSelectedPosition);
				startActivityForResult(intent, REQUEST_COUPON);
			}
		});
	}
	
	private void initReceiveInfo() {
		mReceiveNameTextView = (TextView) findViewById(R.id.receive_name_textview);
		mPhoneTextView = (TextView) findViewById(R.id.phone_textview);
		mReceiveAddressTextView = (TextView) findViewById(R.id.receive_address_textview);
		
		((View) findViewById(R.id.receive_address_layout)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderComfirmActivity.this, AddressListActivity.class);
				intent.putExtra("flag", 1);
				// Before SearchReceiveAddrTask finishes, this is the empty response created with
				// the field.
				intent.putExtra(Ybm9023Response.TAG, mAddressList);
				startActivityForResult(intent, REQUEST_ADDRESS); // 返回结果只处理收货人和收货地址的显示
			}
		});
	}
	
	private void initList() {
		mListView = (CartComfirmListView) findViewById(R.id.cart_listview);
		// The list view receives the items keyed by shop name, as built by castData2CartItem.
		mListView.setContent(castData2CartItem(mData));
	}
	
	private void initBottom() {
		((View) findViewById(R.id.submit_button)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mSelectedAddress == null){
					ToastUtil.show("请选择收货人和收货地址");
					return;
				}
				
				// Flag 0 submits every cart item as one order request; flag 1 is a direct
				// purchase. isSubmit is set before the request starts, so further taps send
				// nothing more until the answer comes back without success.
				if (mFlag == 0 && !isSubmit){
					isSubmit = true;
					// One item id per cart item, in the order received.
					String[] itemids = new String[mData.size()];
					for (int i = 0; i < itemids.length; i++) {
						itemids[i] = mData.get(i).getItemid();
					}
					// The address is identified by its receivecode; no buyer message is sent.
					new OrderSubmitTask(new Ybm9025Response(), OrderComfirmActivity.this).go(itemids, mSelectedAddress.getReceivecode(), null);
				}
				else if (mFlag == 1 && !isSubmit){
					isSubmit = true;
					new GoodBuyDirectTask(new Ybm9024Response(), OrderComfirmActivity.this).go();
				}
			}
		});
		
		// With no coupon yet, the bottom total, the item price line and the actual pay line all
		// show the list total, and freight shows zero.
		mTotalFee = mListView.getTotalFee();
		mTotalFeeTv = (TextView) findViewById(R.id.total_fee_textview);
		mTotalFeeTv.setText(MoneyUtils.formatToMoney(mTotalFee));
		mTotalPirceTv.setText(MoneyUtils.formatToMoney(mTotalFee));
		mActualPayTv.setText(mTotalFeeTv.getText().toString());
		mFreightFeeTv.setText(MoneyUtils.formatToMoney("0"));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_ADDRESS:
				if (resultCode == RESULT_OK){
					// The address screen returns the chosen BuyerAddr under "address". Each area
					// lookup takes the first match for a code and level, so a code with no local
					// match throws IndexOutOfBoundsException.
					mSelectedAddress = (Ybm9023Response.BuyerAddr) data.getSerializableExtra("address");
					List<Area> list = AreaDao.SelectAreaByLevel(this, mSelectedAddress.getProvincecode(), "1");//得到省
					provice = list.get(0).getAreaName();
					list= AreaDao.SelectAreaByLevel(this,mSelectedAddress.getCitycode(), "2");//得到市
					city = list.get(0).getAreaName();
					list= AreaDao.SelectAreaByLevel(this,mSelectedAddress.getCountrycode(), "3");//得到县/区
					country = list.get(0).getAreaName();
					setAddressInfo();
				}
				break;
	
			case REQUEST_COUPON:
				if (resultCode == RESULT_OK){
					mCouponse = (Ybm9067Response.Couponse) data.getSerializableExtra(Ybm9067Response.Couponse.TAG);
					mCouponSelectedPosition = data.getIntExtra("position", -1);
					// Picking another coupon later recomputes from the untouched mTotalFee, so
					// discounts never add up across picks.
					String couponFee = mCouponse.getCouponsfee();
					
					mCouponDescTv.setText("已抵用" + MoneyUtils.formatToMoney(couponFee));
					mCouponFeeTv.setText(MoneyUtils.formatToMoney(couponFee));
					mFreightFeeTv.setText(MoneyUtils.formatToMoney("0"));
					mFeeDetailLayout.setVisibility(View.VISIBLE);
					// Example: mTotalFee "100.00" and couponsfee "15.50" give 84.50, which is
					// shown at the bottom and copied into the actual pay line.
					mTotalFeeTv.setText(MoneyUtils.formatToMoney(new BigDecimal(mTotalFee).subtract(new BigDecimal(couponFee))));
					mActualPayTv.setText(mTotalFeeTv.getText().toString());
				}
				break;
				
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Groups the response items by shop full name into CartItem lists. Items of one shop keep
	 * their input order, but the HashMap gives the shops no set order. Prices are converted only
	 * when present; orderamount must parse as an int, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	private Map<String, List<CartItem>> castData2CartItem(List<Ybm9022Response.CartItem> list) {
		Map<String, List<CartItem>> mCartData = new HashMap<String, List<CartItem>>();
		List<CartItem> subList;
		
		for (Ybm9022Response.CartItem ci : list) {
			subList = new ArrayList<CartItem>();
			CartItem item = new CartItem();
			
			// The first item of a shop starts a new list; later items of that shop are appended to
			// the stored one.
			if (mCartData.get(ci.getShopfullname()) == null){
				subList = new ArrayList<CartItem>();
			}
			else {
				subList = mCartData.get(ci.getShopfullname());
			}
			
			item = new CartItem();
			item.setAmount(Integer.parseInt(ci.getOrderamount()));
			if (ci.getDiscprice() != null)
				item.setDiscprice(new BigDecimal(ci.getDiscprice()));
			if (ci.getPayprice() != null)
				item.setPayprice(new BigDecimal(ci.getPayprice()));
			if (ci.getSkuprice() != null)
				item.setSkuprice(new BigDecimal(ci.getSkuprice()));
			item.setId(ci.getItemid());
			item.setName(ci.getGdsname());
			item.setGdsId(ci.getGdsid());
			item.setUrl(ci.getImage());
			
			subList.add(item);
			mCartData.put(ci.getShopfullname(), subList);
		} 
		return mCartData;
	}
	
	/**
	 * 设置收货人、收货地址、电话
	 */
	private void setAddressInfo(){
		// The parts are joined with no separator, e.g. province, city, district, then the street
		// address.
		mReceiveAddressTextView.setText(new StringBuilder().append(provice).append(city).append(country).append(mSelectedAddress.getChnladdress()).toString());
		mPhoneTextView.setText(mSelectedAddress.getContactphone());
		mReceiveNameTextView.setText(mSelectedAddress.getContactname());
	}
	
	// 查询收货地址任务处理
	private class SearchReceiveAddrTask extends HttpAsyncTask<Ybm9023Response> {

		public SearchReceiveAddrTask(Ybm9023Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9023Response response) {
			List<Ybm9023Response.BuyerAddr> mAddrList = response.getAddrList();
			
			// With no addresses, mSelectedAddress stays null, so the submit button keeps asking
			// the user to choose one.
			if (mAddrList == null || mAddrList.isEmpty()){
				ToastUtil.show("您还未有收货地址，请添加");
				return;
			}
			
			Ybm9023Response.BuyerAddr temp1 = mAddrList.get(0), temp2 = null;
			int index = 0;
			
			// 把默认地址换到列表第一位
			for (int i = 0; i < mAddrList.size(); i++) {
				// If several addresses carry usingflag "1", the last one wins; a null usingflag
				// throws here.
				if (mAddrList.get(i).getUsingflag().equals("1")) {
					temp2 = mAddrList.get(i);
					index = i;
				}
			}
			
			// This swaps rather than moves: with [A, B, C] and C flagged, index is 2 and the list
			// becomes [C, B, A].
			if (temp2 != null) {
				mAddrList.set(0, temp2);
				mAddrList.set(index, temp1);
			}
			
			// Stored so the address screen can be opened with the same list, default first.
			mAddressList.setAddrList(mAddrList);
			mSelectedAddress = mAddrList.get(0);
			
			List<Area> list = AreaDao.SelectAreaByLevel(OrderComfirmActivity.this, mSelectedAddress.getProvincecode(), "1");//得到省
			provice = list.get(0).getAreaName();
			list= AreaDao.SelectAreaByLevel(OrderComfirmActivity.this,mSelectedAddress.getCitycode(), "2");//得到市
			city = list.get(0).getAreaName();
			list= AreaDao.SelectAreaByLevel(OrderComfirmActivity.this,mSelectedAddress.getCountrycode(), "3");//得到县/区
			country = list.get(0).getAreaName();
			setAddressInfo();
		}

		public void go() {
			super.execute(new Ybm9023Request(), "ybm9023");
		}
	}
	
	// 提交订单任务处理
	private class OrderSubmitTask extends HttpAsyncTask<Ybm9025Response> {

		public OrderSubmitTask(Ybm9025Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// header comes from the HttpAsyncTask base class. Response code "0000" keeps isSubmit
			// true, so the order cannot be sent again; any other outcome clears it and re-enables
			// the button.
			isSubmit = header != null && "0000".equals(header.getRespCode());
		}

		@Override
		protected void after(final Ybm9025Response response) {
			DialogUtil.showOkAlertDialog(mContext, "订单提交成功", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Sets the reload flags of the cart and order tabs before leaving the screen.
					MainTab.mCartFragment.isNeedLoad = true;
					MainTab.mOrderFragment.isNeedLoad = true;
					
					List<String> orderids = response.getOrderIds();
					// Exactly one order id goes straight to the payment screen; a null list or
					// several ids ask the user to pay from the order screen and return home.
					if (orderids != null && orderids.size() == 1) {
						Intent intent = new Intent(OrderComfirmActivity.this, PayMethodActivity.class);
						intent.putExtra("orderid", orderids.get(0));
						goNext(PayMethodActivity.class, intent);
					}
					else {
						DialogUtil.showOkAlertDialog(mContext, "您提交多笔订单，请到订单界面支付!", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								goHome();
							}
						});
					}
				}
			});
		}

		public void go(String[] itemids, String addrid, String buyerMsg) {
			Ybm9025Request request = new Ybm9025Request();
			request.setItemids(itemids);
			request.setAddrid(addrid);
			request.setBuyerMsg(buyerMsg);
			// Coupon fields are sent only when a coupon was picked; the fee goes in as the
			// discount.
			if (mCouponse != null){
				request.setBookid(mCouponse.getBookid());
				request.setBookitemid(mCouponse.getBookitemid());
				request.setDiscount(mCouponse.getCouponsfee());
			}
			
			super.execute(request, "ybm9025");
		}
	}
	
	private class GoodBuyDirectTask extends HttpAsyncTask<Ybm9024Response>{

		public GoodBuyDirectTask(Ybm9024Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Same rule as in OrderSubmitTask: only a "0000" response leaves the button blocked.
			isSubmit = header != null && "0000".equals(header.getRespCode());
		}

		@Override
		protected void after(Ybm9024Response response) {
			final String orderid = response.getOrderId();
			DialogUtil.showOkAlertDialog(mContext, "订单提交成功！", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Unlike the cart path, only the order tab is flagged, and the payment screen
					// starts with startActivity rather than goNext.
					MainTab.mOrderFragment.isNeedLoad = true;
					Intent intent = new Intent(OrderComfirmActivity.this, PayMethodActivity.class);
					intent.putExtra("orderid", orderid);
					startActivity(intent);
				}
			});
		}

		public void go() {
			// Only the first item is bought. The button handler has already made sure
			// mSelectedAddress is set before this runs.
			Ybm9022Response.CartItem item = mData.get(0);
			Ybm9024Request request = new Ybm9024Request();
			request.setSkuid(item.getItemid());
			request.setOrderamount(item.getOrderamount());
			request.setBuyerMsg(null);
			request.setAddrid(mSelectedAddress.getReceivecode());
			if (mCouponse != null){
				request.setBookid(mCouponse.getBookid());
				request.setBookitemid(mCouponse.getBookitemid());
				// The direct purchase request names its discount field differently from the cart
				// order request, but it takes the same coupon fee.
				request.setDisCountMoney(mCouponse.getCouponsfee());
			}
			
			super.execute(request, "ybm9024");
		}
	}
	
	private class CouponTask extends HttpAsyncTask<Ybm9067Response> {

		public CouponTask(Ybm9067Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9067Response response) {
			mCouponList = response.getCouponslist();
			// A null or empty list hides the coupon row, so the wallet screen can't be opened
			// without coupons.
			if (mCouponList == null || mCouponList.isEmpty()){
				mCouponAmountTv.setText("0");
				mCouponLayout.setVisibility(View.GONE);
			}
			else {
				mCouponAmountTv.setText(mCouponList.size() + "");
			}
		}

		public void go() {
			Ybm9067Request request = new Ybm9067Request();
			request.setOperflag("2");
			
			List<Ybm9067Request.mer> merlist = new ArrayList<Ybm9067Request.mer>();
			// Each cart item becomes one entry holding its amount, goods id and pay price, which
			// are passed through as strings.
			for (Ybm9022Response.CartItem ci : mData) {
				Ybm9067Request.mer m = new Ybm9067Request.mer();
				m.setGdsamount(ci.getOrderamount());
				m.setGdsid(ci.getGdsid());
				m.setPrice(ci.getPayprice());
				merlist.add(m);
			}
			request.setMerlist(merlist);
			
			super.execute(request, "ybm9067");
		}
	}
}
