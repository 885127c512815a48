/*
 * Holds one response as a TSBody subclass with top-level string fields, a list of name/value pairs
 * (SpuProp) and a list of per-shop entries (SkuShopInfo). Every accessor only reads or writes its
 * own field. Nothing is derived, parsed or checked, so a field never set reads back as null. Both
 * lists are stored and returned as the same instances that were passed in, so edits made through a
 * getter's result change this object.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

public class Ybm9043Response extends TSBody {
	private String spuid;
	private String spuname;
	private String sputype;
	private String sputypename;
	private String brandid;
	private String brandname;
	/**
	 * spddesc and spudesc are separate fields with separate accessors, so setting one leaves the
	 * other unchanged.
	 */
	private String spddesc;
	private String spudesc;
	private String imgUrl;

	/**
	 * Null until setPropList is called, because the class never creates an empty list on its own.
	 */
	private List<SpuProp> propList;

	private List<SkuShopInfo> skuList;

	/**
	 * One name/value pair of plain strings. No rule ties the two together, so either may be null
	 * on its own.
	 */
	public static class SpuProp {
		private String popname;
		private String popvalue;

		public String getPopname() {
			return popname;
		}

		public void setPopname(String popname) {
			this.popname = popname;
		}

		public String getPopvalue() {
			return popvalue;
		}

		public void setPopvalue(String popvalue) {
			this.popvalue = popvalue;
		}

	}

	/**
	 * One per-shop entry of skuList. All nine fields are Strings, including the price, distance
	 * and isgrouppurchas values, so the class does no numeric or boolean conversion.
	 */
	public static class SkuShopInfo {
		private String shopid;

		private String shopname;

		private String shopimage;

		private String shopaddr;

		private String guideprice;

		private String apprice;

		private String skuid;

		private String distance;

		/**
		 * Kept as a String rather than a boolean, so any value, including null or empty, is stored
		 * unchanged.
		 */
		private String isgrouppurchas;

		public String getShopid() {
			return shopid;
		}

		public void setShopid(String shopid) {
			this.shopid = shopid;
		}

		public String getShopname() {
			return shopname;
		}

		public void setShopname(String shopname) {
			this.shopname = shopname;
		}

		public String getShopimage() {
			return shopimage;
		}

		public void setShopimage(String shopimage) {
			this.shopimage = shopimage;
		}

		public String getShopaddr() {
			return shopaddr;
		}

		public void setShopaddr(String shopaddr) {
			this.shopaddr = shopaddr;
		}

		public String getGuideprice() {
			return guideprice;
		}

		public void setGuideprice(String guideprice) {
			this.guideprice = guideprice;
		}

		public String getApprice() {
			return apprice;
		}

		public void setApprice(String apprice) {
			this.apprice = apprice;
		}

		public String getSkuid() {
			return skuid;
		}

		public void setSkuid(String skuid) {
			this.skuid = skuid;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getIsgrouppurchas() {
			return isgrouppurchas;
		}

		public void setIsgrouppurchas(String isgrouppurchas) {
			this.isgrouppurchas = isgrouppurchas;
		}

	}

	public String getSpuid() {
		return spuid;
	}

	public void setSpuid(String spuid) {
		this.spuid = spuid;
	}

	public String getSpuname() {
		return spuname;
	}

	public void setSpuname(String spuname) {
		this.spuname = spuname;
	}

	public String getSputype() {
		return sputype;
	}

	public void setSputype(String sputype) {
		this.sputype = sputype;
	}

	public String getSputypename() {
		return sputypename;
	}

	public void setSputypename(String sputypename) {
		this.sputypename = sputypename;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getSpddesc() {
		return spddesc;
	}

	public void setSpddesc(String spddesc) {
		this.spddesc = spddesc;
	}

	public String getSpudesc() {
		return spudesc;
	}

	public void setSpudesc(String spudesc) {
		this.spudesc = spudesc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<SpuProp> getPropList() {
		return propList;
	}

	public void setPropList(List<SpuProp> propList) {
		this.propList = propList;
	}

	public List<SkuShopInfo> getSkuList() {
		return skuList;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getSkuList.
	 */
	public void setSkuList(List<SkuShopInfo> skuList) {
		this.skuList = skuList;
	}
}
