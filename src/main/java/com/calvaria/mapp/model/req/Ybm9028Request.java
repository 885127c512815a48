/*
 * Order reminder body of four strings sent as set, with no check that any of them is present or
 * well formed.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 催单
 * 
 */
public class Ybm9028Request extends TSBody {
	/**
	 * Kept as a String, so no time unit or format is enforced here.
	 */
	private String scopeTime;
	private String ordertype;
	private String orderid;
	private String lbs;

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getScopeTime() {
		return scopeTime;
	}

	public void setScopeTime(String scopeTime) {
		this.scopeTime = scopeTime;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getLbs() {
		return lbs;
	}

	public void setLbs(String lbs) {
		this.lbs = lbs;
	}
}
