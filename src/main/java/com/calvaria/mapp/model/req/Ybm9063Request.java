/*
 * Describes the client for a version check: its version, hardware brand and model, itemKey, OS
 * name and OS version, all stored as strings without parsing.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 客户端版本检查
 */
public class Ybm9063Request extends TSBody {

	/**
	 * Never parsed, so "1.10" and "1.9" stay plain strings, and any numeric comparison is left to
	 * whoever reads them.
	 */
	private String clientVersion;
	private String hardwareBrand;
	private String hardwareModel;
	private String itemKey;
	private String os;
	private String osVersion;

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getHardwareBrand() {
		return hardwareBrand;
	}

	public void setHardwareBrand(String hardwareBrand) {
		this.hardwareBrand = hardwareBrand;
	}

	public String getHardwareModel() {
		return hardwareModel;
	}

	public void setHardwareModel(String hardwareModel) {
		this.hardwareModel = hardwareModel;
	}

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
}
