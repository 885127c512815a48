/*
 * Holds the fields of one sub-account change as plain strings that are stored and returned
 * unchanged, with no validation of the e-mail, phone or status value.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 修改子账户
 */
public class Ybm9033Request extends TSBody {

	private String subUserCode;
	/**
	 * Compared as text, so a status is tested with "1".equals(...); any other string, or null, is
	 * stored without complaint.
	 */
	private String userStatus; // 1 启用 2 停用
	private String userType;
	private String userName;
	private String mobilePhone;
	private String email;
	/**
	 * Stored exactly as given; the class applies no hashing or encoding to it.
	 */
	private String loginPwd;

	public String getSubUserCode() {
		return subUserCode;
	}

	public void setSubUserCode(String subUserCode) {
		this.subUserCode = subUserCode;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
}
