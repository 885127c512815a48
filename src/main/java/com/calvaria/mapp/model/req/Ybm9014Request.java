/*
 * Password change body of three strings; this type stores and returns them without checking
 * length, format or presence.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 修改密码的接口参数
 * 
 * 
 */
public class Ybm9014Request extends TSBody {
	
	private String userCode; //卖家id标识
	private String checkcode;//验证码
	/**
	 * Kept as plain text in this object and in any serialized form of it.
	 */
	private String newpwd;   //新密码
	 
	

	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getCheckcode() {
		return checkcode;
	}
	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}
	public String getNewpwd() {
		return newpwd;
	}
	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}
	
	
	
	

}
