/*
 * User detail response with mobilePhone, address and lbs, all plain strings stored exactly as set.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 用户详情
 */
public class Ybm9030Response extends TSBody {

	private String mobilePhone;
	private String address;
	/**
	 * Held as one string, the same form as lbs in Ybm9009Response, and this class imposes no
	 * format on it.
	 */
	private String lbs;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLbs() {
		return lbs;
	}

	public void setLbs(String lbs) {
		this.lbs = lbs;
	}
}
