/*
 * Payment response carrying requestPacket and requestUrl as opaque strings that this class neither
 * builds nor checks.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 支付请求报文
 */
public class Ybm9072Response extends TSBody {

	private String requestPacket;
	private String requestUrl;

	public String getRequestPacket() {
		return requestPacket;
	}

	public void setRequestPacket(String requestPacket) {
		this.requestPacket = requestPacket;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
}
