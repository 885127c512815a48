/*
 * Request holder for a VIN string and two Integer mileage values. The Integer type lets each value
 * be null when unset, and unboxing a null to int throws NullPointerException.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 上传里程信息
public class Ybm9085Request extends TSBody {

	private String vin; // IN String vin号

	private Integer xgls; // IN Integer 行驶里程

	private Integer scgls; // IN Integer 保养里程

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public Integer getXgls() {
		return xgls;
	}

	public void setXgls(Integer xgls) {
		this.xgls = xgls;
	}

	public Integer getScgls() {
		return scgls;
	}

	public void setScgls(Integer scgls) {
		this.scgls = scgls;
	}
}
