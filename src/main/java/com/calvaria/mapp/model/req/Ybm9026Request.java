/*
 * Order cancel body carrying an order id and a free-text reason, both strings.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 取消订单
 * 
 */
public class Ybm9026Request extends TSBody {
	/**
	 * The getter getConsoleReason yields the JSON key consoleReason, which the receiving side must
	 * match.
	 */
	private String consoleReason;
	private String orderid ; // 订单id
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getConsoleReason() {
		return consoleReason;
	}
	public void setConsoleReason(String consoleReason) {
		this.consoleReason = consoleReason;
	}
	
}
