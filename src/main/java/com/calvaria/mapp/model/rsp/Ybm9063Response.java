/*
 * Client version check response holding lastVersion, compatibleVersion and updateURL, all as
 * strings.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

/**
 * 客户端版本检查
 */
public class Ybm9063Response extends TSBody {

	/**
	 * Versions are strings, and comparing them as text puts "1.10" before "1.9", so any ordering
	 * needs the numeric parts split and compared.
	 */
	private String lastVersion;
	private String compatibleVersion;
	private String updateURL;

	public String getLastVersion() {
		return lastVersion;
	}

	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}

	public String getCompatibleVersion() {
		return compatibleVersion;
	}

	public void setCompatibleVersion(String compatibleVersion) {
		this.compatibleVersion = compatibleVersion;
	}

	public String getUpdateURL() {
		return updateURL;
	}

	public void setUpdateURL(String updateURL) {
		this.updateURL = updateURL;
	}
}
