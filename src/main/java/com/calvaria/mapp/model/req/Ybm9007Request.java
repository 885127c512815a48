/*
 * Request body of three string fields passed through untouched; no format or null check is made,
 * so any value the caller sets is sent as it is.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

public class Ybm9007Request extends TSBody {
	private String quserCond;// 配送员手机号或ID编码
	private String busistatus;
	private String userCode;// 卖家ID编码

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getQuserCond() {
		return quserCond;
	}

	public void setQuserCond(String quserCond) {
		this.quserCond = quserCond;
	}

	public String getBusistatus() {
		return busistatus;
	}

	public void setBusistatus(String busistatus) {
		this.busistatus = busistatus;
	}

}
