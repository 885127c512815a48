/*
 * Order list query body of five string fields, set by a caller and read back by the serializer,
 * with no validation.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 获取订单列表
 * 
 * 
 */
public class Ybm9008Request extends TSBody {
	private String lbs;
	private String busidistance;
	private String busistatus;
	/**
	 * Kept as a String, so values outside the three listed codes are not rejected here.
	 */
	private String busiType;// 配送方式 是送货
	                        // 0/上门自取1/不限2

	private String businame;// 配送员姓名

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getLbs() {
		return lbs;
	}

	public void setLbs(String lbs) {
		this.lbs = lbs;
	}

	public String getBusistatus() {
		return busistatus;
	}

	public void setBusistatus(String busistatus) {
		this.busistatus = busistatus;
	}

	public String getBusidistance() {
		return busidistance;
	}

	/**
	 * The parameter differs in case, but Jackson keys off the method name, giving busidistance.
	 */
	public void setBusidistance(String busiDistance) {
		this.busidistance = busiDistance;
	}

	public String getBusiname() {
		return businame;
	}

	public void setBusiname(String businame) {
		this.businame = businame;
	}

}
