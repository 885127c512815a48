/*
 * Carries a shopid and an lbs string for one shop-detail lookup; neither is parsed, validated or
 * defaulted here.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 商家详情
 */
public class Ybm9054Request extends TSBody {

	private String shopid;
	private String lbs;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getLbs() {
		return lbs;
	}

	public void setLbs(String lbs) {
		this.lbs = lbs;
	}
}
