/*
 * Holds the fields of one login request as a mutable bean extending TSBody. A caller fills it
 * through the setters and reads it back through the getters. No method checks, trims or converts
 * any value, so null and empty strings pass through unchanged.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 登录
 */
public class Ybm9001Request extends TSBody {

	private String usercode; // 登录名
	/**
	 * The class never hashes this value, and the getter returns whatever string was set, so any
	 * digest must be computed before setPwd is called.
	 */
	private String pwd; // 密码(md5)
	private String imsi;
	private String imei;
	private String version; // 客户端版本
	private String brand; // 手机品牌
	private String model; // 手机型号
	private String os; // 系统版本
	private String deviceType;
	private String sysType;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getSysType() {
		return sysType;
	}

	public void setSysType(String sysType) {
		this.sysType = sysType;
	}
}
