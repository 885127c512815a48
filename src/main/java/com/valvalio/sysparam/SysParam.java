/*
 * Immutable-in-practice holder for one parameter row: type, key and value are set only in the
 * constructor and are only read back through the getters.
 */
package com.valvalio.sysparam;

/**
 * 系统参数：sys_param 表的一行（type 为 SysParamUtil 中的类型码）
 */
public class SysParam {

	private int type;
	private String key;
	private String value;

	public SysParam(int type, String key, String value) {
		this.type = type;
		this.key = key;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
