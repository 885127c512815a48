/*
 * Holds a repair shop's profile: identifiers, names, several phone numbers, an address with
 * province, city and county codes, an lbs string and a set of descriptive business fields. Every
 * field is a String with a plain getter and setter. Values that look like numbers or flags
 * therefore arrive as unparsed text, and any field left unset reads as null.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 修理厂信息
 */
public class Ybm9009Response extends TSBody {

	/**
	 * usercode, busicode and incode are three separate identifier strings, and nothing in this
	 * class links or checks one against another.
	 */
	private String usercode;
	private String busicode;
	private String businame;
	private String shortname;
	private String incode;
	/**
	 * fixPhone, amountPhone, mobilePhone and bossPhone are independent, and servicephone comes
	 * last. Code that needs a contact number must choose which field to read, because no fallback
	 * between them exists here.
	 */
	private String fixPhone;
	private String amountPhone;
	private String mobilePhone;
	private String bossPhone;
	private String address;
	/**
	 * The region codes are separate strings rather than one combined value. Setting one of them
	 * does not change address or the other codes.
	 */
	private String provincecode;
	private String citycode;
	private String countycode;
	/**
	 * lbs is one opaque string. This class does not split it or check its format.
	 */
	private String lbs;
	private String area;
	/**
	 * area, peoples, business, busiYear and workers are strings. Sorting or comparing them as
	 * numbers needs parsing first, because text order puts "10" before "9".
	 */
	private String peoples;
	private String business;
	private String busiYear;
	private String workers;
	private String agentService;
	/**
	 * agentService, roadside, insurance and repairqual are plain strings. The values they may take
	 * are set by whoever fills the response and are not checked here.
	 */
	private String roadside;
	private String insurance;
	private String repairqual;
	/**
	 * This name is all lower case, unlike fixPhone or bossPhone, so any mapping by field name must
	 * match this exact spelling.
	 */
	private String servicephone;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getBusicode() {
		return busicode;
	}

	public void setBusicode(String busicode) {
		this.busicode = busicode;
	}

	public String getBusiname() {
		return businame;
	}

	public void setBusiname(String businame) {
		this.businame = businame;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getIncode() {
		return incode;
	}

	public void setIncode(String incode) {
		this.incode = incode;
	}

	public String getFixPhone() {
		return fixPhone;
	}

	public void setFixPhone(String fixPhone) {
		this.fixPhone = fixPhone;
	}

	public String getAmountPhone() {
		return amountPhone;
	}

	public void setAmountPhone(String amountPhone) {
		this.amountPhone = amountPhone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getBossPhone() {
		return bossPhone;
	}

	public void setBossPhone(String bossPhone) {
		this.bossPhone = bossPhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getLbs() {
		return lbs;
	}

	public void setLbs(String lbs) {
		this.lbs = lbs;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPeoples() {
		return peoples;
	}

	public void setPeoples(String peoples) {
		this.peoples = peoples;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getBusiYear() {
		return busiYear;
	}

	public void setBusiYear(String busiYear) {
		this.busiYear = busiYear;
	}

	public String getWorkers() {
		return workers;
	}

	public void setWorkers(String workers) {
		this.workers = workers;
	}

	public String getAgentService() {
		return agentService;
	}

	public void setAgentService(String agentService) {
		this.agentService = agentService;
	}

	public String getRoadside() {
		return roadside;
	}

	public void setRoadside(String roadside) {
		this.roadside = roadside;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getRepairqual() {
		return repairqual;
	}

	public void setRepairqual(String repairqual) {
		this.repairqual = repairqual;
	}

	public String getServicephone() {
		return servicephone;
	}

	public void setServicephone(String servicephone) {
		this.servicephone = servicephone;
	}
}
