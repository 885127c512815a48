/*
 * Response to an immediate purchase, carrying only the id of the single order it created.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 立即购买下单
 */
public class Ybm9024Response extends TSBody {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
