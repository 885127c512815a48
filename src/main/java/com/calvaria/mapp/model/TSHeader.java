package com.calvaria.mapp.model;

import com.valvalio.ts.mapp.model.core.IHeader;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Header of every request and response: the biz code ("ybmNNNN") goes out, respCode ("0000" ok,
 * "0001" login timed out) and respMsg come back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TSHeader implements IHeader {

	private String bizCode;
	private String identityId;
	private String respCode;
	private String respMsg;

	public TSHeader() {
	}

	/**
	 * Reads a header property by its name; defValue when it is unknown or not set.
	 */
	@JsonIgnore
	@Override
	public String get(String key, String defValue) {
		String value = null;
		if ("bizCode".equals(key)) {
			value = bizCode;
		} else if ("identityId".equals(key)) {
			value = identityId;
		} else if ("respCode".equals(key)) {
			value = respCode;
		} else if ("respMsg".equals(key)) {
			value = respMsg;
		}
		return value == null ? defValue : value;
	}

	@Override
	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	@Override
	public String getIdentityId() {
		return identityId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public String getRespCode() {
		return respCode;
	}

	@Override
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	@Override
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
}
