/*
 * Holds a single string, p_key, which its accessors store and return unchanged.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

// 多个参数查询数据库
public class Ybm9999Request extends TSBody {
	
	private String p_key;

	public String getP_key() {
		return p_key;
	}

	public void setP_key(String p_key) {
		this.p_key = p_key;
	}
}
