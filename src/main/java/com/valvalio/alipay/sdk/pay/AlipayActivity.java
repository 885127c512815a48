package com.valvalio.alipay.sdk.pay;

import com.ai.aipay.PayStandIn;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.rsp.Ybm9028Response;

/**
 * Base of the pay screens: wallet pay hands the order to the payment service and calls one of the
 * onWalletPay hooks with its answer. Subclasses override the hooks and call super, which tells the
 * user.
 */
public class AlipayActivity extends UIActivity {

	/**
	 * 钱包支付：pays the order's actualPay. The payment service here is the stand-in
	 * PayStandIn, which answers unpaid and charges nothing.
	 */
	public void walletPay(Ybm9028Response.OrderMainInfo order) {
		PayResult result;
		if (PayStandIn.pay()) {
			result = new PayResult(PayResult.STATUS_SUCCESS, "支付成功");
		} else {
			result = new PayResult(PayResult.STATUS_FAILED, PayStandIn.MSG_UNPAID);
		}

		if (PayResult.STATUS_SUCCESS.equals(result.getResultStatus())) {
			onWalletPaySucsess(result);
		} else if (PayResult.STATUS_PROCESSING.equals(result.getResultStatus())) {
			onWalletPayProcessing(result);
		} else {
			onWalletPayFailed(result);
		}
	}

	protected void onWalletPaySucsess(PayResult result) {
		ToastUtil.show(result.getMemo());
	}

	protected void onWalletPayProcessing(PayResult result) {
		ToastUtil.show("支付结果确认中");
	}

	protected void onWalletPayFailed(PayResult result) {
		ToastUtil.show(result.getMemo());
	}
}
