/*
 * Holds two strings, type and xType; the getxType/setxType spelling maps to a JavaBeans property
 * named xType.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 银行卡绑定(小程序)
public class Ybm9091Request extends TSBody {

	private String type;
	
	private String xType;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getxType() {
		return xType;
	}

	public void setxType(String xType) {
		this.xType = xType;
	}
}
