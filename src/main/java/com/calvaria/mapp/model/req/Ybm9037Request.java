/*
 * Logistics query body holding one string, gdsid, null until set and sent as it is.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 查询物流详细信息 
 * 
 */
public class Ybm9037Request extends TSBody {
	private String gdsid;//订单ID
	   

	public String getGdsid() {
		return gdsid;
	}

	
	public void setGdsid(String gdsid) {
		this.gdsid = gdsid;
	}
	
	

}
