/*
 * Order request body that mixes text fields, a list of shop strings and eight optional byte arrays
 * for images and voice. Jackson writes each byte[] as a Base64 string and decodes it back, so a 3
 * KB image grows to about 4 KB of JSON.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 请求商家是否满足订单条件
 * 
 */
public class Ybm9038Request extends TSBody {
	 private String comments;
	 private String sendtype;
	 private String isbigorder;
	 private List<String> shops;
	 /**
	  * The fields Partsimage2 to Partsimage5 start with a capital, but their accessors use
	  * partsimage2 to partsimage5, so the JSON keys match partsimage1.
	  */
	 private byte[] Partsimage2;
	 private byte[] Partsimage3;
	 private byte[] Partsimage4;
	 private byte[] Partsimage5;
	private byte[] partsimage1;
	private byte[] voice;
	private byte[] repairimage1;
	private byte[] repairimage2;
	private String vechiletype;
	private String vin;
	
	
	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getVechiletype() {
		return vechiletype;
	}

	public void setVechiletype(String vechiletype) {
		this.vechiletype = vechiletype;
	}

	/**
	 * The getters hand back the stored array itself, so a caller who writes into it changes this
	 * request's data.
	 */
	public byte[] getRepairimage1() {
		return repairimage1;
	}

	public void setRepairimage1(byte[] repairimage1) {
		this.repairimage1 = repairimage1;
	}

	public byte[] getRepairimage2() {
		return repairimage2;
	}

	public void setRepairimage2(byte[] repairimage2) {
		this.repairimage2 = repairimage2;
	}

	public byte[] getVoice() {
		return voice;
	}

	public void setVoice(byte[] voice) {
		this.voice = voice;
	}

	public byte[] getPartsimage1() {
		return partsimage1;
	}

	public void setPartsimage1(byte[] partsimage1) {
		this.partsimage1 = partsimage1;
	}

	public byte[] getPartsimage2() {
		return Partsimage2;
	}

	/**
	 * The parameter name differs from the field only in case, so the assignment needs no this.
	 */
	public void setPartsimage2(byte[] partsimage2) {
		Partsimage2 = partsimage2;
	}

	public byte[] getPartsimage3() {
		return Partsimage3;
	}

	public void setPartsimage3(byte[] partsimage3) {
		Partsimage3 = partsimage3;
	}

	public byte[] getPartsimage4() {
		return Partsimage4;
	}

	public void setPartsimage4(byte[] partsimage4) {
		Partsimage4 = partsimage4;
	}

	public byte[] getPartsimage5() {
		return Partsimage5;
	}

	public void setPartsimage5(byte[] partsimage5) {
		Partsimage5 = partsimage5;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getSendtype() {
		return sendtype;
	}

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}

	public String getIsbigorder() {
		return isbigorder;
	}

	public void setIsbigorder(String isbigorder) {
		this.isbigorder = isbigorder;
	}

	/**
	 * May be null; nothing checks that the list is non-empty or free of duplicates.
	 */
	public List<String> getShops() {
		return shops;
	}

	public void setShops(List<String> shops) {
		this.shops = shops;
	}
	
	
}
