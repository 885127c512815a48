/*
 * Micro business card response holding surName, name, corpName, position, wxNum, mailAddress,
 * signPic and url, all strings. It implements Serializable, and because String is serializable an
 * instance can be passed through Java serialization.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.io.Serializable;

/**
 * 微名片
 */
public class Ybm9076Response extends TSBody implements Serializable {

	/**
	 * surName and name are separate fields, and either may be null. A full display name has to be
	 * joined by the reader.
	 */
	private String surName;
	private String name;
	private String corpName;
	private String position;
	private String wxNum;
	private String mailAddress;
	private String signPic; // 头像URL
	private String url; // 名片页面

	public String getSurName() {
		return surName;
	}

	public void setSurName(String surName) {
		this.surName = surName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getWxNum() {
		return wxNum;
	}

	public void setWxNum(String wxNum) {
		this.wxNum = wxNum;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getSignPic() {
		return signPic;
	}

	public void setSignPic(String signPic) {
		this.signPic = signPic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
