/*
 * Merchant search results, as a list of a nested ShopInfo. It has the same fields as
 * Ybm9051Response.ShopInfo except image, but it is a separate class, so values must be copied
 * field by field to move between them.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 商家搜索
 */
public class Ybm9058Response extends TSBody {

	/**
	 * Here ShopInfo means the nested class below, which hides the top-level ShopInfo of the same
	 * package.
	 */
	private List<ShopInfo> shopList;

	public List<ShopInfo> getShopList() {
		return shopList;
	}

	public void setShopList(List<ShopInfo> shopList) {
		this.shopList = shopList;
	}

	public static class ShopInfo {

		private String shopid;
		private String shopname;
		private String orders;
		private String shopbanner;
		private String distance;
		private String shopaddr;
		private String linkphone;
		private List<String> shopprops;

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

		public String getOrders() {
			return orders;
		}

		public void setOrders(String orders) {
			this.orders = orders;
		}

		public String getShopbanner() {
			return shopbanner;
		}

		public void setShopbanner(String shopbanner) {
			this.shopbanner = shopbanner;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getShopaddr() {
			return shopaddr;
		}

		public void setShopaddr(String shopaddr) {
			this.shopaddr = shopaddr;
		}

		public String getLinkphone() {
			return linkphone;
		}

		public void setLinkphone(String linkphone) {
			this.linkphone = linkphone;
		}

		public List<String> getShopprops() {
			return shopprops;
		}

		public void setShopprops(List<String> shopprops) {
			this.shopprops = shopprops;
		}
	}
}
