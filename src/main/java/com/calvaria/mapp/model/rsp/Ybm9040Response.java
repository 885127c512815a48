/*
 * Response to placing an order from a quoted demand, returning the single new order id as a
 * string.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 需求报价下单
 */
public class Ybm9040Response extends TSBody {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
