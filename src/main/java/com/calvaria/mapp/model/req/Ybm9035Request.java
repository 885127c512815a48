/*
 * Carries one new delivery address as eight strings, each set through its own setter. The class
 * requires no field, so any setter that is not called leaves its field null.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 新增收货地址
 */
public class Ybm9035Request extends TSBody {

	private String contactname;
	private String contactphone;
	/**
	 * Province, city and country codes are kept as separate, unchecked strings, so a mismatched
	 * set is carried as given.
	 */
	private String provincecode;
	private String citycode;
	private String countrycode;
	private String chnladdress;
	private String postcode;
	/**
	 * Only the text "1" carries the noted meaning; any other string, including null, is stored the
	 * same way.
	 */
	private String usingflag; // 1 默认地址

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
