/*
 * Response holder for a single SPU detail record rather than a list, with fifteen string fields
 * for ids, names, descriptions, flags, a limit, a date and a category. Each accessor stores or
 * returns its field as is, with no conversion or validation. Codes, counts and dates therefore
 * reach callers exactly as they were set.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

// spu商品信息查询
public class Ybm9018Response extends TSBody {

	private String titleext; // 	商品srpname

	private String spuid; // 	spu商品id

	private String bandid; // 	品牌ID

	private String productdesc; // 	商品描述

	private String partlist; // 	零件名称

	private String spddesc; // 	产品规格型号说明

	private String spuname; // 	spu商品名称

	/**
	 * A string rather than a number, so a purchase-limit check must parse it and handle null or
	 * non-numeric text.
	 */
	private String limitnum; // 最大购买数字符

	/**
	 * The 0/1 codes noted for this field and status are not enforced here; any other string, or
	 * null, is stored unchanged.
	 */
	private String isrecommend; // 是否推荐: 0->未推荐 1->推荐

	private String status; // 状态: 0->失效 1->上架门店

	private String aftersalecare; // 	售后服务文字描述

	/**
	 * Held as a string with no date parsing, so its format is whatever the setter received.
	 */
	private String productdate; // 	商品创建日期

	private String sputype; // 	商品分类(保佑，修配)

	private String gdsid; // 	商品ID

	private String gdsname; // 	商品名称


	/**
	 * The accessors are not in field declaration order, but each getter and setter still pairs
	 * one-to-one with a field.
	 */
	public String getSputype() {
		return sputype;
	}

	public void setSputype(String sputype) {
		this.sputype = sputype;
	}

	public String getTitleext() {
		return titleext;
	}

	public void setTitleext(String titleext) {
		this.titleext = titleext;
	}

	public String getSpuid() {
		return spuid;
	}

	public void setSpuid(String spuid) {
		this.spuid = spuid;
	}

	public String getBandid() {
		return bandid;
	}

	public void setBandid(String bandid) {
		this.bandid = bandid;
	}

	public String getProductdesc() {
		return productdesc;
	}

	public void setProductdesc(String productdesc) {
		this.productdesc = productdesc;
	}

	public String getPartlist() {
		return partlist;
	}

	public void setPartlist(String partlist) {
		this.partlist = partlist;
	}

	public String getSpddesc() {
		return spddesc;
	}

	public void setSpddesc(String spddesc) {
		this.spddesc = spddesc;
	}

	public String getSpuname() {
		return spuname;
	}

	public void setSpuname(String spuname) {
		this.spuname = spuname;
	}

	public String getLimitnum() {
		return limitnum;
	}

	public void setLimitnum(String limitnum) {
		this.limitnum = limitnum;
	}

	public String getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAftersalecare() {
		return aftersalecare;
	}

	public void setAftersalecare(String aftersalecare) {
		this.aftersalecare = aftersalecare;
	}

	public String getProductdate() {
		return productdate;
	}

	public void setProductdate(String productdate) {
		this.productdate = productdate;
	}
	public String getGdsid() {
		return gdsid;
	}

	public void setGdsid(String gdsid) {
		this.gdsid = gdsid;
	}
	public String getGdsname() {
		return gdsname;
	}

	public void setGdsname(String gdsname) {
		this.gdsname = gdsname;
	}
}
