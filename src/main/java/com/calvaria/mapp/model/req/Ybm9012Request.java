/*
 * Holds the same single shopid string as Ybm9011Request, but has its own type and class name.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 请求查询商家Sku
 * 
 * 
 */
public class Ybm9012Request extends TSBody {
	private String shopid;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

}
