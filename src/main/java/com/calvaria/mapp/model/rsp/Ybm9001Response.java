/*
 * Login response carrying the session id, usertype and a map of named system parameters. Each
 * parameter is a SysParam that wraps one string value.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.Map;

/**
 * 登录
 */
public class Ybm9001Response extends TSBody {

	private String sessionId;
	private String usertype;
	/**
	 * Map.get returns null for an absent key, so callers must check for null before calling
	 * getValue on the result.
	 */
	private Map<String, SysParam> params;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public Map<String, SysParam> getParams() {
		return params;
	}

	public void setParams(Map<String, SysParam> params) {
		this.params = params;
	}

	/**
	 * This class is static, so a SysParam can be created on its own without an enclosing
	 * Ybm9001Response.
	 */
	public static class SysParam {

		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
