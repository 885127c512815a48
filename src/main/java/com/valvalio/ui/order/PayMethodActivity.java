/*
 * Takes the user through paying for an order. The order comes from the ORDER extra or, when that
 * is missing, from OrderSearchTask ("ybm9028") using ORDER_ID; setActualPay then stores the amount
 * due on it. Five tappable layouts lead home, to wallet pay in the superclass, to WebPayActivity,
 * or to one of two HongPayTask variants. Each HongPayTask fetches a request packet ("ybm9072") and
 * opens AiPayActivity. Results come back through onActivityResult or the wallet callbacks, and
 * each success path ends in paySuccess. paySuccess reports payment ("ybm9061") and then opens
 * PaySuccessActivity.
 */
package com.valvalio.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ai.aipay.AiPayActivity;
import com.valvalio.alipay.sdk.pay.AlipayActivity;
import com.valvalio.alipay.sdk.pay.PayResult;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.main.MainTab;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9028Request;
import com.calvaria.mapp.model.req.Ybm9061Request;
import com.calvaria.mapp.model.req.Ybm9072Request;
import com.calvaria.mapp.model.rsp.Ybm9001Response;
import com.calvaria.mapp.model.rsp.Ybm9028Response;
import com.calvaria.mapp.model.rsp.Ybm9061Response;
import com.calvaria.mapp.model.rsp.Ybm9072Response;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMethodActivity extends AlipayActivity implements View.OnClickListener {

	/**
	 * Intent keys. ORDER is also used to hand the order on to WebPayActivity and
	 * PaySuccessActivity.
	 */
	public static final String ORDER = "order";
	public static final String ORDER_ID = "orderid";
	
	private Ybm9028Response.OrderMainInfo mOrder;

	/**
	 * Request codes that let onActivityResult tell which payment screen returned.
	 */
	private static final int HONG_PAY_REQUEST_CODE = 0;
	private static final int WEB_PAY_REQUEST_CODE = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_method);
		mOrder = (Ybm9028Response.OrderMainInfo) getIntent().getSerializableExtra(ORDER);
		// setActualPay runs only once an order object exists, either here or in
		// OrderSearchTask.after.
		if(mOrder == null) {
			new OrderSearchTask(new Ybm9028Response(),this).go(getIntent().getStringExtra(ORDER_ID));
		}else{
			setActualPay();
		}
		
		initTitle();
		initView();
	}

	private void initTitle(){
    	mTitleBar = (TitleBar) findViewById(R.id.title_bar);
    	// Hiding the back button, together with the empty onBackPressed, means the screen can be
    	// left only through one of the payment choices.
    	mTitleBar.getLeftButtonView().setVisibility(View.GONE);
    	mTitleBar.setTitle("选择支付方式");
	}
	
	@Override
	public void onBackPressed(){
		//屏蔽返回键
	}
	
	private void initView() {
		findViewById(R.id.pay_no_layout).setOnClickListener(this);
		findViewById(R.id.wallet_pay_layout).setOnClickListener(this);
		findViewById(R.id.web_pay_layout).setOnClickListener(this);
		findViewById(R.id.hong_pay_1_layout).setOnClickListener(this);
		findViewById(R.id.hong_pay_2_layout).setOnClickListener(this);
	}
	
	/**
	 * Delegates to the superclass's walletPay with the current order; its outcome arrives through
	 * the onWalletPay callbacks below.
	 */
	public void walletPay(View view){
		walletPay(mOrder);
	}
	
	public void webPay(View view){
		
		Intent intent = new Intent(this, WebPayActivity.class);
		intent.putExtra(ORDER, mOrder);
		this.startActivityForResult(intent, WEB_PAY_REQUEST_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		case HONG_PAY_REQUEST_CODE:
			handleHongPayResult(resultCode,data);
			break;
		case WEB_PAY_REQUEST_CODE:
			handleWebPayResult(resultCode);
			break;
		default:
			break;
		}
	}
	
	/**
	 * RESULT_OK carries JSON under "params". Result code "0000" counts as paid and "1000" as
	 * cancelled; any other code, or JSON that fails to parse, does nothing beyond a stack trace.
	 * RESULT_FIRST_USER shows the not-paid toast.
	 */
	private void handleHongPayResult(int resultCode, Intent data){
		DialogUtil.dismissDialog();
		
		if (resultCode == Activity.RESULT_OK) {
			String json = data.getStringExtra("params");
			try {
				JSONObject result = new JSONObject(json);
				String result_code = result.getString("resultCode");
				if (result_code.equals("0000")) {
					ToastUtil.show("支付成功！");
					paySuccess();
				} else if (result_code.equals("1000")) {
					ToastUtil.show("支付取消！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (resultCode == Activity.RESULT_FIRST_USER) {
			ToastUtil.show("未支付返回");
		}
	}
	
	/**
	 * Only RESULT_OK leads to paySuccess; every other result returns silently.
	 */
	private void handleWebPayResult(int resultCode){
		switch(resultCode){
		case Activity.RESULT_OK:
			System.out.println("支付成功！");
			paySuccess();
			break;
		default:
			break;	
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_no_layout) {// 暂不支付
			goHome();
		} else if (v.getId() == R.id.wallet_pay_layout) {// 钱包支付
			// When the SYS.TEST_FLAG parameter's value is "1", wallet and web payment skip the
			// real payment and go straight to paySuccess. The parameter itself must be present in
			// the list.
			Ybm9001Response.SysParam sysParam = (Ybm9001Response.SysParam) GlobalDataStore.getSysParamList().get("SYS.TEST_FLAG");
			if("1".equals(sysParam.getValue())){
				paySuccess();
			}else{
				walletPay(v);
			}
		} else if (v.getId() == R.id.web_pay_layout) {// 网页支付
			Ybm9001Response.SysParam sysParam = (Ybm9001Response.SysParam) GlobalDataStore.getSysParamList().get("SYS.TEST_FLAG");
			if("1".equals(sysParam.getValue())){
				paySuccess();
			}else{
				webPay(v);
			}
		} else if (v.getId() == R.id.hong_pay_1_layout) {
			// The two HongPay layouts differ only in the service type string passed to the task.
			new HongPayTask(new Ybm9072Response(),this).go("8");
		} else if (v.getId() == R.id.hong_pay_2_layout) {
			new HongPayTask(new Ybm9072Response(),this).go("1");
		}
	}
	

	@Override
	protected void onWalletPaySucsess(PayResult result) {
		super.onWalletPaySucsess(result);
		Log.d("pay", "pay success");
		paySuccess();
	}

	@Override
	protected void onWalletPayProcessing(PayResult result) {
		super.onWalletPayProcessing(result);
		Log.d("pay", "pay processing");
	}

	@Override
	protected void onWalletPayFailed(PayResult result) {
		super.onWalletPayFailed(result);
		Log.d("pay", "pay failed");
	}
	
	/**
	 * The single point every successful payment path reaches.
	 */
	private void paySuccess() {
		System.out.println("支付成功!");
		new OrderPaySuccessTask(new Ybm9061Response(),this).go();
	}
	
	private class OrderPaySuccessTask extends HttpAsyncTask<Ybm9061Response> {

		public OrderPaySuccessTask(Ybm9061Response t, Context context) {
			super(t,context);

		}

		@Override
		protected void after(Ybm9061Response model) {
			// Marks the order list in MainTab so it reloads after payment.
			MainTab.mOrderFragment.isNeedLoad = true;
			Intent intent = new Intent();
			intent.putExtra(ORDER, mOrder);
			goNext(PaySuccessActivity.class,intent);
		}
		
		/**
		 * Sends actualPay as the amount, so setActualPay must have run for this order first.
		 */
		public void go() {
			Ybm9061Request req = new Ybm9061Request();
			req.setOrderid(mOrder.getOrderId());
			req.setAmount(mOrder.getActualPay());
			
			execute(req, "ybm9061");
		}
		
	}

	private class OrderSearchTask extends HttpAsyncTask<Ybm9028Response> {
		
		public OrderSearchTask(Ybm9028Response t,Context c) {
			super(t,c);
		}

		@Override
		protected void after(Ybm9028Response model) {
			List<Ybm9028Response.OrderMainInfo> orderList = model.getOrderMainInfos();
			// Anything other than exactly one match shows an alert whose OK button goes home, so
			// the screen never continues with an ambiguous order.
			if(orderList == null || orderList.size() != 1){
				DialogUtil.showOkAlertDialog(mContext,"未搜索到记录",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goHome();
					}
				});
			}else{
				mOrder = model.getOrderMainInfos().get(0);
				setActualPay();
			}
		}

		@Override
		protected void before() {
			super.before();
		}
		
		public void go(String orderId) {
			Ybm9028Request req = new Ybm9028Request();
			req.setOrderid(orderId);
			
			execute(req, "ybm9028");
		}
		
	}


	/**
	 * A blank coupon fee counts as zero, while price and freight must parse. For example, price
	 * "50", coupon "" and freight "6" give "56".
	 */
	private void setActualPay(){
		String couponFee = mOrder.getCouponsfee();
		if(StringUtils.isBlank(couponFee)) couponFee="0";
		mOrder.setActualPay(new BigDecimal(mOrder.getPrice()).subtract(new BigDecimal(couponFee)).add(new BigDecimal(mOrder.getRealexpressfee())).toString());
	}

	private class HongPayTask extends HttpAsyncTask<Ybm9072Response> {

		/**
		 * Kept from go so that after can pass the same type on to the payment screen.
		 */
		private String serviceType;
		
		public HongPayTask(Ybm9072Response t, Context c) {
			super(t, c);

		}

		/**
		 * Forwards the server-built packet, target URL and service type, and waits for the result
		 * under HONG_PAY_REQUEST_CODE.
		 */
		@Override
		protected void after(Ybm9072Response model) {
			Intent intent = new Intent(PayMethodActivity.this,
					AiPayActivity.class);
			intent.putExtra("postData", model.getRequestPacket());
			intent.putExtra("url", model.getRequestUrl());
			intent.putExtra("payType", serviceType);
			PayMethodActivity.this.startActivityForResult(intent,HONG_PAY_REQUEST_CODE);
		}
		
		public void go(String type) {
			serviceType = type;
			Ybm9072Request req = new Ybm9072Request();
			req.setOrderId(mOrder.getOrderId());
			req.setTotalAmount(mOrder.getActualPay());
			req.setServiceType(type);
			
			execute(req, "ybm9072");
		}
	}


}
