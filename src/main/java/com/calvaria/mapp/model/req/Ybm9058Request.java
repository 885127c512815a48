/*
 * Holds the search keyword, lbs, sort settings, paging and city code for one shop search. Every
 * value, including page size and page number, is a string that the class never parses.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 商家搜索
 */
public class Ybm9058Request extends TSBody {

	private String keyname;
	private String lbs;
	private String isreverse;
	/**
	 * Kept as a string and never checked against the three listed codes, so an unset or unknown
	 * value passes through unchanged.
	 */
	private String ordertype; // 1 订单量 2 默认 3 距离
	/**
	 * Unlike the int paging fields of other beans here, an unset pagesize or pagenum reads as
	 * null, not 0.
	 */
	private String pagesize;
	private String pagenum;
	private String citycode;

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	public String getLbs() {
		return lbs;
	}

	public void setLbs(String lbs) {
		this.lbs = lbs;
	}

	public String getIsreverse() {
		return isreverse;
	}

	public void setIsreverse(String isreverse) {
		this.isreverse = isreverse;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public String getPagenum() {
		return pagenum;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
}
