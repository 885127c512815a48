/*
 * Search filter body of thirteen string criteria, each with one getter and one setter and no logic
 * between them. A criterion the caller never sets stays null, and nothing here ties criteria
 * together, so any mix may be sent.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

public class Ybm9017Request extends TSBody {
	/**
	 * The page number is a String; nothing here parses it or checks that it is positive, so "0" or
	 * "abc" pass through unchanged.
	 */
	private String page;
	private String sales;
	private String gasolinelevel;
	
	
	private String viscosity;
	private String speedlevel;
	private String gdsname;
	private String battery;
	private String brandid;
	private String inradium;
	private String flatratio;
	
	private String tread;
	private String modtype;
	private String sputype;
	
	/**
	 * The accessors are in a different order from the fields; Jackson finds properties by getter
	 * and setter names, so reordering either leaves the keys unchanged.
	 */
	public String getModtype() {
		return modtype;
	}
	public void setModtype(String modtype) {
		this.modtype = modtype;
	}
	public String getTread() {
		return tread;
	}
	public void setTread(String tread) {
		this.tread = tread;
	}
	public String getFlatratio() {
		return flatratio;
	}
	public void setFlatratio(String flatratio) {
		this.flatratio = flatratio;
	}
	public String getInradium() {
		return inradium;
	}
	public void setInradium(String inradium) {
		this.inradium = inradium;
	}
	public String getBrandid() {
		return brandid;
	}
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	public String getBattery() {
		return battery;
	}
	public void setBattery(String battery) {
		this.battery = battery;
	}
	public String getGdsname() {
		return gdsname;
	}
	public void setGdsname(String gdsname) {
		this.gdsname = gdsname;
	}
	public String getSpeedlevel() {
		return speedlevel;
	}
	public void setSpeedlevel(String speedlevel) {
		this.speedlevel = speedlevel;
	}
	public String getViscosity() {
		return viscosity;
	}
	public void setViscosity(String viscosity) {
		this.viscosity = viscosity;
	}
	public String getGasolinelevel() {
		return gasolinelevel;
	}
	public void setGasolinelevel(String gasolinelevel) {
		this.gasolinelevel = gasolinelevel;
	}
	public String getSales() {
		return sales;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getSputype() {
		return sputype;
	}
	public void setSputype(String sputype) {
		this.sputype = sputype;
	}

	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	
}
