/*
 * Request body with one string, gdsid, null until assigned and sent as set.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 根据Gdinfo获取SkuID
 * 
 * 
 */
public class Ybm9018Request extends TSBody {
	private String gdsid;

	public String getGdsid() {
		return gdsid;
	}

	public void setGdsid(String gdsid) {
		this.gdsid = gdsid;
	}

}
