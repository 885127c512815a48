/*
 * Single-item order body of three strings.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 添加单个商品到订单中提交
 * 
 * 
 */
public class Ybm9020Request extends TSBody {
	private String skuid;
	/**
	 * The quantity stays a String, so "2", "0" or "-1" reach the serializer unchanged; no count
	 * rule applies here.
	 */
	private String buynum;// 购买数量
	private String shopid;// 商家id

	public String getSkuid() {
		return skuid;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

}
