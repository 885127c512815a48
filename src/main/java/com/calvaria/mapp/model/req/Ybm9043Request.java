/*
 * Holds a spuid and an lbs string for one quote listing; both are opaque text stored as set and
 * never parsed here.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 商品的商家报价列表
 */
public class Ybm9043Request extends TSBody {

	private String spuid;
	private String lbs;

	public String getSpuid() {
		return spuid;
	}

	public void setSpuid(String spuid) {
		this.spuid = spuid;
	}

	public String getLbs() {
		return lbs;
	}

	public void setLbs(String lbs) {
		this.lbs = lbs;
	}
}
