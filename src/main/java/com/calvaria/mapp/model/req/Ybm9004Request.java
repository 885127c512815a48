/*
 * Holds the two strings of a verification-code request; busitype is kept as text, so callers
 * compare it against "1" or "2" rather than against numbers.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 获取短信验证码
 */
public class Ybm9004Request extends TSBody {

	private String busitype; // 1 注册 2 找回密码
	private String userCode; // 手机号

	public String getBusitype() {
		return busitype;
	}

	public void setBusitype(String busitype) {
		this.busitype = busitype;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
