package com.valvalio.alipay.sdk.pay;

/**
 * 钱包支付结果: resultStatus "9000" paid, "8000" being confirmed, anything else not paid; memo is
 * the text shown to the user.
 */
public class PayResult {

	public static final String STATUS_SUCCESS = "9000";
	public static final String STATUS_PROCESSING = "8000";
	public static final String STATUS_FAILED = "4000";

	private String resultStatus;
	private String memo;

	public PayResult(String resultStatus, String memo) {
		this.resultStatus = resultStatus;
		this.memo = memo;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
