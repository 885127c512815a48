/*
 * Carries the orderId, totalAmount and serviceType of one payment; the amount is kept as the exact
 * string given, so its format and precision are fixed by the caller.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 支付请求报文
 */
public class Ybm9072Request extends TSBody {

	private String orderId;
	private String totalAmount;
	private String serviceType;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
