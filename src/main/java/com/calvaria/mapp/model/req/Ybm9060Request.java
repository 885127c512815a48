/*
 * Holds a single gdsid string on top of TSBody's members, with plain accessors and no checks.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 商品包含促销活动接口(新)
public class Ybm9060Request extends TSBody {

	private String gdsid;
	
	public String getGdsid() {
		return gdsid;
	}

	public void setGdsid(String gdsid) {
		this.gdsid = gdsid;
	}
	
}
