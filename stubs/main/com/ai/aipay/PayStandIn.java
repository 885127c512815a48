/*
 * Stand-in for the outside payment services the app hands its payments to (the Alipay wallet
 * SDK behind AlipayActivity.walletPay and the "hong pay" AiPay SDK behind AiPayActivity): not the
 * real SDKs. Nothing is charged. Every pay call answers unpaid; only a test may set paid to true.
 */
package com.ai.aipay;

public final class PayStandIn {

	/** The answer of every pay call. Default false = unpaid; the app never sets it, tests may. */
	public static boolean paid = false;

	public static final String MSG_UNPAID = "支付服务未接入，订单未支付";

	private PayStandIn() {
	}

	/** The service's answer to a pay call: true when paid. */
	public static boolean pay() {
		return paid;
	}
}
