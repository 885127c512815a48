/*
 * A flat response type on TSBody with fourteen String fields and six List<String> fields, each
 * behind a getter and setter that only reads or writes it. No value is derived from another;
 * shopdistance, for instance, is only what was last passed to setShopdistance. Unset fields read
 * as null. The lists are held by reference rather than copied, so editing a returned list edits
 * this object's list too.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

public class Ybm9054Response extends TSBody {
	private String shopid;
	private String shopname;
	private String mobile;
	private String shopshortname;
	private String shopdistance;
	private String orders;
	private String shopaddr;
	private String linkpeople;
	private String busiyear;
	/**
	 * Kept as text with no numeric conversion, so its format is whatever the setter received.
	 */
	private String capitalcash;
	/**
	 * The six list fields start as null with no default. Iterating a getter's result when nothing
	 * was set throws NullPointerException.
	 */
	private List<String> periods;
	private List<String> vehicleparts;
	private List<String> quickwearparts;
	private List<String> brands;
	private List<String> props;
	private List<String> images;
	private String shopbanner;
	private String servicecall;
	/**
	 * A String rather than a boolean, so any text, including empty, is stored unchanged.
	 */
	private String isfavorite;
	private String shopdesc;// //门店介绍
	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getShopshortname() {
		return shopshortname;
	}

	public void setShopshortname(String shopshortname) {
		this.shopshortname = shopshortname;
	}

	public String getShopdistance() {
		return shopdistance;
	}

	public void setShopdistance(String shopdistance) {
		this.shopdistance = shopdistance;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public String getShopaddr() {
		return shopaddr;
	}

	public void setShopaddr(String shopaddr) {
		this.shopaddr = shopaddr;
	}

	public String getLinkpeople() {
		return linkpeople;
	}

	public void setLinkpeople(String linkpeople) {
		this.linkpeople = linkpeople;
	}

	public String getBusiyear() {
		return busiyear;
	}

	public void setBusiyear(String busiyear) {
		this.busiyear = busiyear;
	}

	public String getCapitalcash() {
		return capitalcash;
	}

	public void setCapitalcash(String capitalcash) {
		this.capitalcash = capitalcash;
	}

	public List<String> getPeriods() {
		return periods;
	}

	public void setPeriods(List<String> periods) {
		this.periods = periods;
	}

	public List<String> getVehicleparts() {
		return vehicleparts;
	}

	public void setVehicleparts(List<String> vehicleparts) {
		this.vehicleparts = vehicleparts;
	}

	public List<String> getQuickwearparts() {
		return quickwearparts;
	}

	public void setQuickwearparts(List<String> quickwearparts) {
		this.quickwearparts = quickwearparts;
	}

	public List<String> getBrands() {
		return brands;
	}

	public void setBrands(List<String> brands) {
		this.brands = brands;
	}

	public List<String> getProps() {
		return props;
	}

	public void setProps(List<String> props) {
		this.props = props;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getShopbanner() {
		return shopbanner;
	}

	public void setShopbanner(String shopbanner) {
		this.shopbanner = shopbanner;
	}

	public String getServicecall() {
		return servicecall;
	}

	public void setServicecall(String servicecall) {
		this.servicecall = servicecall;
	}

	public String getIsfavorite() {
		return isfavorite;
	}

	public void setIsfavorite(String isfavorite) {
		this.isfavorite = isfavorite;
	}

	public String getShopdesc() {
		return shopdesc;
	}

	public void setShopdesc(String shopdesc) {
		this.shopdesc = shopdesc;
	}

	
}
