/*
 * Body for a pickup order step: an order id plus an operation code.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 上门自取订单开始配送
 * 
 * 
 */
public class Ybm9029Request extends TSBody {

	/**
	 * A String, so codes outside 0 to 2 are not rejected here.
	 */
	private String opertype;// 操作类型
							// 0：商家扫二维码确认状态,1：生成二维码（待定），2：买家扫二维码确认状态
	private String orderid;// 订单号

	public String getOpertype() {
		return opertype;
	}

	public void setOpertype(String opertype) {
		this.opertype = opertype;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

}
