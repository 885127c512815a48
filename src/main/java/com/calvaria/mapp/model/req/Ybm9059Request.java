/*
 * Carries every field of one sign-up request as a flat set of strings: login name, user name,
 * password, region codes, address, regtype, sourcetype, ipaddress, invite code and referee phone.
 * The class performs no checks, so required fields, formats and matching region codes are all left
 * to the code that fills and reads the bean.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 用户注册
 */
public class Ybm9059Request extends TSBody {

	private String userloginname;
	private String username;
	/**
	 * Stored and returned as the exact string given; the class applies no hashing, so the caller
	 * decides the form of the value.
	 */
	private String password;
	private String provincecode;
	private String citycode;
	private String countycode;
	private String address;
	private String regtype;
	private String sourcetype;
	private String ipaddress;
	/**
	 * invitecode and refereephone are optional as far as this class goes: both start null and stay
	 * null unless set.
	 */
	private String invitecode;
	private String refereephone;

	public String getUserloginname() {
		return userloginname;
	}

	public void setUserloginname(String userloginname) {
		this.userloginname = userloginname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProvincecode() {
		return provincecode;
	}

	public void setProvincecode(String provincecode) {
		this.provincecode = provincecode;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCountycode() {
		return countycode;
	}

	public void setCountycode(String countycode) {
		this.countycode = countycode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRegtype() {
		return regtype;
	}

	public void setRegtype(String regtype) {
		this.regtype = regtype;
	}

	public String getSourcetype() {
		return sourcetype;
	}

	public void setSourcetype(String sourcetype) {
		this.sourcetype = sourcetype;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getInvitecode() {
		return invitecode;
	}

	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}

	public String getRefereephone() {
		return refereephone;
	}

	public void setRefereephone(String refereephone) {
		this.refereephone = refereephone;
	}
}
