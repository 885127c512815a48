/*
 * Quote detail response holding biddingid, reqid, isarraivetoday, biddingdesc, the logistics fee,
 * images and a two-level breakdown. In that breakdown each BiddingInfo carries a name and a list
 * of SubBiddingInfo lines, and each line has proptype, brandname, price, nums and gdsid. Every
 * value here is a string, fees and prices included, so any total must be parsed from text.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 报价详情
 */
public class Ybm9052Response extends TSBody {

	private String biddingid;
	private String reqid;
	private String isarraivetoday;
	private String biddingdesc;
	private String logicfee; // 物流费
	/**
	 * The field is spelled biddinfos while the element type is BiddingInfo. The accessors follow
	 * the field spelling, so getBiddinfos is the name to call.
	 */
	private List<BiddingInfo> biddinfos;
	private List<String> images;

	public String getBiddingid() {
		return biddingid;
	}

	public void setBiddingid(String biddingid) {
		this.biddingid = biddingid;
	}

	public String getReqid() {
		return reqid;
	}

	public void setReqid(String reqid) {
		this.reqid = reqid;
	}

	public String getIsarraivetoday() {
		return isarraivetoday;
	}

	public void setIsarraivetoday(String isarraivetoday) {
		this.isarraivetoday = isarraivetoday;
	}

	public String getBiddingdesc() {
		return biddingdesc;
	}

	public void setBiddingdesc(String biddingdesc) {
		this.biddingdesc = biddingdesc;
	}

	public String getLogicfee() {
		return logicfee;
	}

	public void setLogicfee(String logicfee) {
		this.logicfee = logicfee;
	}

	public List<BiddingInfo> getBiddinfos() {
		return biddinfos;
	}

	public void setBiddinfos(List<BiddingInfo> biddinfos) {
		this.biddinfos = biddinfos;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	/**
	 * A static group entry. A null or empty subBiddingInfos list means the group has no lines, and
	 * readers should guard against both.
	 */
	public static class BiddingInfo {

		private String name;
		private List<SubBiddingInfo> subBiddingInfos;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<SubBiddingInfo> getSubBiddingInfos() {
			return subBiddingInfos;
		}

		public void setSubBiddingInfos(List<SubBiddingInfo> subBiddingInfos) {
			this.subBiddingInfos = subBiddingInfos;
		}
	}

	/**
	 * Declared at the top level of the response rather than inside BiddingInfo, so outside this
	 * file it is named Ybm9052Response.SubBiddingInfo.
	 */
	public static class SubBiddingInfo {

		private String proptype;
		private String brandname;
		/**
		 * price is text, so parse it before any arithmetic, for example new BigDecimal("12.50").
		 * Adding the strings directly concatenates them: "12.50" + "3" gives "12.503".
		 */
		private String price;
		private String nums;
		private String gdsid;

		public String getProptype() {
			return proptype;
		}

		public void setProptype(String proptype) {
			this.proptype = proptype;
		}

		public String getBrandname() {
			return brandname;
		}

		public void setBrandname(String brandname) {
			this.brandname = brandname;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getNums() {
			return nums;
		}

		public void setNums(String nums) {
			this.nums = nums;
		}

		public String getGdsid() {
			return gdsid;
		}

		public void setGdsid(String gdsid) {
			this.gdsid = gdsid;
		}
	}
}
