/*
 * Order submission body that pairs one item group id with its quantity, both plain strings, with
 * no check that either is set.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 根据商品组Itemid提交订单
 * 
 * 
 */
public class Ybm9021Request extends TSBody {
	private String itemid;// 商品组id
	private String buynum;// 对应商品数量

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

}
