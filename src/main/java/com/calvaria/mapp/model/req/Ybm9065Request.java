/*
 * Holds only the orderId whose complaint history is requested, as an unchecked string.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 订单投诉记录
 */
public class Ybm9065Request extends TSBody {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
