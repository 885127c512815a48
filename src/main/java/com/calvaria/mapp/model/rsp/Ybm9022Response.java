/*
 * Holds the shopping-cart contents returned to the client as a list of cart items. Each item is a
 * flat set of string fields for the goods, buyer, shop, time, prices, quantity and image. The list
 * and its items are plain beans with no logic: values are stored and returned as given, and the
 * list stays null until setCatrItemList is called.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

import java.util.List;

/** 
 * 获取购物车信息  
 */
public class Ybm9022Response extends TSBody implements java.io.Serializable {
	/**
	 * Evaluates to the simple class name, Ybm9022Response, and follows a class rename
	 * automatically because it uses the class literal.
	 */
	public static final String TAG = Ybm9022Response.class.getSimpleName();
	private List<CartItem> catrItemList;//购物车子项
	public List<CartItem> getCatrItemList() {
		return catrItemList;
	}
	/**
	 * Keeps the caller's list itself, so later changes to that list show through this response.
	 */
	public void setCatrItemList(List<CartItem> catrItemList) {
		this.catrItemList = catrItemList;
	}
	

	/**
	 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
	 * Adding or renaming fields therefore stops instances serialized earlier from being read back.
	 */
	public static class CartItem implements java.io.Serializable{
		private String catid;		//商品分类Id
		private String skuid;
		private String gdsid;
		private String gdsname;
		private String buyerid;
		private String shopid;
		private String shopfullname;
		private String staffid;
		private String ordertime;
		private String skuprice;
		private String discprice;
		private String payprice;	//支付价
		private String orderamount;	// 订单数量
		/**
		 * Not computed here from a price and orderamount. For example, a price of 12.50 and an
		 * amount of 2 give 25.00 only if the sender set it so.
		 */
		private String ordermoney;	//订单金额（单价 * 数量）
		private String image;   //商品图片
        private String itemid;
		public String getCatid() {
			return catid;
		}
		public void setCatid(String catid) {
			this.catid = catid;
		}
		public String getSkuid() {
			return skuid;
		}
		public void setSkuid(String skuid) {
			this.skuid = skuid;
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
		public String getBuyerid() {
			return buyerid;
		}
		public void setBuyerid(String buyerid) {
			this.buyerid = buyerid;
		}
		public String getShopid() {
			return shopid;
		}
		public void setShopid(String shopid) {
			this.shopid = shopid;
		}
		public String getShopfullname() {
			return shopfullname;
		}
		public void setShopfullname(String shopfullname) {
			this.shopfullname = shopfullname;
		}
		public String getStaffid() {
			return staffid;
		}
		public void setStaffid(String staffid) {
			this.staffid = staffid;
		}
		public String getOrdertime() {
			return ordertime;
		}
		public void setOrdertime(String ordertime) {
			this.ordertime = ordertime;
		}
		public String getSkuprice() {
			return skuprice;
		}
		public void setSkuprice(String skuprice) {
			this.skuprice = skuprice;
		}
		public String getDiscprice() {
			return discprice;
		}
		public void setDiscprice(String discprice) {
			this.discprice = discprice;
		}
		public String getPayprice() {
			return payprice;
		}
		public void setPayprice(String payprice) {
			this.payprice = payprice;
		}
		public String getOrderamount() {
			return orderamount;
		}
		public void setOrderamount(String orderamount) {
			this.orderamount = orderamount;
		}
		public String getOrdermoney() {
			return ordermoney;
		}
		public void setOrdermoney(String ordermoney) {
			this.ordermoney = ordermoney;
		}
		public String getImage() {
			return image;
		}
		public void setImage(String image) {
			this.image = image;
		}
        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }
    }
}
