/*
 * Collects every field of one repair-shop save or submit as a mutable bean extending TSBody. All
 * text values, including counts, years and phone numbers, are held as strings, and the five photos
 * are held as raw byte arrays. No setter validates, parses or copies its argument. The same class
 * serves all four submitType modes, so which fields matter for a given mode is decided by the code
 * that reads the bean, not here.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 修理厂保存/提交
 */
public class Ybm9010Request extends TSBody {

	/**
	 * Kept as a string, so a mode is matched by text, as in "3".equals(getSubmitType()); an unset
	 * value stays null and matches none of the four codes.
	 */
	private String submitType; // 1 保存新增 2 保存修改 3 提交新增 4 提交修改
	/**
	 * Starts null, and nothing here requires it for any submitType value.
	 */
	private String busicode;
	private String busiType;
	private String usercode;
	private String username;
	private String shortname;
	private String incode;
	private String fixPhone;
	private String mobilePhone;
	private String linkqq;
	private String amountPhone;
	private String bossPhone;
	private String address;
	private String zone;
	/**
	 * The province, city and county codes are three independent strings, and nothing checks that
	 * the city lies in the province or the county in the city.
	 */
	private String provincecode;
	private String citycode;
	private String countycode;
	/**
	 * Stored as one opaque string; any inner format is neither parsed nor checked here.
	 */
	private String lbs;
	/**
	 * area, peoples, business, busiYear and workers are plain strings that are never parsed, so
	 * any text, an empty string or null is accepted.
	 */
	private String area;
	private String peoples;
	private String business;
	private String busiYear;
	private String workers;
	private String roadside;
	private String agentService;
	private String insurance;
	private String repairqual;
	private String servicephone;
	private String linkperson;
	/**
	 * The five photos are separate fields rather than an array, so each slot is set and read on
	 * its own; a null slot simply holds no bytes for that position.
	 */
	private byte[] photo1;
	private byte[] photo2;
	private byte[] photo3;
	private byte[] photo4;
	private byte[] photo5;

	public String getSubmitType() {
		return submitType;
	}

	public void setSubmitType(String submitType) {
		this.submitType = submitType;
	}

	public String getBusicode() {
		return busicode;
	}

	public void setBusicode(String busicode) {
		this.busicode = busicode;
	}

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getLinkqq() {
		return linkqq;
	}

	public void setLinkqq(String linkqq) {
		this.linkqq = linkqq;
	}

	public String getAmountPhone() {
		return amountPhone;
	}

	public void setAmountPhone(String amountPhone) {
		this.amountPhone = amountPhone;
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

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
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

	public String getRoadside() {
		return roadside;
	}

	public void setRoadside(String roadside) {
		this.roadside = roadside;
	}

	public String getAgentService() {
		return agentService;
	}

	public void setAgentService(String agentService) {
		this.agentService = agentService;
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

	public String getLinkperson() {
		return linkperson;
	}

	public void setLinkperson(String linkperson) {
		this.linkperson = linkperson;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes the bytes this
	 * request holds.
	 */
	public byte[] getPhoto1() {
		return photo1;
	}

	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show up
	 * in this request; the same holds for photo2 to photo5.
	 */
	public void setPhoto1(byte[] photo1) {
		this.photo1 = photo1;
	}

	public byte[] getPhoto2() {
		return photo2;
	}

	public void setPhoto2(byte[] photo2) {
		this.photo2 = photo2;
	}

	public byte[] getPhoto3() {
		return photo3;
	}

	public void setPhoto3(byte[] photo3) {
		this.photo3 = photo3;
	}

	public byte[] getPhoto4() {
		return photo4;
	}

	public void setPhoto4(byte[] photo4) {
		this.photo4 = photo4;
	}

	public byte[] getPhoto5() {
		return photo5;
	}

	public void setPhoto5(byte[] photo5) {
		this.photo5 = photo5;
	}
}
