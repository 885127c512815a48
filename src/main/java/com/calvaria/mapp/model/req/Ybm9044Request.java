/*
 * Body with one string, receivecode, sent as set; no format or length check happens here.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 配送员接单验证
 * 
 */
public class Ybm9044Request extends TSBody { 
	
	
	private String receivecode;  // 接单密码
 

	public String getReceivecode() {
		return receivecode;
	}


	public void setReceivecode(String receivecode) {
		this.receivecode = receivecode;
	}


	 
	
	
	
}
