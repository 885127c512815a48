/*
 * Request body with one string, skuid, null until assigned and sent as set.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 根据skuid获取商品组id列表
 * 
 * 
 */
public class Ybm9019Request extends TSBody {
	private String skuid;

	public String getSkuid() {
		return skuid;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

}
