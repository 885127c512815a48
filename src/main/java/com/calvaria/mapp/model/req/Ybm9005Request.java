/*
 * Pairs a mobile number with the code to be checked; both are plain strings stored as set, so
 * leading zeros and spaces are kept as given.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 校验短信验证码
 */
public class Ybm9005Request extends TSBody {

	private String mobileNumber;
	private String checkcode;

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getCheckcode() {
		return checkcode;
	}

	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}
}
