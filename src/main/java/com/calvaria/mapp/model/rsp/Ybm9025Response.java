/*
 * Response to submitting the shopping cart. It carries a list of order ids, not the single id used
 * in Ybm9024Response.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 购物车提交订单
 */
public class Ybm9025Response extends TSBody {

	private List<String> orderIds;

	public List<String> getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(List<String> orderIds) {
		this.orderIds = orderIds;
	}
}
