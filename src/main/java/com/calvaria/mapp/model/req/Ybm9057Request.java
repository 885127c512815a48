/*
 * Carries one address change or removal. operflag picks the operation, receivecode identifies the
 * address, and the remaining eight fields match the new-address bean field for field. Nothing here
 * clears those address fields when operflag asks for removal, so any that were set travel with the
 * request.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 修改/删除收货地址
 */
public class Ybm9057Request extends TSBody {

	/**
	 * Held as text, so the operation is chosen by comparing with "1" or "2"; null or any other
	 * string is stored as is.
	 */
	private String operflag; // 1 修改 2 删除
	/**
	 * Starts null, and nothing here requires it to be set for either operflag value.
	 */
	private String receivecode;
	private String contactname;
	private String contactphone;
	private String provincecode;
	private String citycode;
	private String countrycode;
	private String chnladdress;
	private String postcode;
	private String usingflag;

	public String getOperflag() {
		return operflag;
	}

	public void setOperflag(String operflag) {
		this.operflag = operflag;
	}

	public String getReceivecode() {
		return receivecode;
	}

	public void setReceivecode(String receivecode) {
		this.receivecode = receivecode;
	}

	public String getContactname() {
		return contactname;
	}

	public void setContactname(String contactname) {
		this.contactname = contactname;
	}

	public String getContactphone() {
		return contactphone;
	}

	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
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

	public String getCountrycode() {
		return countrycode;
	}

	public void setCountrycode(String countrycode) {
		this.countrycode = countrycode;
	}

	public String getChnladdress() {
		return chnladdress;
	}

	public void setChnladdress(String chnladdress) {
		this.chnladdress = chnladdress;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getUsingflag() {
		return usingflag;
	}

	public void setUsingflag(String usingflag) {
		this.usingflag = usingflag;
	}
}
