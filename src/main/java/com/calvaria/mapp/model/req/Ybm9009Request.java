/*
 * Carries busicode and busitype for one lookup; both fields start as null and the class adds no
 * defaults, so an unset field stays null.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 查询修理厂信息
 */
public class Ybm9009Request extends TSBody {

	private String busicode;
	private String busitype;

	public String getBusicode() {
		return busicode;
	}

	public void setBusicode(String busicode) {
		this.busicode = busicode;
	}

	public String getBusitype() {
		return busitype;
	}

	public void setBusitype(String busitype) {
		this.busitype = busitype;
	}
}
