/*
 * Returns the merchants the user has saved, as a list of this file's own nested ShopInfo. That
 * class is separate from the top-level ShopInfo and has different fields: one image string,
 * shopprops, distance and linkphone, in place of images, props, shopdistance and servicecall.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/**
 * 收藏的商家
 */
public class Ybm9051Response extends TSBody {

	/**
	 * Inside this class the name ShopInfo resolves to the nested class below, not to
	 * com.calvaria.mapp.model.rsp.ShopInfo in the same package. Code elsewhere must write
	 * Ybm9051Response.ShopInfo to reach it.
	 */
	private List<ShopInfo> shopList;

	public List<ShopInfo> getShopList() {
		return shopList;
	}

	public void setShopList(List<ShopInfo> shopList) {
		this.shopList = shopList;
	}

	/**
	 * Unlike the top-level ShopInfo, this class neither extends TSBody nor implements
	 * Serializable.
	 */
	public static class ShopInfo {

		private String shopid;
		private String shopname;
		private String image;
		private List<String> shopprops;
		private String shopbanner;
		private String shopaddr;
		private String orders;
		/**
		 * distance and orders are strings, so ordering merchants by them needs the values parsed
		 * first.
		 */
		private String distance;
		private String linkphone;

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

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public List<String> getShopprops() {
			return shopprops;
		}

		public void setShopprops(List<String> shopprops) {
			this.shopprops = shopprops;
		}

		public String getShopbanner() {
			return shopbanner;
		}

		public void setShopbanner(String shopbanner) {
			this.shopbanner = shopbanner;
		}

		public String getShopaddr() {
			return shopaddr;
		}

		public void setShopaddr(String shopaddr) {
			this.shopaddr = shopaddr;
		}

		public String getOrders() {
			return orders;
		}

		public void setOrders(String orders) {
			this.orders = orders;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getLinkphone() {
			return linkphone;
		}

		public void setLinkphone(String linkphone) {
			this.linkphone = linkphone;
		}
	}
}
