/*
 * Returns the buyer's saved delivery addresses as a list of BuyerAddr entries. Each entry holds
 * strings for the contact, the region codes, the street address and the postcode. The response and
 * BuyerAddr both implement Serializable, so a whole response can pass through Java serialization
 * when the list object itself is serializable.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class Ybm9023Response extends TSBody implements Serializable {

	/**
	 * Computed once when the class loads as the simple class name, "Ybm9023Response". Renaming the
	 * class changes this value.
	 */
	public static final String TAG = Ybm9023Response.class.getSimpleName();

	/**
	 * Null when unset, while an empty list means there are no addresses, so callers should handle
	 * both cases.
	 */
	private List<BuyerAddr> addrList;

	public List<BuyerAddr> getAddrList() {
		return addrList;
	}

	public void setAddrList(List<BuyerAddr> addrList) {
		this.addrList = addrList;
	}

	public static class BuyerAddr implements Serializable {

		private String receivecode; // 地址ID
		private String usingflag; // 1 默认地址
		private String contactname;
		private String contactphone;
		private String provincecode;
		private String citycode;
		/**
		 * Named countrycode here, while Ybm9009Response uses countycode. Code that copies region
		 * codes between the two must map the names by hand.
		 */
		private String countrycode;
		private String chnladdress;
		private String postcode;

		public String getReceivecode() {
			return receivecode;
		}

		public void setReceivecode(String receivecode) {
			this.receivecode = receivecode;
		}

		public String getUsingflag() {
			return usingflag;
		}

		public void setUsingflag(String usingflag) {
			this.usingflag = usingflag;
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
	}
}
