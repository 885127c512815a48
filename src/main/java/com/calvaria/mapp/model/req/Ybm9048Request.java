/*
 * Holds a single vin string, stored as given with no length or character check.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * VIN码查询车型
 */
public class Ybm9048Request extends TSBody {

	private String vin;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
