/*
 * Reads the client-update XML reply. After the base parse fills the common fields, onParse reads
 * four more text values by fixed paths under /Response and keeps them for the getters. Each field
 * starts as an empty string, so a getter returns "" until a parse with non-empty input has run.
 */
package com.valvalio.mapp;

public class ClientUpdateResponse extends XmlResponse {

	private static final String PATH_LAST_VERSION = "/Response/LastVersion";
	private static final String PATH_COMPATIBLE_VERSION = "/Response/CompatibleVersion";
	private static final String PATH_UPDATE_URL = "/Response/UpdateURL";
	private static final String PATH_INTRODUCTION = "/Response/Introduction";

	private String mLastVersion = "";
	private String mCompatibleVersion = "";
	private String mUpdateURL = "";
	private String mIntroduction = "";

	public String getLastVersion() {
		return mLastVersion;
	}

	public String getCompatibleVersion() {
		return mCompatibleVersion;
	}

	public String getUpdateUrl() {
		return mUpdateURL;
	}

	public String getIntroduction() {
		return mIntroduction;
	}

	@Override
	protected void onParse() {
		mLastVersion = selectSingleNode(PATH_LAST_VERSION).getText();
		mCompatibleVersion = selectSingleNode(PATH_COMPATIBLE_VERSION).getText();
		mUpdateURL = selectSingleNode(PATH_UPDATE_URL).getText();
		mIntroduction = selectSingleNode(PATH_INTRODUCTION).getText();
	}

}
