/*
 * Holds the text fields and signature image of one card save; surName and name are stored
 * separately, and the image is held as raw bytes.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

/**
 * 保存微名片
 */
public class Ybm9077Request extends TSBody {

	private String surName;
	private String name;
	private String corpName;
	private String position;
	private String wxNum;
	private String mailAddress;
	/**
	 * The array is kept by reference and returned as is, so a caller that reuses the buffer after
	 * setting it also changes this request.
	 */
	private byte[] signPic;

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

	public byte[] getSignPic() {
		return signPic;
	}

	public void setSignPic(byte[] signPic) {
		this.signPic = signPic;
	}
}
