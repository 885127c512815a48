/*
 * Pairs an orderid with an amount; the amount is a string, so "10.5" is carried as text and is
 * never rounded or converted here.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 支付成功通知
 */
public class Ybm9061Request extends TSBody {

	private String orderid;
	private String amount;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
