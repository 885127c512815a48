/*
 * Request holder for a vehicle identifier and type, two repair images, a voice clip, five part
 * images, free text, two code flags, target shops, a category id and brand ids. Binary content is
 * held as byte arrays and the collections as List references. Setters store what they receive and
 * getters return the same objects, so nothing is copied, checked or converted.
 */
package com.calvaria.mapp.model.req;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

// 发布求购
public class Ybm9070Request extends TSBody {

	private String vin;

	private String vechiletype;

	private byte[] repairimage1;//维修中心联系单需要的图片1

	private byte[] repairimage2;//维修中心联系单需要的图片2

	private byte[] voice;

	private byte[] partsimage1;

	/**
	 * Partsimage2 to Partsimage5 start with a capital letter, but their accessors are
	 * getPartsimageN and setPartsimageN. Accessor-based mapping therefore sees partsimage2 to
	 * partsimage5 beside partsimage1, while field-based mapping sees the capitalized names.
	 */
	private byte[] Partsimage2;

	private byte[] Partsimage3;

	private byte[] Partsimage4;

	private byte[] Partsimage5;

	private String comments; // IN String 备注信息

	private String sendtype; // IN String 接单方式: 0->大客户 1->普通订单

	private String isbigorder; // IN String 是否是大订单: 0->是大订单 1->不是大订单

	/**
	 * shops holds strings and brandIds holds Integers, while catId is a single string. Neither
	 * list is copied, so this request holds the caller's own list object.
	 */
	private List<String> shops;//下单目标站点集合

	private String catId;  //分类ID

	private List<Integer> brandIds;  //品牌ID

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

	public void setPartsimage2(byte[] partsimage2) {
		// The parameter is lowercase and the field is capitalized, so the plain assignment needs
		// no this. prefix; the same holds for the three setters below.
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

	public List<String> getShops() {
		return shops;
	}

	public void setShops(List<String> shops) {
		this.shops = shops;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public List<Integer> getBrandIds() {
		return brandIds;
	}

	public void setBrandIds(List<Integer> brandIds) {
		this.brandIds = brandIds;
	}
}
