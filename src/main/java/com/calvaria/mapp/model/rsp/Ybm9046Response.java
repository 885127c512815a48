/*
 * Carries a list of ShopInfo entries plus two top-level strings, as a response type built on
 * TSBody. Each accessor, in both the outer class and ShopInfo, only stores or returns its field.
 * As a result, unset fields read as null and no value is parsed or checked. The shop list and each
 * shop's Shopprops list are held by reference, so edits through a returned list change this
 * object's state.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

public class Ybm9046Response extends TSBody {
	
	/**
	 * Null until setShoplist runs. A null list and an empty list are therefore different states
	 * here.
	 */
	private List<ShopInfo> shoplist;
	
	private String vechiletype;
	
	private String buyername;

	public String getVechiletype() {
		return vechiletype;
	}

	public void setVechiletype(String vechiletype) {
		this.vechiletype = vechiletype;
	}

	public String getBuyername() {
		return buyername;
	}

	public void setBuyername(String buyername) {
		this.buyername = buyername;
	}

	public List<ShopInfo> getShoplist() {
		return shoplist;
	}

	public void setShoplist(List<ShopInfo> shoplist) {
		this.shoplist = shoplist;
	}
	
	/**
	 * One shop entry. Every field is a String except Shopprops, a list of strings, so fee, price,
	 * order and distance values stay as text.
	 */
	public static class ShopInfo {
		private String shopname;
		/**
		 * The field name starts with a capital letter, unlike its accessor pair getShopprops and
		 * setShopprops.
		 */
		private List<String> Shopprops;
		private String biddingid;
		private String shoplogicfee;				
		private String shopid;
		/**
		 * Stored as a String, not a boolean, and the class accepts any value.
		 */
		private String isarraivetoday;
		private String shopbanner;
		private String shopmobile;
		private String shoporders;
		private String shopprice;
		private String shopdistance;
		private String shoptype;
		private String shopaddr;
		private String shopshortname;
		
		public String getShopshortname() {
			return shopshortname;
		}
		public void setShopshortname(String shopshortname) {
			this.shopshortname = shopshortname;
		}
		public String getShopaddr() {
			return shopaddr;
		}
		public void setShopaddr(String shopaddr) {
			this.shopaddr = shopaddr;
		}
		public String getShopmobile() {
			return shopmobile;
		}
		public void setShopmobile(String shopmobile) {
			this.shopmobile = shopmobile;
		}
		public String getShoporders() {
			return shoporders;
		}
		public void setShoporders(String shoporders) {
			this.shoporders = shoporders;
		}
		public String getShopprice() {
			return shopprice;
		}
		public void setShopprice(String shopprice) {
			this.shopprice = shopprice;
		}
		public String getShopdistance() {
			return shopdistance;
		}
		public void setShopdistance(String shopdistance) {
			this.shopdistance = shopdistance;
		}
		public String getShoptype() {
			return shoptype;
		}
		public void setShoptype(String shoptype) {
			this.shoptype = shoptype;
		}
		public String getShopname() {
			return shopname;
		}
		public void setShopname(String shopname) {
			this.shopname = shopname;
		}
		public List<String> getShopprops() {
			return Shopprops;
		}
		/**
		 * The parameter is lowercase shopprops and the field is Shopprops. Because Java is
		 * case-sensitive, the unqualified assignment reaches the field. Renaming the parameter to
		 * Shopprops would make this line assign the parameter to itself.
		 */
		public void setShopprops(List<String> shopprops) {
			Shopprops = shopprops;
		}
		public String getBiddingid() {
			return biddingid;
		}
		public void setBiddingid(String biddingid) {
			this.biddingid = biddingid;
		}
		public String getShoplogicfee() {
			return shoplogicfee;
		}
		public void setShoplogicfee(String shoplogicfee) {
			this.shoplogicfee = shoplogicfee;
		}
		public String getShopid() {
			return shopid;
		}
		public void setShopid(String shopid) {
			this.shopid = shopid;
		}
		public String getIsarraivetoday() {
			return isarraivetoday;
		}
		public void setIsarraivetoday(String isarraivetoday) {
			this.isarraivetoday = isarraivetoday;
		}
		public String getShopbanner() {
			return shopbanner;
		}
		public void setShopbanner(String shopbanner) {
			this.shopbanner = shopbanner;
		}		
	}
}
